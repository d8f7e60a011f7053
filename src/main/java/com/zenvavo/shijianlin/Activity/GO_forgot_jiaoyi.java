/*
 * Password reset form with a phone number, an SMS code and a new password entered twice. While a
 * field is being edited its hint is cleared. On leaving a field, the hint is restored and the
 * field is checked, with the result written into the single forgot_tishi line shared by all
 * fields, so only the latest check's message shows. The submit button repeats the phone, password
 * and match checks and opens LoginActivity when all pass. The SMS button and the code field take
 * part in no check.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

public class GO_forgot_jiaoyi extends Activity {

    /**
     * Bound to layout ids in onCreate. forgot_username, forgot_password and forgot_password2 use
     * the same ids as the EditTexts looked up again further down, so they refer to the same views.
     */
    Button forgot_button1;
    Button forgot_button2;
    TextView forgot_username;
    TextView forgot_password;
    TextView forgot_password2;
    TextView forgot_tishi;
    ImageView forgot_bar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        forgot_button1 = (Button) findViewById(R.id.dx1);
        forgot_button2 = (Button) findViewById(R.id.forgot_button);
        forgot_username = (TextView) findViewById(R.id.register_username22);
        forgot_password = (TextView) findViewById(R.id.register_password12);
        forgot_password2 = (TextView) findViewById(R.id.register_password22);
        forgot_tishi = (TextView) findViewById(R.id.forgot_tishi);
        forgot_bar_back = (ImageView) findViewById(R.id.forgot_bar_back);

        // Two validator instances, one for the phone rule and one for the password rule. Both are
        // shared by submit and the focus listeners.
        final dataValidate forgot_username_d = new dataValidate();
        final dataValidate forgot_password_d = new dataValidate();

        forgot_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only shows a toast; no code is requested.
                Toast.makeText(GO_forgot_jiaoyi.this, "短信验证接口", Toast.LENGTH_SHORT).show();
            }
        });
        forgot_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit left to right, so an invalid phone skips the password
                // checks. The repeat must match exactly, case and spaces included: "abc123" and
                // "abc123 " fail.
                if (forgot_username_d.Isphone_user(forgot_username.getText().toString()) && forgot_password_d.IsPassword(forgot_password.getText().toString())
                        && forgot_password.getText().toString().equals(forgot_password2.getText().toString())) {
                    Toast.makeText(GO_forgot_jiaoyi.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    // LoginActivity is started without finishing this screen, so back returns
                    // here.
                    Intent intent = new Intent(GO_forgot_jiaoyi.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GO_forgot_jiaoyi.this, "修改失败，请核对信息！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final EditText register_username22 = (EditText) findViewById(R.id.register_username22);
        register_username22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is empty while the field has focus and comes back on blur.
                    register_username22.setHint("");
                } else {
                    register_username22.setHint("手机号");
                    // On blur, the shared message is cleared when the phone passes, and otherwise
                    // set to the phone error.
                    if (forgot_username_d.Isphone_user(forgot_username.getText().toString())) {
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("请输入正确手机号码！");
                    }
                }
            }
        });
        final EditText register_code22 = (EditText) findViewById(R.id.register_code22);
        register_code22.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_code22.setHint("");
                } else {
                    // The code field only toggles its hint and is never validated.
                    register_code22.setHint("验证码");
                }
            }
        });


        final EditText register_password12 = (EditText) findViewById(R.id.register_password12);
        register_password12.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password12.setHint("");
                } else {
                    register_password12.setHint("请输入您的新密码");
                    if (forgot_password_d.IsPassword(forgot_password.getText().toString())) {
                        // A passing password clears forgot_tishi even if it held another field's
                        // message.
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("必须包含小写字母，数字，可以是字母数字下划线组成并且长度是6到16");
                    }
                }
            }
        });
        final EditText register_password22 = (EditText) findViewById(R.id.register_password22);
        register_password22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password22.setHint("");
                } else {
                    register_password22.setHint("请输入您的新密码");
                    // Compared only on blur of the repeat field; editing the first password later
                    // does not recheck this.
                    if (forgot_password.getText().toString().equals(forgot_password2.getText().toString())) {
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("重复密码不一致！");
                    }
                }
            }
        });
        forgot_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });
    }


}
