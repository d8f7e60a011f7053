/*
 * A plain Activity rather than a BaseActivity, so it is not registered with AppManager and has no
 * mApp; its single button just finishes it.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvavo.shijianlin.R;

/**
 * 断网提示页：ClientApp 在请求结果为 RESULT_NO_NET 时打开，按钮关闭本页回到原来的页面。
 */
public class Duanwang extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duanwang);
		findViewById(R.id.duanwang_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
