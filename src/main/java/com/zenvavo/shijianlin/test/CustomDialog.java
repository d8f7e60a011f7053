/*
 * Builds a dialog with no title bar from one layout and keeps its title, message and three
 * buttons, so callers can fill them in any order. Each button setter goes through one helper that
 * sets the label, attaches the caller's listener and shows the button.
 */
package com.zenvavo.shijianlin.test;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 提示对话框：标题、内容、左右两个按钮或中间一个按钮。
 * 调用方常在 show() 之后才设置内容，所以视图在构造时就建好。按钮的点击事件由调用方自己 dismiss。
 */
public class CustomDialog extends Dialog {

	private final TextView title;
	private final TextView message;
	private final Button left;
	private final Button right;
	private final Button zhong;

	public CustomDialog(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, because Android throws
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		title = (TextView) findViewById(R.id.custom_dialog_title);
		message = (TextView) findViewById(R.id.custom_dialog_message);
		left = (Button) findViewById(R.id.custom_dialog_left);
		right = (Button) findViewById(R.id.custom_dialog_right);
		zhong = (Button) findViewById(R.id.custom_dialog_zhong);
	}

	/** 内容 */
	public void setHintText(String text) {
		message.setText(text);
	}

	/** 标题 */
	public void setTishi(String text) {
		title.setText(text);
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		setButton(left, text, listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		setButton(right, text, listener);
	}

	/** 只有一个按钮时用中间按钮 */
	public void setzhong(String text, View.OnClickListener listener) {
		setButton(zhong, text, listener);
	}

	private void setButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		// Visibility is set on every call, so whatever state the layout starts in, a button shows
		// once a setter has configured it.
		button.setVisibility(View.VISIBLE);
	}
}
