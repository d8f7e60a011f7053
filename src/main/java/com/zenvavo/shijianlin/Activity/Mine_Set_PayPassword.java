/*
 * Lets the user set or change a payment password, choosing the flow once in onCreate from the
 * order password cached in ClientApp. If one is stored, the old-password section stays visible.
 * Submitting then first posts the old password to URL_oldpassword, and only a "0" result triggers
 * the second post of the new password to URL_changepassword. If none is stored, that section is
 * hidden and the new password is posted directly. On success the new password is written back to
 * ClientApp, so the next visit takes the change flow.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Set_PayPassword extends BaseActivity {

	/**
	 * Holds the old password; its trimmed text is sent as orderPass in the verification request of
	 * the change flow.
	 */
	private EditText jjmm_password111;
	/**
	 * Holds the new password, which must pass dataValidate.IsPassword and match the confirmation
	 * field before any request is sent.
	 */
	private EditText jjmm_password;
	private TextView forgot;
	private ImageView gg_bar_back;
	/**
	 * Inline message area set on focus loss; an empty string means the last checked field was
	 * acceptable.
	 */
	private TextView tishi;
	private TextView id666;
	private Button wanchen;
	/**
	 * Starts hidden and becomes visible only in the flow where no order password is stored yet.
	 */
	private TextView tishi2;
	/**
	 * Container for the old-password input, hidden when there is no existing password to verify.
	 */
	private LinearLayout jiaoyimima;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjmm);

		id666 = (TextView) findViewById(R.id.id);
		jjmm_password111 = (EditText) findViewById(R.id.jjmm_password111);
		jjmm_password = (EditText) findViewById(R.id.jjmm_password);
		forgot = (TextView) findViewById(R.id.forgot);
		gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
		tishi = (TextView) findViewById(R.id.tishi);
		wanchen = (Button) findViewById(R.id.wanchen);
		jiaoyimima = (LinearLayout) findViewById(R.id.jiaoyimima);
		tishi2 = (TextView) findViewById(R.id.tishi2);
		// One validator instance is captured by the focus listeners and both submit handlers, so
		// every check uses the same IsPassword rule.
		final dataValidate jjmm_password_d = new dataValidate();

		ClientApp app = (ClientApp) getApplicationContext();
		String id = app.getMemberIdx();
		// Captured as final for the listeners; an empty string selects the first-time flow, and
		// anything else selects the change flow.
		final String orderPwd = app.getOrderPwd();
		id666.setText(id);

		gg_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Mine_Set_PayPassword.this.finish();
			}
		});

		// Hidden by default so that only the else branch below needs to reveal it.
		tishi2.setVisibility(View.GONE);

		if (!orderPwd.equals("")) {
			// This local shadows the field but looks up the same view id, so both names refer to
			// one widget.
			final EditText jjmm_password = (EditText) findViewById(R.id.jjmm_password);
			jjmm_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The hint is cleared while the field has focus and restored on blur, before
					// the entered value is validated.
					if (hasFocus) {
						jjmm_password.setHint("");
					} else {

						jjmm_password
								.setHint(Mine_Set_PayPassword.this
										.getResources()
										.getString(
												R.string.mima));
						// Validation runs on blur rather than per keystroke; a valid value clears
						// tishi, and an invalid one shows yanzheng2.
						if (jjmm_password_d.IsPassword(jjmm_password
								.getText().toString())) {
							tishi.setText("");
						} else {
							tishi.setText(Mine_Set_PayPassword.this.getResources()
									.getString(R.string.yanzheng2));

						}
					}
				}
			});

			final EditText jjmm_password2 = (EditText) findViewById(R.id.jjmm_password2);
			jjmm_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						jjmm_password2.setHint("");
					} else {

						jjmm_password2.setHint(Mine_Set_PayPassword.this
								.getResources().getString(
										R.string.chongfumima));
						// This compares the untrimmed texts, while the submit handler trims both
						// first, so "abc " against "abc" shows the mismatch text here but passes
						// on submit.
						if (jjmm_password.getText().toString()
								.equals(jjmm_password2.getText().toString())) {
							tishi.setText("");
						} else {
							tishi.setText(Mine_Set_PayPassword.this
									.getResources()
									.getString(R.string.chongfumimabu));
						}
					}
				}
			});
			wanchen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// All three values are trimmed before validation and before being placed in
					// request bodies.
					final String jymm1 = jjmm_password111.getText().toString()
							.trim();
					final String xjymm1 = jjmm_password.getText().toString()
							.trim();
					final String xjymm21 = jjmm_password2.getText().toString()
							.trim();

					// Both conditions must hold; when either fails, the single chongfumimabu toast
					// below is shown without saying which one.
					if (jjmm_password_d.IsPassword(xjymm1)
							&& xjymm1.equals(xjymm21)) {
						// This first request only verifies the old password; its listener builds
						// and starts the second request.
						RequestEetity requestEetity1 = new RequestEetity();
						requestEetity1
								.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

									@Override
									public void onParese(String responseStr) {
										// Closes the loading dialog opened before requestThread1
										// was started.
										dismiss();
										try {
											JSONObject jsonObj = new JSONObject(
													responseStr);
											// The result is compared as a string, so a JSON number
											// 0 and a string "0" are both treated as accepted.
											if (jsonObj.get("result")
													.toString().equals("0")) {
												// Built only after the old password is accepted, so
												// the new password is never posted when verification
												// fails.
												RequestEetity requestEetity = new RequestEetity();
												requestEetity
														.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

															@Override
															public void onParese(
																	String responseStr) {
																dismiss();
																try {
																	JSONObject jsonObj = new JSONObject(
																			responseStr);
																	if (jsonObj
																			.get("result")
																			.toString()
																			.equals("0")) {
																		Toast.makeText(
																				Mine_Set_PayPassword.this,
																				Mine_Set_PayPassword.this
																						.getResources()
																						.getString(
																								R.string.xiugaimimachenggong),
																				Toast.LENGTH_SHORT)
																				.show();
																		// Updates the cached order password so later checks
																		// in the app, and the next open of this screen, see
																		// the new value.
																		ClientApp app = (ClientApp) getApplicationContext();
																		app.setOrderPwd(xjymm1);
																		Mine_Set_PayPassword.this
																				.finish();
																	} else {
																		Toast.makeText(
																				Mine_Set_PayPassword.this,
																				Mine_Set_PayPassword.this
																						.getResources()
																						.getString(
																								R.string.xiugaimimashibai),
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																} catch (JSONException e) {
																	e.printStackTrace();
																}
																dismiss();
															}
														});
												RequestThread requestThread = new RequestThread(
														"http",
														"post",
														Mine_Set_PayPassword.this,
														mApp.getMainHandle());
												requestThread
														.setRequest(requestEetity);
												requestThread.setmApp(mApp);
												requestThread.setAuth(true);
												requestEetity
														.setSendData("newPass="
																+ xjymm1);
												requestThread
														.setUrlString(AppConfig.TestHost
																+ AppConfig.URL_changepassword);
												// Needed again because the outer listener already
												// dismissed the first dialog before this request
												// starts.
												ShowLoadingDialog(Mine_Set_PayPassword.this
														.getResources()
														.getString(
																R.string.zhengzaijiazai));
												requestThread.start();
											} else {
												// The old password was rejected, so no change
												// request is made.
												Toast.makeText(
														Mine_Set_PayPassword.this,
														Mine_Set_PayPassword.this
																.getResources()
																.getString(
																		R.string.jiumimacuowu),
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											// A malformed response is only logged; the dismiss
											// call after the catch still closes the dialog.
											e.printStackTrace();
										}
										dismiss();
									}
								});
						// The listener is attached to requestEetity1 above before this thread is
						// configured and started, so the response always has a handler.
						RequestThread requestThread1 = new RequestThread(
								"http", "post",
								Mine_Set_PayPassword.this, mApp
										.getMainHandle());
						requestThread1.setmApp(mApp);
						requestThread1.setAuth(true);
						requestThread1.setRequest(requestEetity1);
						requestEetity1.setSendData("orderPass=" + jymm1);
						requestThread1.setUrlString(AppConfig.TestHost
								+ AppConfig.URL_oldpassword);
						ShowLoadingDialog(Mine_Set_PayPassword.this
								.getResources().getString(
										R.string.zhengzaijiazai));
						// Started only after the URL, body, auth flag and request are set.
						requestThread1.start();

					} else {
						Toast.makeText(
								Mine_Set_PayPassword.this,
								Mine_Set_PayPassword.this.getResources()
										.getString(R.string.chongfumimabu),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			// First-time flow: there is no old password to check, so its input section is hidden
			// and the tishi2 notice is shown.
			jiaoyimima.setVisibility(View.GONE);
			tishi2.setVisibility(View.VISIBLE);
			final EditText jjmm_password2 = (EditText) findViewById(R.id.jjmm_password2);
			jjmm_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						jjmm_password2.setHint("");
					} else {

						jjmm_password2.setHint(Mine_Set_PayPassword.this
								.getResources().getString(
										R.string.chongfumima));
						// Reads the jjmm_password field directly, because no local copy of that
						// view exists in this branch.
						if (jjmm_password.getText().toString()
								.equals(jjmm_password2.getText().toString())) {
							tishi.setText("");
						} else {
							tishi.setText(Mine_Set_PayPassword.this
									.getResources()
									.getString(R.string.chongfumimabu));
						}
					}
				}
			});
			wanchen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String jymm = jjmm_password111.getText().toString()
							.trim();
					final String xjymm1 = jjmm_password.getText().toString()
							.trim();
					final String xjymm21 = jjmm_password2.getText().toString()
							.trim();

					// Same validity-and-match rule as the change flow, but a failure here shows
					// the geshi message instead.
					if (jjmm_password_d.IsPassword(xjymm1)
							&& xjymm1.equals(xjymm21)) {

						// A single request sets the password directly, with no old-password
						// verification step.
						RequestEetity requestEetity = new RequestEetity();
						requestEetity
								.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

									@Override
									public void onParese(String responseStr) {
										dismiss();
										try {
											JSONObject jsonObj = new JSONObject(
													responseStr);
											if (jsonObj.get("result")
													.toString().equals("0")) {
												Toast.makeText(
														Mine_Set_PayPassword.this,
														Mine_Set_PayPassword.this
																.getResources()
																.getString(
																		R.string.xiugaimimachenggong),
														Toast.LENGTH_SHORT)
														.show();
												ClientApp app = (ClientApp) getApplicationContext();
												// Caching the new password makes this screen open in
												// the change flow next time.
												app.setOrderPwd(xjymm1);

												Mine_Set_PayPassword.this
														.finish();
											} else {
												Toast.makeText(
														Mine_Set_PayPassword.this,
														Mine_Set_PayPassword.this
																.getResources()
																.getString(
																		R.string.xiugaimimashibai),
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										dismiss();
									}
								});
						RequestThread requestThread = new RequestThread(
								"http", "post",
								Mine_Set_PayPassword.this, mApp
										.getMainHandle());
						requestThread.setRequest(requestEetity);
						requestThread.setmApp(mApp);
						requestThread.setAuth(true);
						requestEetity.setSendData("newPass=" + xjymm1);
						requestThread.setUrlString(AppConfig.TestHost
								+ AppConfig.URL_changepassword);
						ShowLoadingDialog(Mine_Set_PayPassword.this
								.getResources().getString(
										R.string.zhengzaijiazai));
						requestThread.start();

					} else {
						Toast.makeText(
								Mine_Set_PayPassword.this,
								Mine_Set_PayPassword.this.getResources()
										.getString(R.string.geshi),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		// Opens the forgot-password screen without finishing this one, so Back returns here.
		forgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Mine_Set_PayPassword.this,
						GO_forgot_jiaoyi.class);
				startActivity(intent);
			}
		});
	}
}
