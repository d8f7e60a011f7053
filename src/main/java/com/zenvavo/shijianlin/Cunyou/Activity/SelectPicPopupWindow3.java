/*
 * Popup sheet for selling trees: it shows the tree name from ClientApp and lets the user edit a
 * unit price and a quantity. Two TextWatchers keep a rounded total up to date as either field
 * changes. The constructor inflates tanchu2, binds the views, attaches the watchers and calls
 * jiekou, which only installs the confirm listener. Confirming checks for a stored order password
 * and an integer quantity, asks for the password in an AlertDialog, then posts the sale through
 * RequestThread. ShowLoadingDialog and dismissa share mDialog, so the loading dialog is shown
 * before the request starts and closed by the reply callback.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow3 extends PopupWindow {
    public ClientApp mApp;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private String money;
    private Activity activity;
    private View mMenuView;
    private TextView shanshu;//树名
    private ImageView IV_chacha;//叉叉
    private ImageView tupian;//树图片
    private TextView chiyouliang;//剩余量
    private TextView zong;//总金额
    private TextView TV_money;//钱
    private EditText shanshu_text;//单价
    private TextView jian;//减
    private TextView jia;//加
    private EditText shanshu_shuliang;//数量
    private TextView jian2;//减
    private TextView jia2;//加
    private TextView queding;//确定
    private String num;
    private String mai;
    private String CurMoney;
    /**
     * Null until ShowLoadingDialog runs, and dismissa assumes it has been set. Each
     * ShowLoadingDialog call replaces it with a new dialog.
     */
    private ProgressDialog mDialog;

    /**
     * Binds every view from tanchu2 and takes mApp from the activity's Application, registering
     * the activity with it. It attaches the confirm and close listeners, then applies the content
     * view, size, focus, animation and background to the window.
     */
    public SelectPicPopupWindow3(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tanchu2, null);

        shanshu = (TextView) mMenuView.findViewById(R.id.shanshu);//树名
        tupian = (ImageView) mMenuView.findViewById(R.id.tupian);//图片
        chiyouliang = (TextView) mMenuView.findViewById(R.id.chiyouliang);//剩余量
        zong = (TextView) mMenuView.findViewById(R.id.zong);//总金额
        TV_money = (TextView) mMenuView.findViewById(R.id.money);//钱
        IV_chacha = (ImageView) mMenuView.findViewById(R.id.chacha);
        shanshu_text = (EditText) mMenuView.findViewById(R.id.shanshu_text);//单价
        // textWatcher is a field initializer, so it is already non-null here even though it is
        // declared further down the class.
        shanshu_text.addTextChangedListener(textWatcher);//输入变化时重新计算总金额
        jian = (TextView) mMenuView.findViewById(R.id.jian);//减
        jia = (TextView) mMenuView.findViewById(R.id.jia);//加
        jia2 = (TextView) mMenuView.findViewById(R.id.jia2);//加
        jian2 = (TextView) mMenuView.findViewById(R.id.jian2);//减
        shanshu_shuliang = (EditText) mMenuView.findViewById(R.id.shanshu_shuliang);//数量
        shanshu_shuliang.addTextChangedListener(textWatcher1);//输入变化时重新计算总金额
        queding = (TextView) mMenuView.findViewById(R.id.queding);//确定


        shanshu_text.setText(mai);
        TV_money.setText(CurMoney);
        chiyouliang.setText("出售量" + num + "棵)");
        activity = context;
        // The cast requires the app's Application class to be ClientApp. mApp must be set before
        // the confirm listener runs, because that listener reads the order password and the main
        // handler from it.
        mApp = (ClientApp) activity.getApplication();
        mApp.setActivity(activity);
        shanshu.setText(mApp.getTreeName()); //树命
        mApp.getBuyPhoto(); //树图片
        // Only attaches the confirm listener; no request is sent until queding is tapped.
        jiekou();

        //退出键
        IV_chacha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A touch released above the top of pop_layout dismisses the popup. With a top of
                // 600px, a release at y=400 closes it and one at y=700 does not. Returning true
                // consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Checks run in this order: an empty stored order password shows the set-password prompt, and
     * a quantity that dataValidate.IsIntNumber rejects shows the invalid-input prompt. Only then
     * is the password dialog shown. The 3000 limit is checked after the user confirms the dialog,
     * so an over-limit quantity is rejected only after a password has been typed.
     */
    private void jiekou() {
        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mApp.getOrderPwd().equals("")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.qinshezhiningdejiaoyimima), Toast.LENGTH_SHORT).show();
                } else {
                    dataValidate d = new dataValidate();
                    if (d.IsIntNumber(shanshu_shuliang.getText().toString())) {
                        //弹窗
                        Context dialogContext = activity;
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        final View customLayout = layoutInflater.inflate(R.layout.main_dialog_custom, (ViewGroup) activity.findViewById(R.id.customDialog));
                        new AlertDialog.Builder(dialogContext)
                                .setTitle(activity.getResources().getString(R.string.shurujiaoyimima))
                                .setView(customLayout)
                                .setPositiveButton(activity.getResources().getString(R.string.queding3), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //成功回调
                                        final RequestEetity requestEetity = new RequestEetity();
                                        // The reply first closes the loading dialog, then toasts
                                        // the text that ResultParse.sell maps from result and
                                        // closes the popup. If the reply is not JSON or has no
                                        // result, only the loading dialog closes and the popup
                                        // stays open.
                                        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                            @Override
                                            public void onParese(String responseStr) {
                                                dismissa();
                                                try {
                                                    JSONObject jsonObj = new JSONObject(responseStr);
                                                    String result = jsonObj.get("result").toString();
                                                    Toast.makeText(activity, ResultParse.sell(result), Toast.LENGTH_SHORT).show();
                                                    dismiss();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // For example, a quantity of 3000 goes on to be sent,
                                        // while 3001 shows the over-limit toast and sends nothing.
                                        if(Double.valueOf(shanshu_shuliang.getText().toString().trim())>3000){
                                            Toast.makeText(activity, activity.getResources().getString(R.string.danbushuliangbunengchaoguo), Toast.LENGTH_SHORT).show();
                                        }else {
                                            String money = shanshu_text.getText().toString().trim();
                                            String shuliang = shanshu_shuliang.getText().toString().trim();
                                            ClientApp app = (ClientApp) activity.getApplicationContext();
                                            String memberIdx = app.getMemberIdx();//用户id
                                            String token = app.getToken();
                                            EditText dialo = (EditText) customLayout.findViewById(R.id.dialogCustomEditTextUserName);
                                            String psw = dialo.getText().toString().trim();
                                            RequestThread requestThread = new RequestThread("http", "post", activity, mApp.getMainHandle());
                                            requestThread.setRequest(requestEetity);
                                            // The body is built by plain concatenation. The price
                                            // and quantity come from the two EditTexts, orderPass
                                            // from the dialog's text field, and memberIdx and
                                            // oauth_token from the application object.
                                            requestEetity.setSendData("sellCost=" + money + "&sellAmount=" + shuliang + "&orderPass=" + psw + "&memberIdx=" + memberIdx + "&oauth_token=" + token);
                                            requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_sell + "/1");
                                            // Shown before start so that mDialog is already set
                                            // when the reply callback calls dismissa.
                                            ShowLoadingDialog(activity.getResources().getString(R.string.zhengzaijiazai));
                                            requestThread.start();
                                        }
                                    }
                                })
                                .setNegativeButton(activity.getResources().getString(R.string.quxiao2), null)
                                .show();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.qingshuruzhengque), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Neither the back key nor a touch outside can close this dialog, so dismissa is the only way
     * it goes away.
     */
    public void ShowLoadingDialog(String contunt) {
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(contunt);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismissa() {
        mDialog.dismiss();
    }

    //将一个网络链接转换成Bitmap对象
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //单价变化后重新计算总金额
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Recomputes the total from both fields: unit price times quantity, rounded half-up to two
        // decimals through BigDecimal. For example, 2.5 and 3 give 7.5, shown as 7.5 plus the yuan
        // string, since a double drops trailing zeros. Likewise 0.333 and 3 give about 0.999,
        // which is shown as 1.0.
        public void afterTextChanged(Editable s) {
            try {
                double a = Double.valueOf(shanshu_text.getText().toString().trim());
                double d = Double.valueOf(shanshu_shuliang.getText().toString().trim());
                double c = a * d;
                double f1 = new BigDecimal(c).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String string = c + "";
                zong.setText(f1 + activity.getResources().getString(R.string.yuan));
            } catch (Exception e) {

            }
        }
    };

    //数量变化后重新计算总金额
    private TextWatcher textWatcher1 = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Same computation as textWatcher, but it appends the literal 元 rather than the
        // R.string.yuan resource. Both watchers must be changed together to keep the two totals
        // alike.
        public void afterTextChanged(Editable s) {
            try {
                double a = Double.valueOf(shanshu_text.getText().toString().trim());
                double d = Double.valueOf(shanshu_shuliang.getText().toString().trim());
                double c = a * d;
                double f1 = new BigDecimal(c).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String string = c + "";
                zong.setText(f1 + "元");
            } catch (Exception e) {

            }
        }
    };

}
