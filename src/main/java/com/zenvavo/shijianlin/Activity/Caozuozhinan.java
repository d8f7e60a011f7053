/*
 * Shows the card top-up guide. One text view gets the payee name, bank and account from ClientApp
 * on separate lines, and another gets the hotline. The back view finishes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 充值卡充值的操作指南（Mine_Zichan_Chongzhi_Card 的“操作指南”）：转账 -> 找客服拿充值卡号 -> 输入卡号充值。
 * 收款账户和客服热线与充值卡页一样取自 ClientApp。
 */
public class Caozuozhinan extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caozuozhinan);
        setBack(findViewById(R.id.czzn_back), this);
        ((TextView) findViewById(R.id.czzn_bank)).setText(getString(R.string.huming) + mApp.getBankUser() + "\n"
                + getString(R.string.kaihuhang) + mApp.getBankOpen() + "\n"
                + getString(R.string.zhanghao) + mApp.getBankNumber());
        ((TextView) findViewById(R.id.czzn_phone)).setText(getString(R.string.kehuerxian) + mApp.getHotline());
    }
}
