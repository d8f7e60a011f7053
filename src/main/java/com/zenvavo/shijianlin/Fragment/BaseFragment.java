/*
 * Base for Fragments. It caches ClientApp in onCreate and sends loading dialogs to the host
 * screen. ShowLoadingDialog needs the host activity to be a BaseActivity, because it casts
 * getActivity().
 */
package com.zenvavo.shijianlin.Fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.ClientApp;

/**
 * 首页各 Tab 的基类：mApp 在 onCreate 里赋值，子类在 onCreateView/onActivityCreated 中可直接使用。
 */
public class BaseFragment extends Fragment {

	public ClientApp mApp;
	/**
	 * Remembered so that dismiss reaches the same screen that opened the dialog; it stays null
	 * until the first ShowLoadingDialog.
	 */
	private BaseActivity mHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (ClientApp) getActivity().getApplication();
	}

	/**
	 * 显示不可取消的加载对话框，必须由 dismiss() 关闭。对话框放在所在页面（BaseActivity）上，
	 * 请求失败时不会回调 onParese，由 RequestThread 关掉发起页面的这个对话框。
	 */
	public void ShowLoadingDialog(String content) {
		mHost = (BaseActivity) getActivity();
		mHost.ShowLoadingDialog(content);
	}

	/** 关闭加载对话框；没有显示或已关闭时什么也不做 */
	public void dismiss() {
		if (mHost != null) {
			mHost.dismiss();
		}
	}

	/** 按下时背景变灰，抬起或移动时恢复白色（同 MineFragment.bg_siwtch_color2） */
	public static void bg_siwtch_color(final ViewGroup view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.setBackgroundColor(Color.parseColor("#e6e6e6"));
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_MOVE:
						view.setBackgroundColor(Color.parseColor("#ffffff"));
						break;
				}
				// Returning false leaves the event unconsumed, so click listeners on the view
				// still fire.
				return false;
			}
		});
	}
}
