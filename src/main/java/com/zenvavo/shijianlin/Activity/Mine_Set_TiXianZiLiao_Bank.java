/*
 * Collects a bank card's details from the add_bankcard form, checks them on the device, and posts
 * them to the bank-card endpoint. onCreate binds the views and wires the listeners. The spinner
 * listener stores the chosen bank in str and switches the free-text bank field e1 on or off. The
 * two card-number focus listeners turn the submit button on or off. The button listener copies the
 * trimmed inputs into fields, validates them, and calls jiekou(), which builds the POST body from
 * those fields. The response callback opens the card list screen when the server answers with a
 * non-"0" result.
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

public class Mine_Set_TiXianZiLiao_Bank extends BaseActivity {
    private ImageView gg_bar_back;
    private EditText kaihuchenshi;
    private String kaihuchenshi1;
    private EditText name;
    private String name1;
    private EditText editText5;
    private String zhihang;
    private Spinner spinner1;
    /**
     * Text of the current spinner item, written by onItemSelected and read again by the last
     * submit check.
     */
    private String str;
    private EditText yhk1;
    private EditText e1;
    /**
     * Bank name that is actually sent: either e1's typed text or the spinner text, chosen in the
     * click handler.
     */
    private String spinner11;
    private EditText yhk2;
    private String yhk11;
    private Button button;
    private TextView tishi;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bankcard);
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
                // str is shared with the click validation, so a selection must have fired here
                // before submit is pressed.
                str= (String) spinner1.getSelectedItem();
                // Choosing the "other bank" resource entry makes e1 editable. Any other choice
                // disables e1 and clears its text.
                if (str.equals(getResources().getString(R.string.qitayinhang))){
                    e1.setEnabled(true);
                    e1.setHint(getResources().getString(R.string.qinshuruqitayinhang));
                }else {
                    e1.setEnabled(false);
                    e1.setHint(getResources().getString(R.string.bukexuan));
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
                // Gaining focus clears the hint and re-enables submit. Losing focus compares the
                // confirmation with yhk1 and disables submit on a mismatch, e.g. 6222 against
                // 6223.
                if (b) {
                    tishi.setHint("");
                    button.setEnabled(true);
                } else {
                    if (yhk2.getText().toString().equals(yhk1.getText().toString())) {
                        tishi.setText("");
                    } else {
                        tishi.setText(getResources().getString(R.string.chongfuyinhang));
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
                    // Leaving yhk1 empty disables submit. A non-empty value leaves the button
                    // state as it was.
                    if (yhk1.getText().toString().equals("")) {
                        tishi.setText(getResources().getString(R.string.yinhangkabunengweikong));
                        button.setEnabled(false);
                    }
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Trimmed copies are kept in fields because jiekou() reads these fields, not the
                // views.
                kaihuchenshi1=kaihuchenshi.getText().toString().trim();
                name1=name.getText().toString().trim();
                zhihang=editText5.getText().toString().trim();
                // For the "other bank" entry the typed bank name is sent as bankName, otherwise
                // the spinner text is sent.
                if (spinner1.getSelectedItem().equals(getResources().getString(R.string.qitayinhang))) {
                    spinner11=  e1.getText().toString().trim();

                } else {
                    spinner11=  spinner1.getSelectedItem().toString().trim();


                }
                yhk11 = yhk1.getText().toString().trim();
                // Checks run in this order and stop at the first failure with a toast: branch,
                // name, card, city, card match, then custom bank text. They test the untrimmed
                // text, so a field holding only spaces passes here but is sent as an empty value
                // after trim.
                if (editText5.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, getResources().getString(R.string.zhihangbunengweikong), Toast.LENGTH_SHORT).show();

                } else if (name.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, "姓名不能为空", Toast.LENGTH_SHORT).show();

                }  else if (yhk1.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, "银行卡账号不能为空", Toast.LENGTH_SHORT).show();

                } else if (kaihuchenshi.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, "开户城市不能为空", Toast.LENGTH_SHORT).show();

                } else if (!yhk1.getText().toString().equals(yhk2.getText().toString())) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, "账号不一致", Toast.LENGTH_SHORT).show();

                } else if (str.equals(getResources().getString(R.string.qitayinhang))&& e1.getText().toString().equals("")) {
                    Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, "银行不能为空", Toast.LENGTH_SHORT).show();

                } else {
               // finish() is called as soon as jiekou() returns, without waiting for onParese.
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
                // The first dismiss() closes the loading dialog before parsing. The second runs
                // after the try/catch as well.
                dismiss();
                JSONObject json;
                try
                {

                    json=new JSONObject(responseStr);
                    // Any result other than the string "0" counts as success. For example, result
                    // 1 shows the toast and starts the card list activity, while result 0 shows
                    // nothing. A JSON error is only printed.
                    if(!(json.get("result").toString()).equals("0")){
                        Toast.makeText(Mine_Set_TiXianZiLiao_Bank.this, getResources().getString(R.string.tianjiachenggong), Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(Mine_Set_TiXianZiLiao_Bank.this,Mine_Set_TiXianZiLiao_yhk_l.class);
                        startActivity(intent);
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        // The thread is given the scheme, the method, this activity and mApp's main handler. Auth
        // is switched on.
        RequestThread login= new RequestThread("http","post",Mine_Set_TiXianZiLiao_Bank.this,mApp.getMainHandle());
        login.setRequest(mRequestEetity);
        login.setmApp(mApp);
        login.setAuth(true);
        // The body is a form-style string of five fields, concatenated as typed and in this fixed
        // order.
        mRequestEetity.setSendData("bankName="+spinner11+"&bankSubName="+zhihang+"&name="+name1+"&account="+yhk11+"&address="+kaihuchenshi1);
        login.setUrlString(AppConfig.TestHost+ AppConfig.URL_yinhagnka_list);
        // The loading dialog is shown just before start(), so the callback's dismiss() calls have
        // a dialog to close.
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
        login.start();

    }

}
