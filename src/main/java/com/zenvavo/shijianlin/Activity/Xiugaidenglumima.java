/*
 * Changes the signed-in member's login password. The screen shows the member id, and a forgot link
 * opens Go_forgot. On the finish button it reads the old password, the new password and its
 * confirmation. It requires all three to be non-empty, the new one to pass IsPassword and the two
 * new entries to match. Only then does jiekou post the change.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiugaidenglumima extends BaseActivity{
    private EditText jjmm_password2;
    private EditText jjmm_password111,jjmm_password;
    private TextView id,forgot;
    private Button wanchen;
    /**
     * Set from the trimmed field text on each button press, and read afterwards by jiekou to build
     * the request body.
     */
    private String xingmima,xingmima2,jiumima;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaidenglumima_new);
        shengming();
        final dataValidate forgot_username_d = new dataValidate();
        id.setText(mApp.getMemberIdx());
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Xiugaidenglumima.this,Go_forgot.class);
                startActivity(intent);

            }
        });
        wanchen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                jiumima=jjmm_password111.getText().toString().trim();
                xingmima=jjmm_password.getText().toString().trim();
                xingmima2=jjmm_password2.getText().toString().trim();

                // Values are trimmed first, so a field holding only spaces counts as empty.
                if(jiumima.equals("") || xingmima.equals("") || xingmima2.equals("")){
                    Toast.makeText(Xiugaidenglumima.this,"请确认正确信息", Toast.LENGTH_SHORT).show();
                }else{
                    // The rule check gets the raw, untrimmed new password, while the match check
                    // below and the request body use the trimmed value.
                    if(forgot_username_d.IsPassword(jjmm_password.getText().toString())){
                        if(xingmima.equals(xingmima2)){
                            jiekou();
                        }else {
                            Toast.makeText(Xiugaidenglumima.this,"两次密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(Xiugaidenglumima.this,"必须包含小写字母，数字，可以是字母数字下划线组成并且长度是6到16", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void shengming() {
        jjmm_password111=(EditText) findViewById(R.id.jjmm_password111);
        jjmm_password=(EditText) findViewById(R.id.jjmm_password);
        jjmm_password2=(EditText) findViewById(R.id.jjmm_password2);
        id=(TextView) findViewById(R.id.id);
        forgot=(TextView) findViewById(R.id.forgot);
        wanchen=(Button) findViewById(R.id.wanchen);
    }

    /**
     * Posts the change and reports the outcome as a toast: code "0" means success, any other code
     * shows the failure text, and a reply that is not valid JSON only logs a stack trace after the
     * dialog is closed.
     */
    private void jiekou() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity=new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr); // 将JSON字符串转换为JSON对象
                    String code = response.get("code").toString();
                    // 将数据传入显示模块
                    if(code.equals("0")) {
                        Toast.makeText(Xiugaidenglumima.this,"信息修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Xiugaidenglumima.this,"信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        String idid=mApp.getMemberIdx();


        RequestThread requestThread=new RequestThread(
                "http","post",
                this,mApp.getMainHandle());

        // This request gets the app object and has setAuth(true) switched on before it starts.
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);

        // Example body: old "abc123" and new "xyz789" for member 42 give
        // value=xyz789&pass=abc123&memberIdx=42&filed=app_password.
        requestEetity.setSendData(
                "value="+xingmima+"&pass="+jiumima+"&memberIdx="+idid+"&filed=app_password");
        requestThread.setUrlString(AppConfig.URL_geren);
        requestThread.setRequest(requestEetity);
        //传入参数后开启线程
        requestThread.start();

    }


}
