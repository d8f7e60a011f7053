/*
 * Settings screen. Most rows open another activity, one row opens the phone dialer with the
 * hotline, and the header shows a masked phone number plus a bound label when either stored
 * account value is non-empty. Every row that opens a screen also gets bg_siwtch_color2, which
 * tints it gray while pressed and white on release without consuming the touch, so its click
 * listener still fires. The logout button hands off to AppManager.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;

public class Mine_Set extends BaseActivity {
    private ImageView mine_set_back;
    private Button mine_set_button_end;
    private RelativeLayout mine_setxin;
    private RelativeLayout mine_set04;
    private ClientApp app;

    private TextView phone;
    private TextView bangding;

    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set);

        //设置 登录密码
        mine_setxin = (RelativeLayout)findViewById(R.id.mine_setxin);
        mine_setxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Mine_Set.this, Xiugaidenglumima.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_setxin);

        //拨打电话
        mine_set04 = (RelativeLayout)findViewById(R.id.mine_set04);
        mine_set04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hotline is read at click time, so a value set after onCreate is still used.
                app = (ClientApp) getApplication();
                String phone_consulting = app.getHotline();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone_consulting);
                intent.setData(data);
                startActivity(intent);
            }
        });


        phone = (TextView) findViewById(R.id.phone);
        // This local variable shadows the field app, which is only assigned inside the dial click
        // listener.
        ClientApp app = (ClientApp) getApplicationContext();

        String phone_Number = app.getPhone();
        String zfb_name = app.getZhifubao();
        String yhk = app.getYhcard();
        try{
            // Keeps the first three characters and everything from index 7 on, putting four stars
            // in between: 12345678901 becomes 123****8901. A null number, or one shorter than 7
            // characters, throws. The catch logs it and phoneNumber stays unset, which is null on
            // first creation.
            String beforeStr=phone_Number.substring(0,3);
            String endStr=phone_Number.substring(7,phone_Number.length());
            phoneNumber=beforeStr+"****"+endStr;
        }catch(Exception e){
            e.printStackTrace();
        }

        phone.setText(phoneNumber);

        //返回
        mine_set_back = (ImageView)findViewById(R.id.mine_set);
        mine_set_button_end = (Button)findViewById(R.id.mine_set_out);
        bangding = (TextView) findViewById(R.id.bangding);

        mine_set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mine_Set.this.finish();
            }
        });

        // Either value being non-empty marks the account as bound; when both are empty the label
        // keeps its layout text.
        if(!zfb_name.equals("")||!yhk.equals("")){
            bangding.setText(getResources().getString(R.string.yibangding));
        }


        //手机绑定
        RelativeLayout mine_set01 = (RelativeLayout)findViewById(R.id.mine_set01);
        mine_set01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this, Mine_Set_MobileBinding.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set01);


        //设置-支付密码
        RelativeLayout mine_set03 = (RelativeLayout)findViewById(R.id.mine_set03);

        mine_set03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this, Mine_Set_PayPassword.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set03);

        //退出登入
        mine_set_button_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout passes LoginActivity.class to AppManager.finishOthersActivity; nothing in
                // this class clears stored user data.
                AppManager.getInstance().finishOthersActivity(LoginActivity.class);
            }
        });


        //关于我们
        RelativeLayout mine_set05 = (RelativeLayout)findViewById(R.id.mine_set05);

        mine_set05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this, Mine_Set_About.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set05);

        //协议
        RelativeLayout mine_set06 = (RelativeLayout)findViewById(R.id.mine_set06);
        mine_set06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this, Go_Agreement.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set06);

        //设置 提现资料
        RelativeLayout mine_set02 = (RelativeLayout)findViewById(R.id.mine_set02);
        mine_set02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mine_Set.this, Mine_Set_TiXianZiLiao.class);
                startActivity(intent);
            }
        });
        bg_siwtch_color2(mine_set02);
    }//end oncreate


    /**
     * Adds press feedback to a row without replacing its click handling.
     */
    private void bg_siwtch_color2(final ViewGroup view) {

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Other actions, such as moves, leave the color unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }
                // Returning false leaves the event unconsumed, so the row's own touch handling
                // still runs the click listener set on it.
                return false;
            }
        });
    }
}//end class
