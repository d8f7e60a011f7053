/*
 * Shows one news item in a WebView and lets the user add it to or remove it from their collection.
 * onCreate binds the views, fetches the item's details by id, and then loads the returned
 * "detailsurl" page. The fields id, collectid and iscollect are shared between the detail
 * callback, the like button and the two POST requests. The like button does nothing until the
 * detail response has set iscollect. Each tap then runs either the add request (shoucang) or the
 * remove request (shanchu).
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment_List extends BaseActivity {

    private ImageView gg_bar_back;

    private WebView web;

    /**
     * Holds the "detailsurl" from the detail response; it is the address the WebView loads.
     */
    private String web22;

    /**
     * Starts as the intent's "id" extra and is used in the detail query. The response's "id" then
     * replaces it, and shoucang posts that value as newsid.
     */
    private String id;

    private ImageView likeButton;

    /**
     * Can come from three places: the intent's "collectid" extra, the detail response when the
     * item is already collected, or the shoucang response. shanchu needs it to say which record to
     * delete.
     */
    private String collectid;

    /**
     * Stays null until the detail response arrives; "0" means not collected and any other value
     * means collected.
     */
    private String iscollect;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixun_zi);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        collectid = intent.getStringExtra("collectid");
        // Must run before the listeners below are attached, because it fills in the view fields
        // they use.
        shenmin();

        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadDetail();

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps made before loadDetail's response has set the state are ignored.
                if (iscollect == null) {
                    return;
                }
                // The icon changes right away, before the server replies; iscollect itself changes
                // only inside the request callbacks.
                if (iscollect.equals("0")) {
                    shoucang();
                    likeButton.setImageResource(R.drawable.dianzan);
                } else {
                    // With no collectid, a tap on a collected item does nothing, because shanchu
                    // needs that id.
                    if (collectid != null) {
                        shanchu();
                        likeButton.setImageResource(R.drawable.dianzan0);
                    }
                }


            }
        });
    }

    private void shenmin() {

        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back1);
        web = (WebView) findViewById(R.id.web1);
        likeButton = (ImageView) findViewById(R.id.bb1);
    }

    /**
     * Requests the item by id and the member id from ClientApp, then applies the JSON "data"
     * object to the like button and the WebView.
     */
    private void loadDetail() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONObject obj;
                try {
                    obj = new JSONObject(responseStr);
                    JSONObject jsonVlue = obj.getJSONObject("data");
                    String refname = jsonVlue.get("refname").toString();
                    String createtime = jsonVlue.get("createtime").toString();
                    iscollect = jsonVlue.get("iscollect").toString();
                    // Picks the icon from the server flag and reads collectid only when the item
                    // is already collected.
                    if (iscollect.equals("0")) {
                        likeButton.setImageResource(R.drawable.dianzan0);
                    } else {
                        likeButton.setImageResource(R.drawable.dianzan);
                        collectid = jsonVlue.get("collectid").toString();
                    }
                    // A collectid that is already known wins over the server flag. For example,
                    // iscollect "0" plus a collectid passed in the intent still shows the item as
                    // collected and sets iscollect to "1".
                    if (collectid != null) {
                        likeButton.setImageResource(R.drawable.dianzan);
                        iscollect = "1";
                    }
                    id = jsonVlue.get("id").toString();
                    web22 = jsonVlue.get("detailsurl").toString();
                    // The WebView is set up and loaded only when parsing succeeds; after a
                    // JSONException the page stays blank.
                    WebSettings ws = web.getSettings();

                    ws.setBuiltInZoomControls(true);
                    ws.setUseWideViewPort(false);
                    ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                    ws.setSavePassword(true);
                    ws.setSaveFormData(true);// 保存表单数据
                    ws.setJavaScriptEnabled(true);
                    ws.setDomStorageEnabled(true);
                    ws.setSupportMultipleWindows(true);
                    web.setWebChromeClient(new WebChromeClient());
                    web.setWebViewClient(new WebViewClient());

                    web.loadUrl(web22);
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
        ClientApp app = (ClientApp) getApplicationContext();
        String userid = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        // Joins id and userid into the query as they are; a null value becomes the text "null".
        requestThread.setUrlString(AppConfig.URL_zixun_list + "?id=" + id + "&memberIdx=" + userid);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    /**
     * Sends an authenticated POST with newsid=id and shows the server's "msg" in a toast.
     */
    private void shoucang() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseStr);
                    String msg = jsonObject.get("msg").toString();
                    // Keeping the new collectid lets a later tap remove the record without
                    // reloading.
                    collectid = jsonObject.get("collectid").toString();
                    iscollect = "1";
                    Toast.makeText(InformationFragment_List.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("newsid=" + id);
        requestThread.setUrlString(AppConfig.URL_shoucang);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    /**
     * Sends an authenticated POST that deletes the collection record named by collectid.
     */
    private void shanchu() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseStr);
                    String msg = jsonObject.get("msg").toString();
                    Toast.makeText(InformationFragment_List.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so iscollect returns to "0" even when the reply cannot be
                // parsed.
                iscollect = "0";
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestEetity.setSendData("collectid=" + collectid);
        requestThread.setUrlString(AppConfig.URL_shouchangshanchu);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }
}
