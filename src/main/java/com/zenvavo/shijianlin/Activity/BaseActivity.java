/*
 * Base for the app's screens. onCreate caches the ClientApp, points it at this screen and
 * registers the screen with AppManager. onResume points ClientApp back at this screen, and
 * onDestroy closes any loading dialog and unregisters the screen. Subclasses must call
 * super.onCreate before they use mApp.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;

/**
 * 所有页面的基类：mApp、加载对话框、返回按钮，并在 AppManager 里登记自己。
 */
public class BaseActivity extends Activity {

	public ClientApp mApp;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (ClientApp) getApplication();
		mApp.setActivity(this);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 请求失败的提示框绑定在当前页面上，回到本页时重建，避免在已关闭的页面上弹出
		mApp.setActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before the window goes away stops it from outliving its screen.
		dismiss();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 显示不可取消的加载对话框，必须由 dismiss() 关闭 */
	public void ShowLoadingDialog(String content) {
		// Any earlier dialog is closed first, so each screen has at most one loading dialog and
		// none is left behind.
		dismiss();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(content);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/** 关闭加载对话框；没有显示或已关闭时什么也不做 */
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/** 点击 view 关闭 activity */
	public void setBack(View view, final Activity activity) {
		// The activity finished is the one passed in, which need not be the activity that owns the
		// view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
