/*
 * Runs the login screen: it checks the storage permission and the app version, lets the user pick
 * a display language, and sends phone number and password to the server. Before the layout is set,
 * a missing storage permission opens a dialog; otherwise checkVersion runs at once. The language
 * spinner saves its choice in the "language" preferences and setLanguage applies it as the locale.
 * A successful login stores the user fields in ClientApp and chains into jiekou1, whose response
 * opens MainActicity. The QQ and WeChat buttons start the third-party authorization flows, whose
 * results come back through onActivityResult and LoginListener.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.UpdateVersion.UpdataUtil;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Button login;
	private EditText username;
	private EditText userpassword;
	private String userNameValue, passwordValue;
	/**
	 * result holds the value from the jiekou1 response. chengshi1, address, lu1 and hao1 hold the
	 * URL-encoded address parts built on each login click and appended to the login URL.
	 */
	private String result, chengshi1, address, lu1, hao1;
	private TextView tv, forgot;
	private List<String> list = new ArrayList<>();
	private CheckBox remember, autologin;
	private ArrayAdapter<String> adapter11;// 适配器
	private Spinner spinner;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Language index saved under "type" in the "language" preferences: 0 is simplified Chinese, 1
	 * is English, and any other value is traditional Chinese (see setLanguage).
	 */
	private int type;

	private TextView baocunmima, tishi;
	private List<GuanLiWeiTuoBean> myListItems;
	private GuanLiWeiTuoAdapter2 adapter;

	private UpdataUtil updataUtil;
	/**
	 * Only one permission is requested, so onRequestPermissionsResult reads only index 0 of its
	 * arrays.
	 */
	private String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };
	private final int MY_PERMISSION_REQUEST_CODE = 321;

	private LoginListener mListener;//qq登陆的监听器
	private String mAppId;//qq应用的appid
	private LatLng latLng1;
	private LatLng latLng2;
	/**
	 * Coordinates used only by startNaviGao when it builds the navigation URI.
	 */
	LatLng ll=new LatLng(145645,45454);
	private ImageView image001;
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only answers this screen's own request code, and only on API 23+, where runtime
		// permissions exist.
		if (requestCode == MY_PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= 23) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// The rationale flag is false when the user denied and ticked "don't ask again".
				// In that case the screen stays with a toast; a plain denial closes the activity.
				boolean rationale = shouldShowRequestPermissionRationale(permissions[0]);
				if (!rationale) {
					Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
				} else {
					finish();
				}
			} else {
				Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The permission check runs before setContentView. When the permission is missing,
		// checkVersion is started later from the dialog's positive button; otherwise it runs here
		// on API 21+.
		if (Build.VERSION.SDK_INT >= 23) {
			int i = ContextCompat.checkSelfPermission(this, permissions[0]);
			if (i != PackageManager.PERMISSION_GRANTED) {
				showDialogTipUserRequestPermission();
			} else {
				if (Build.VERSION.SDK_INT >= 21) {
					checkVersion();
				}
			}
		} else {
			if (Build.VERSION.SDK_INT >= 21) {
				checkVersion();
			}
		}
		setContentView(R.layout.login);
		image001=(ImageView)findViewById(R.id.image001) ;
		image001.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		tv = (TextView) findViewById(R.id.register);
		baocunmima = (TextView) findViewById(R.id.baocunmima);
		spinner = (Spinner) findViewById(R.id.sp);

		// Mode 0 is Context.MODE_PRIVATE. The same preferences object and its editor ed are shared
		// with the spinner listener.
		sp = getSharedPreferences("language", 0);
		type = sp.getInt("type", 0);
		list.add("中文");
		list.add("English");
		list.add("繁體");
		// Stored type to spinner position: 0 gives position 0, 1 gives position 1, and any other
		// value, such as 2 or 7, gives position 2.
		String typee = "" + type;
		adapter11 = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, list);
		adapter11
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter11);

		if (typee.equals("0")) {
			adapter11.notifyDataSetChanged();
			spinner.setSelection(0);
		} else if (typee.equals("1")) {
			adapter11.notifyDataSetChanged();
			spinner.setSelection(1);
		} else {
			adapter11.notifyDataSetChanged();
			spinner.setSelection(2);
		}
		// Spinner selection callbacks are delivered after onCreate has laid out the views, so ed
		// (set further down) and the text views are assigned when this runs. Each branch commits
		// the type at once, switches the locale and rewrites the labels directly with literal
		// strings.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The branch is chosen by item text. Anything other than the first two entries
				// falls through to type 2.
				if (adapter11.getItem(position).equals("中文")) {
					type = 0;
					ed.putInt("type", type);
					ed.commit();
					setLanguage();
					username.setHint("手机号");
					userpassword.setHint("密码");
					baocunmima.setText("保存密码");
					forgot.setText("忘记密码");
					login.setText("登 陆");
					tv.setText("注册账号");
				} else if (adapter11.getItem(position).equals("English")) {
					type = 1;
					ed.putInt("type", type);
					ed.commit();

					setLanguage();
					username.setHint("cell phone number");
					userpassword.setHint("password");
					baocunmima.setText("save the password");
					forgot.setText("forget the password");
					login.setText("LOGIN");
					tv.setText("registered account");
				} else {
					type = 2;
					ed.putInt("type", type);
					ed.commit();

					setLanguage();
					username.setHint("手機號 ");
					userpassword.setHint("密碼 ");
					baocunmima.setText("保存密碼 ");
					forgot.setText("忘記密碼 ");
					login.setText("登 入");
					tv.setText("註冊帳號");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(LoginActivity.this, "nothing", Toast.LENGTH_SHORT)
						.show();

			}
		});

		// Reloads type and creates the editor that the spinner listener writes through.
		type = sp.getInt("type", 0);
		ed = sp.edit();
		setLanguage();
		qq = (LinearLayout) findViewById(R.id.qq);
		// setConfig must run first because it sets mAppId, which the createInstance call below
		// uses with the application context.
		setConfig();
		//这里的第二个参数是应用程序上下文
		mTencent = Tencent.createInstance(mAppId, getApplicationContext());
		//创建mListener监听器
		mListener = new LoginListener();

		//微信登录
		weiweixin = (RelativeLayout) findViewById(R.id.weiweixin);
		// Must run before the WeChat button can be clicked, because that handler uses api.
		initWX();
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The authorization result comes back through onActivityResult, which forwards it
				// to mListener.
				mTencent.login(LoginActivity.this, "all", new LoginListener());

			}
		});



		weiweixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//微信授权登录请求
				// The scope asks for the user's profile. The state string is sent with the request
				// and returned in the WeChat response.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
			}
		});

		updataUtil = new UpdataUtil(this, LoginActivity.this);
		myListItems = new ArrayList<GuanLiWeiTuoBean>();

		// The list starts empty, and this file only calls notifyDataSetChanged on the adapter,
		// from jiekou1.
		adapter = new GuanLiWeiTuoAdapter2(this, myListItems,
				new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
					@Override
					public void OnWtglItemCliek(String code) {

					}

				}, 7);
		username = (EditText) findViewById(R.id.username);
		userpassword = (EditText) findViewById(R.id.password);
		remember = (CheckBox) findViewById(R.id.checkBox);
		login = (Button) findViewById(R.id.login);
		tishi = (TextView) findViewById(R.id.tishi);
		// Must come after the three views above are looked up, because load writes into them.
		load();
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				userNameValue = username.getText().toString();
				// 以下是登录用的手机号和密码

				passwordValue = userpassword.getText().toString();
				// The request is only built when both trimmed fields are non-empty.
				if (userLoginEntry()) {

					ShowLoadingDialog(getString(R.string.dengdai));
					RequestEetity requestEetity = new RequestEetity();
					requestEetity
							.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
								@Override
								public void onParese(String responseStr) {
									// Dismissing first closes the loading dialog for every
									// response, including one that fails to parse.
									dismiss();
									try {
										JSONObject response = new JSONObject(
												responseStr);

										String code = response.get("code").toString();
										String msg = response.get("msg").toString();
										// Code "0" is success; any other code shows the server's
										// msg text.
										if (code.equals("0")) {
											String name = username.getText().toString();
											String pwd = userpassword.getText().toString();
											SharedPreferences.Editor et = getSharedPreferences(
													"info", Context.MODE_PRIVATE)
													.edit();
											// With the box unticked, empty strings overwrite the
											// saved values, so the next load shows blank fields.
											if (remember.isChecked()) {
												et.putString("NAME", name);
												et.putString("PWD", pwd);
												et.commit();
											} else {
												et.putString("NAME", "");
												et.putString("PWD", "");
												et.commit();
											}
											JSONObject login_info = response
													.getJSONObject("app_user_info");
											String token = login_info.get(
													"oauth_token").toString();
											String memberIdx = login_info.get(
													"memberIdx").toString();//获取memberIdx唯一标识用
											String memberName = login_info.get(
													"memberName").toString();
											// These values are read but not kept. get throws
											// JSONException if a key is absent, which skips the
											// rest of this block, so each of these keys must be
											// present for jiekou1 to run.
											login_info.get("rmb")
													.toString();
											login_info.get("mxg")
													.toString();
											String phone = login_info.get(
													"phoneNumber").toString();

											login_info.get(
													"lock_mxg").toString();
											login_info.get(
													"lock_rmb").toString();
											String orderPwd = login_info.get(
													"orderPwd").toString();
											String headImgUrl = login_info.get(
													"head_img").toString();
											String yesterday_profit = login_info
													.get("yesterday_profit")
													.toString();//获取昨天收益率
											String memberPWD = login_info.get(
													"memberPWD").toString();//获取memberPWD
											ClientApp app = (ClientApp) getApplicationContext();
											app.setRizen(yesterday_profit);
											app.setToken(token);
											app.setMemberPWD(memberPWD);
											app.setMemberIdx(memberIdx);
											app.setMemberName(memberName);
											app.setOrderPwd(orderPwd);
											app.setXingbie(login_info.get("memberSex").toString());//获取个人的性别,生日等
											app.setShengri(login_info.get("birthday").toString());

											app.setPhone(phone);
											// The server's missing-avatar value arrives as the
											// text "null"; in that case an empty string is stored.
											if (!"null".equals(headImgUrl))//判断服务器是否存在头像，存在就将头像的url存入
												app.setHeadImg(login_info.get(
														"head_img").toString());
											else
												app.setHeadImg("");
											// Runs only after the token and member fields are in
											// ClientApp, because jiekou1 sends an authenticated
											// request.
											jiekou1();
										} else {

											Toast.makeText(LoginActivity.this, msg,
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
					// The trimmed credentials and the four address parts from mApp are encoded
					// here for the GET URL below.
					String userName = username.getText().toString().trim();
					String password = userpassword.getText().toString().trim();
					String adress=mApp.getChengqu().toString().trim();
					String chengshi=mApp.getChengshi().toString().trim();
					String lu=mApp.getLu().toString().trim();
					String hao=mApp.getHao().toString().trim();
					try {
						// URLEncoder turns a space into "+"; the replace makes it "%20" for the
						// path segment. For example, "a b" becomes "a+b" and then "a%20b". The
						// address parts keep any "+".
						userName = URLEncoder.encode(userName, "utf8").replace("+", "%20");
						password = URLEncoder.encode(password, "utf8").replace("+", "%20");
						address= URLEncoder.encode(adress, "utf8");
						chengshi1=URLEncoder.encode(chengshi, "utf8");//地区的转码
						lu1=URLEncoder.encode(lu, "utf8");//路的转码
						hao1=URLEncoder.encode(hao, "utf8");//号的转码
					} catch (UnsupportedEncodingException e) {
					}
					RequestThread requestThread = new RequestThread("http", "get",
							LoginActivity.this, mApp.getMainHandle());
					// The URL is host + login path + name + "/" + password + "/", followed by the
					// four encoded address parts joined with no separator. For example, parts
					// "X","Y","Z","W" end the URL with "XYZW".
					requestThread.setUrlString(AppConfig.TestHost
							+ AppConfig.AppLogin + userName + "/" + password + "/"
							+ chengshi1+ address + lu1+hao1);
					requestThread.setRequest(requestEetity);
					requestThread.start();

					//判断手机号的合法性
					dataValidate u = new dataValidate();
					boolean a2 = u.Isphone_user(username.getText().toString());
					if (a2)
						tishi.setText("");
					else
						tishi.setText(getResources().getString(R.string.shurushoujihaocuo));
					//判断密码的合法性
					dataValidate u2 = new dataValidate();
					boolean a3 = u2.IsPassword(userpassword.getText().toString());
					if (a3)
						tishi.setText("");
					else
						tishi.setText(getResources().getString(R.string.mimageshicuowu));
					if (u2.IsPassword(userpassword.getText().toString()) == equals("") && equals(u2.IsPassword(userpassword.getText().toString()) == equals(""))){//判断用户名和密码不为空
						tishi.setText(getResources().getString(R.string.yonghummimabuweikong));//如果为空弹出提示用户
					}
				}

			}

		});

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 跳转到注册界面
				Intent intent = new Intent(LoginActivity.this,
						Go_register.class);
				startActivity(intent);
			}

		});

		forgot = (TextView) findViewById(R.id.forgot);
		forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 跳转到重新设置密码界面
				Intent intent = new Intent(LoginActivity.this,
						Go_forgot.class);
				startActivity(intent);
			}
		});
		// This local looks up the same view id as the field, so it is the same EditText; final
		// lets the listener below capture it.
		final EditText username = (EditText) findViewById(R.id.username);
		username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field is focused and reloaded from resources on
				// blur, so it follows the current locale.
				if (hasFocus == true) {
					username.setHint("");
				} else {
					username.setHint(getResources().getString(R.string.shoujihao));
				}

			}
		});

		final EditText password = (EditText) findViewById(R.id.password);
		// Same focus behaviour for the password field, restoring its hint from R.string.mima.
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					password.setHint("");
				} else {
					password.setHint(getResources().getString(R.string.mima));
				}

			}
		});

	}

	/**
	 * Returns true only when both trimmed fields are non-empty. The username is checked first, so
	 * when both are empty only its message shows.
	 */
	private boolean userLoginEntry() {

		String userName = username.getText().toString().trim();
		String password = userpassword.getText().toString().trim();
		boolean userLogin = false;
		if (userName.equals("")) {

			tishi.setVisibility(View.VISIBLE);
			tishi.setText(getString(R.string.username_not_empty));

		} else if (password.equals("")) {

			tishi.setVisibility(View.VISIBLE);
			tishi.setText(getString(R.string.password_not_empty));

		} else {
			userLogin = true;
		}

		return userLogin;
	}

	/**
	 * Fills the fields from the "info" preferences, using empty strings when nothing is saved. The
	 * checkbox is always ticked on open, so saving stays on unless the user unticks it.
	 */
	public void load() {
		// 获得SharedPreferences 对象
		SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
		// 获得info 中的值，无就是使用默认值
		String nameString = sp.getString("NAME", "");
		String pwdString = sp.getString("PWD", "");
		username.setText(nameString);
		userpassword.setText(pwdString);
		remember.setChecked(true);
	}

	/**
	 * Sends an authenticated POST. A "result" of "-1" means login is refused and shows the busy
	 * message. Any other value is formatted to two decimals for ClientApp, so "2.5" becomes
	 * "2.50". The raw string goes to MainActicity under "danjia".
	 */
	private void jiekou1() {

		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					@Override
					public void onParese(String responseStr) {
						try {
							JSONObject response = new JSONObject(responseStr);
							result = response.get("result").toString();
							String percent=response.get("percent").toString();
							if (!result.equals("-1")) {
								DecimalFormat df = new DecimalFormat("0.00");
								// result must be a decimal number string here so BigDecimal can
								// parse it.
								BigDecimal b = new BigDecimal(result);
								String dangqian = df.format(b);
								ClientApp app = (ClientApp)getApplicationContext();
								app.setDangqian(dangqian);
								app.setShouxu(percent);
								Intent intent = new Intent(
										LoginActivity.this, MainActicity.class);
								Bundle bundle = new Bundle();
								bundle.putString("danjia", result);
								intent.putExtras(bundle);
								startActivity(intent);

							}
							else{
								Toast.makeText(LoginActivity.this, getResources().getString(R.string.fuwuqifanmang),
										Toast.LENGTH_SHORT).show();//返回-1禁止登陆，并弹出提示用户

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after every response, so the dialog shown at startup of this
						// request is always closed.
						adapter.notifyDataSetChanged();
						dismiss();
					}
				});
		RequestThread requestThread = new RequestThread("http", "post",
				LoginActivity.this, mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		requestThread.setAuth(true);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_gong);
		// The dialog is shown before the thread starts so that the callback's dismiss has
		// something to close.
		ShowLoadingDialog(getString(R.string.zhengzaijiazai));

		requestThread.start();
	}

	/**
	 * Fetches the latest version. On code "0", each entry of the msg array is joined with a
	 * trailing newline, so ["a","b"] becomes "a\nb\n". That text is passed to
	 * updataUtil.getVersion with the version and url. Otherwise msg is shown as a toast. The
	 * loading dialog is dismissed in both cases.
	 */
	private void checkVersion() {
		RequestEetity getVersionRequest = new RequestEetity();
		getVersionRequest.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				String versionStr1 = "";
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					String code = jsonObject.get("code").toString();
					if (code.equals("0")) {

						JSONArray array = jsonObject.getJSONArray("msg");
						String versionCode = jsonObject.get("version").toString();
						String url = jsonObject.get("url").toString();
						for (int i = 0; i < array.length(); i++) {
							String value = array.get(i) + "\n";
							versionStr1 += value;
						}
						updataUtil.getVersion(versionCode, versionStr1, url);
					} else {
						String message = jsonObject.get("msg").toString();
						Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
		RequestThread requestThread = new RequestThread("http", "get", LoginActivity.this, mApp.getMainHandle());
		requestThread.setRequest(getVersionRequest);
		requestThread.setmApp(mApp);
		requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_getVersion);
		ShowLoadingDialog(getString(R.string.zhengzaijiance));
		requestThread.start();
	}

	private IWXAPI api;

	/**
	 * Creates the API object and registers the same app id; api is then used by the WeChat login
	 * button and wechatShare.
	 */
	private void initWX() {    //初始化微信SDK的函数
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
	}

    private Tencent mTencent; //qq的Tencent
	/**
	 * Sets mAppId and creates a Tencent instance; onCreate creates it again right after with the
	 * application context.
	 */
	private void setConfig() {//qq登陆时进行第三方身份验证用的
		mAppId = "YOUR_QQ_APP_ID";
		mTencent = Tencent.createInstance(mAppId, this);
	}

	private LinearLayout qq;
	private RelativeLayout weiweixin;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//在用qq请求、登录或注销时会回调的方法里加上两句代码，具体代码如下
		Tencent.onActivityResultData(requestCode,resultCode,data,mListener);
	}
	/**
	 * Handles the QQ result: onComplete reads "openid" from the JSON response and shows it. Errors
	 * and cancels are ignored.
	 */
	class LoginListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Log.i("", "======登陆成功=======");
			Toast.makeText(LoginActivity.this, "授权成功！", Toast.LENGTH_LONG).show();

			JSONObject object = (JSONObject) response;
			try {
				String openID = object.getString("openid");
				Toast.makeText(LoginActivity.this, openID, Toast.LENGTH_LONG).show();


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError uiError) {

		}

		@Override
		public void onCancel() {

		}
	}
	/**
	 * flag 0 shares to a chat session and any other value shares to the timeline. The current time
	 * in milliseconds serves as the transaction id, and the toast shows what sendReq returned.
	 */
	private void wechatShare(int flag){

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.a01_03);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene =
				flag==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);
		boolean sendReq = api.sendReq(req);
		String sursessReStype = sendReq + "";
		Toast.makeText(this, ""+sursessReStype, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Maps type to a locale and pushes it into the resource configuration. Strings read through
	 * getResources afterwards, such as the focus hints, follow the new locale.
	 */
	public void setLanguage() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (type == 1) {
			config.locale = Locale.ENGLISH;
		} else if (type == 0) {
			config.locale = Locale.SIMPLIFIED_CHINESE;// 其他语言
		} else {
			config.locale = Locale.TAIWAN;// 其他语言
		}
		resources.updateConfiguration(config, dm);
	}
	/**
	 * The dialog cannot be dismissed by tapping outside. The positive button requests the
	 * permission and starts the version check without waiting for the answer; the negative button
	 * closes the activity.
	 */
	private void showDialogTipUserRequestPermission() {
		new AlertDialog.Builder(LoginActivity.this)
				.setTitle("存储权限不可用")
				.setMessage("由于时间林需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用时间林")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startRequestPermission();
						if (Build.VERSION.SDK_INT >= 21) {
							checkVersion();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
	private void startRequestPermission() {
		ActivityCompat.requestPermissions(this,permissions,MY_PERMISSION_REQUEST_CODE);
	}
	/**
	 * Collects the package names of all installed packages and checks whether packageName is among
	 * them. A null list gives an empty set, so the method returns false.
	 */
	public static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> pinfo = packageManager. getInstalledPackages(0);//获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
		//从pinfo中将包名字逐一取出，压入pName list中
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i). packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * Opens the navigation URI with ll's latitude and longitude when the package checked below is
	 * installed; otherwise it shows a toast.
	 */
	public void startNaviGao(){
		if(isAvilible(this,"com.autonavi.minimap")){
			try {
				// 站点导航
				Intent stationNavi = Intent.getIntent("androidamap://navi?sourceApplication=公司的名称（随意写）&poiname=我的目的地&lat="+ll.latitude+"&lon="+ll.longitude+"&dev=0");
				startActivity(stationNavi);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(this,"没安漳",Toast.LENGTH_SHORT).show();
		}
	}
}
