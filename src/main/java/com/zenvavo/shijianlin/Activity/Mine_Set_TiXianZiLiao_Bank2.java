/*
 * Edits an existing bank card using the same add_bankcard form as the add screen. The card's id
 * comes from the launching Intent's "id" extra and is appended to the endpoint path when the
 * request is sent. onCreate binds the views and wires the spinner, focus and button listeners. The
 * click handler validates the input, copies it into fields and then calls jiekou(), which reads
 * those fields to build the POST body. The response callback shows a result toast and opens the
 * card list screen when the result is not "0".
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_Set_TiXianZiLiao_Bank2 extends BaseActivity {
    private ImageView gg_bar_back;
    private EditText kaihuchenshi;
    private String kaihuchenshi1;
    private EditText name;
    private String name1;
    private EditText editText5;
    private String zhihang;
    private Spinner spinner1;
    private String str;
    private EditText yhk1;
    private EditText e1;
    private String spinner11;
    private EditText yhk2;
    private String yhk11;
    private Button button;
    private TextView tishi;
    /**
     * Id of the card being edited. If the extra is absent it stays null, and the string
     * concatenation then appends "null" to the URL.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bankcard);
         // The id is read before any view is touched and is used only when the request URL is
         // built.
         id=getIntent().getStringExtra("id");
        gg_bar_back = findViewById(R.id.gg_bar_back);
        kaihuchenshi=findViewById(R.id.kaihuchenshi);
        name =findViewById(R.id.name);
        editText5 =findViewById(R.id.editText5);
        spinner1=findViewById(R.id.spinner1);
        yhk1 =findViewById(R.id.yhk1);
       e1 =findViewById(R.id.e1);
        yhk2=findViewById(R.id.yhk2);
        button =findViewById(R.id.button1);
        tishi=findViewById(R.id.tishi);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // str holds the current item and is reused by the last submit check.
                str= (String) spinner1.getSelectedItem();
                // Here the "other bank" entry is matched by a literal string, not a resource.
                // Picking it enables e1, and any other pick disables e1 and clears it.
                if (str.equals("其他银行")){
                    e1.setEnabled(true);
                    e1.setHint("请输入其他银行");
                }else {
                    e1.setEnabled(false);
                    e1.setHint("不可选");
                    e1.setText("");

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        yhk2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus re-enables submit. Losing focus with a confirmation that differs
                // from yhk1 disables submit and shows the message.
                if (b) {
                    tishi.setHint("");
                    button.setEnabled(true);
                } else {
                    if (yhk2.getText().toString().equals(yhk1.getText().toString())) {
                        tishi.setText("");
                    } else {
                        tishi.setText("重复银行卡账号不一致！");
                        button.setEnabled(false);
                    }
                }
            }
        });
        yhk1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tishi.setHint("");
                    button.setEnabled(true);
                } else {
                    // An empty yhk1 on blur disables submit. A filled one leaves the button
                    // unchanged.
                    if (yhk1.getText().toString().equals("")) {
                        tishi.setText("银行卡不能为空");
                        button.setEnabled(false);
                    }
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Values are trimmed and stored in fields, because jiekou() builds the body from
                // these fields.
                kaihuchenshi1=kaihuchenshi.getText().toString().trim();
                name1=name.getText().toString().trim();
                zhihang=editText5.getText().toString().trim();
                // When "other bank" is selected, the typed name from e1 is sent as bankName.
                // Otherwise the spinner text is sent.
                if (spinner1.getSelectedItem().equals("其他银行")) {
                    spinner11=  e1.getText().toString().trim();

                } else {
                    spinner11=  spinner1.getSelectedItem().toString().trim();


                }
                yhk11 = yhk1.getText().toString().trim();
                // The first failing check shows a toast and stops the submit. They run in this
                // order: branch, name, card, city, card match, custom bank text. Untrimmed text is
                // tested, so spaces alone count as filled.
                if (editText5.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, getResources().getString(R.string.zhihangbunengweikong), Toast.LENGTH_SHORT).show();

                } else if (name.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "姓名不能为空", Toast.LENGTH_SHORT).show();

                }  else if (yhk1.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "银行卡账号不能为空", Toast.LENGTH_SHORT).show();

                } else if (kaihuchenshi.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "开户城市不能为空", Toast.LENGTH_SHORT).show();

                } else if (!yhk1.getText().toString().equals(yhk2.getText().toString())) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "账号不一致", Toast.LENGTH_SHORT).show();

                } else if (str.equals(getResources().getString(R.string.qitayinhang))&& e1.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "银行不能为空", Toast.LENGTH_SHORT).show();

                } else {
               // The activity finishes as soon as the request is started. The callback still runs
               // afterwards to show the toast and open the list.
               jiekou();
                  finish();

                }
            }
        });
    }

    private void jiekou() {
        RequestEetity mRequestEetity =new RequestEetity();
        mRequestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr)
            {
                dismiss();
                JSONObject json;
                try
                {

                    json=new JSONObject(responseStr);
                    // A result of "0" shows the failure toast. Any other value, e.g. 1, shows the
                    // success toast and opens the card list.
                    if(!(json.get("result").toString()).equals("0")){
                        Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(Mine_Set_TiXianZiLiao_Bank2.this,Mine_Set_TiXianZiLiao_yhk_l.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(Mine_Set_TiXianZiLiao_Bank2.this, "修改失败", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        // Same request setup as the add screen: "http", "post", this activity, mApp's main
        // handler, and auth turned on.
        RequestThread login= new RequestThread("http","post",Mine_Set_TiXianZiLiao_Bank2.this,mApp.getMainHandle());
        login.setRequest(mRequestEetity);
        login.setmApp(mApp);
        login.setAuth(true);
        mRequestEetity.setSendData("bankName="+spinner11+"&bankSubName="+zhihang+"&name="+name1+"&account="+yhk11+"&address="+kaihuchenshi1);
        // The card id is appended directly to the list endpoint path, e.g. base + path + "15" for
        // id 15.
        login.setUrlString(AppConfig.TestHost+ AppConfig.URL_yinhagnka_list+id);
        // The loading dialog is shown just before start() and is closed by dismiss() in the
        // callback.
        ShowLoadingDialog("正在加载");
        login.start();

    }

}
