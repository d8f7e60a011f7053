/*
 * Collects a name and a phone number for a contact and, when neither is blank after trimming,
 * posts them with the member id to AppConfig.URL_ruzhurentianjia. A "0" code toasts success and
 * closes the screen. Any other code, or a response that is not JSON, keeps the screen open with a
 * toast.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Tianjia extends BaseActivity {


    private ImageView back7758;
    private EditText username;
    private EditText userphone;
    private Button button7899;
    private String tourId;
    private String user_id;
    private String username_str;
    private String userphone_str;
    private String user;
    private String phone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bianjilianxiren);
        shengming();
        // getStringExtra returns null for a missing extra rather than throwing, so both fields may
        // simply stay null.
        try {
            Intent i = getIntent();
            tourId = i.getStringExtra("id");
            user_id = i.getStringExtra("user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        nei();
    }

    private void shengming() {
        username = (EditText) findViewById(R.id.username);
        userphone = (EditText) findViewById(R.id.userphone);
        button7899 = (Button) findViewById(R.id.button7899);
        back7758 = (ImageView) findViewById(R.id.back7758);
        button7899 = (Button) findViewById(R.id.button7899);
    }

    private void nei() {
        back7758.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        button7899.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input of only spaces counts as empty and is rejected with
                // the 请完善信息 toast.
                username_str=username.getText().toString().trim();
                userphone_str=userphone.getText().toString().trim();
                if (username_str.equals("") || userphone_str.equals("")){
                    Toast.makeText(Tianjia.this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou();
                }


            }
        });
    }


    /**
     * Sends a form such as userid=42&user_name=Li&user_phone=555, built from the values captured
     * at click time. No loading dialog is shown while the request runs.
     */
    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jo=new JSONObject(responseStr);
                    // Only code "0" closes the screen through finish(). Any other code leaves the
                    // form filled so the user can retry.
                    if (jo.get("code").toString().equals("0")){
                        Toast.makeText(Tianjia.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Tianjia.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON prints the trace and shows the 系统繁忙 toast
                    // instead.
                    e.printStackTrace();
                    Toast.makeText(Tianjia.this, "系统繁忙", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The member id is read from the application object cast to ClientApp. That cast throws
        // ClassCastException if the application is of any other class.
        ClientApp app = (ClientApp) getApplicationContext();
        String id=app.getMemberIdx();

        RequestThread requestThread = new RequestThread("http", "post", this
                , mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        Glwt_request.setSendData("userid="+id+"&user_name="+username_str+"&user_phone="+userphone_str);
        requestThread.setUrlString(AppConfig.URL_ruzhurentianjia);
        requestThread.start();
    }
}
