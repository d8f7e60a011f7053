/*
 * Withdrawal menu with two entries. Bank withdrawal opens the bank card list and the record entry
 * opens the withdrawal history, each through a plain intent. The back view finishes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvavo.shijianlin.R;

/**
 * 提现入口（Mine_Zichan 的 tixian）：提现到银行卡（先在银行卡列表里选卡，“确认”进入
 * Mine_Zichan_Tixian_Bank）和提现记录。两个目标页都不读 extra。
 */
public class Mine_Zichan_Tixian extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_zichan_tixian);
        setBack(findViewById(R.id.tixian_back), this);
        findViewById(R.id.tixian_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mine_Zichan_Tixian.this, Mine_Set_TiXianZiLiao_yhk_l.class));
            }
        });
        findViewById(R.id.tixian_jilu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mine_Zichan_Tixian.this, Mine_Zichan_Tixian_Jilu.class));
            }
        });
    }
}
