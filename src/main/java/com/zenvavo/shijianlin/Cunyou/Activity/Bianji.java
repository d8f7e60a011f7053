/*
 * Lets the user edit a contact's name and phone and send the change to the server. onCreate binds
 * the views in shengming, fills both fields from the launching intent's "user" and "phone" extras,
 * keeps its "id" extra, and then has nei attach the click handlers. Submitting trims both fields
 * into the _str fields and calls jiekou, which POSTs them with the id on a RequestThread. A reply
 * whose "code" is 0 closes the screen; any other reply, or unparseable JSON, only shows a toast.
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
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Bianji extends BaseActivity{
    private EditText username;
    private EditText userphone;
    private Button submitButton;
    private ImageView backImage;
    /**
     * Filled from the edit boxes at click time and read by jiekou when it builds the request body.
     */
    private String username_str;
    private String tourId;
    private String userphone_str;
    private String user;
    private String phone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianjilianxiren);
        shengming();
        // Any failure while reading extras is printed and ignored, so nei still runs and the
        // buttons work with whatever the fields show.
        try {
            Intent intent=this.getIntent();
            tourId=intent.getStringExtra("id");
            user=intent.getStringExtra("user");
            phone=intent.getStringExtra("phone");
            username.setText(user);
            userphone.setText(phone);
        }catch (Exception e){
            e.printStackTrace();
        }
        nei();
    }
    /**
     * Must run before the extras are applied and before nei, because both use the view fields it
     * assigns.
     */
    private void shengming() {
        username=(EditText)findViewById(R.id.username);
        userphone=(EditText)findViewById(R.id.userphone);
        submitButton =(Button) findViewById(R.id.button7899);
        backImage = (ImageView) findViewById(R.id.back7758);
        submitButton= (Button) findViewById(R.id.button7899);
    }
    private void nei() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the button is pressed, so jiekou sends what the user typed rather than
                // the pre-filled extras.
                username_str=username.getText().toString().trim();
                userphone_str=userphone.getText().toString().trim();
                jiekou();
            }
        });
    }
    private void jiekou() {
        RequestEetity request = new RequestEetity();
        // The parser is set before the thread starts, so it is in place whenever the raw reply
        // text arrives.
        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject jsonObject=new JSONObject(responseStr);
                    String code=jsonObject.get("code").toString();
                    // The code is compared as text, so both a numeric 0 and the string "0" count
                    // as success.
                    if (code.equals("0")){
                        Toast.makeText(Bianji.this,"修改成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(Bianji.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(Bianji.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestThread mgr = new RequestThread("http", "post", this, mApp.getMainHandle());
        mgr.setRequest(request);
        mgr.setmApp(mApp);
        mgr.setAuth(true);
        // Form-style body, for example contactid=12&user_name=A&user_phone=123, where the contact
        // id is the "id" extra kept in onCreate.
        request.setSendData("contactid=" + tourId
                + "&user_name=" + username_str
                + "&user_phone=" + userphone_str);
        mgr.setUrlString(AppConfig.URL_ruzhurenxiugai);
        mgr.start();
    }
}
