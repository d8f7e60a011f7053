/*
 * Checks a phone number's format as the user types and binds, entirely on the device. Losing focus
 * on phone_number restores its hint and writes a format message into tishi. The code button only
 * shows a toast. Bind reports success and closes when Isphone_user accepts the number; the code
 * entered in yanzhen is never read.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

/**
 * 界面：手机号码验证（个人资料_设置）
 */

public class Mine_Set_phone_yanzhen extends Activity{

	private EditText phone_number,yanzhen;
	private Button dx1,bangding;
	private TextView tishi;
	private ImageView sjl_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoujiyanzhen);

		sjl_back = (ImageView) findViewById(R.id.sjl_back);
		phone_number = (EditText) findViewById(R.id.phone_number);
		tishi = (TextView) findViewById(R.id.tishi);
		dx1 =  (Button) findViewById(R.id.dx1);//获取验证码
		yanzhen = (EditText) findViewById(R.id.yanzhen);
		bangding = (Button) findViewById(R.id.bangding);
		// Declared final so the focus listener and the bind listener can both capture the same
		// instance.
		final dataValidate validator =new dataValidate ();

		phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while typing. On blur the hint "手机号" comes back, and an
				// empty field also gets the error text because it is validated too.
				if (hasFocus) {
					phone_number.setHint("");
				}else{
					phone_number.setHint("手机号");
					boolean isPhone = validator.Isphone_user(phone_number.getText().toString());
					if (isPhone) {
						tishi.setText("");
					}else {
						tishi.setText("请输入正确手机号码！");
					}
				}
			}
		});
		// The hint is cleared on focus and never restored.
		yanzhen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					yanzhen.setHint("");
				}
			}
		});

		dx1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a toast; no code is requested or stored.
				Toast.makeText(Mine_Set_phone_yanzhen.this, "获取验证码", Toast.LENGTH_SHORT).show();

			}
		});
		bangding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same check as on blur, repeated so that binding without ever leaving the
				// field is still validated.
				boolean isPhone = validator.Isphone_user(phone_number.getText().toString());
				if (isPhone) {
					Toast.makeText(Mine_Set_phone_yanzhen.this, "绑定成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(Mine_Set_phone_yanzhen.this, "绑定失败，请核对注册信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		sjl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
