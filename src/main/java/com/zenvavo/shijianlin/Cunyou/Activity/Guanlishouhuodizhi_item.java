/*
 * Form for adding a new entry: the user types a name, a phone and three more fields and picks a
 * region from a three-column picker. onCreate binds the views, reads the region data, parses it
 * with parseJson into three index-aligned lists and hands them to the picker; choosing a region
 * writes its text into shengshi. Pressing baocun checks that all six values are non-empty, then
 * POSTs them as a form body and closes the screen when the reply's code is "0".
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.ProvinceBean;
import com.zenvavo.shijianlin.Cunyou.Util.JsonFileReader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Guanlishouhuodizhi_item extends BaseActivity{
    private Button baocun;
    private EditText username;
    private EditText phone;
    private EditText jiedao2;
    private EditText youbian2;
    private EditText youbian3;
    private String usernamea,phonea,jiedao2a,youbian2a,youbian3a,shengshia;
    private RelativeLayout kuaic;

    private TextView shengshi;

    OptionsPickerView pvOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanlishohuodizhi_item);
        shengming();
        pvOptions = new OptionsPickerView<>(this);
        // 省市区数据从 assets 中的 JSON 文件读取
        String province_data_json = JsonFileReader.getJson(this, "province_data.json");
        // parseJson must fill the three lists before setPicker, which uses them as the picker's
        // columns.
        parseJson(province_data_json);
        // The final true links the columns, so the city and district wheels follow the chosen
        // province and city.
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = "";
                // For the six listed names the city column is left out, giving province plus
                // district; for any other province, options 2, 1, 0 give provinceBeanList[2],
                // cityList[2][1] and districtList[2][1][0] joined by single spaces.
                if ("北京市".equals(provinceBeanList.get(options1).getPickerViewText()) ||
                        "上海市".equals(provinceBeanList.get(options1).getPickerViewText()) ||
                        "天津市".equals(provinceBeanList.get(options1).getPickerViewText()) ||
                        "重庆市".equals(provinceBeanList.get(options1).getPickerViewText()) ||
                        "澳门".equals(provinceBeanList.get(options1).getPickerViewText()) ||
                        "香港".equals(provinceBeanList.get(options1).getPickerViewText())){
                    tx = provinceBeanList.get(options1).getPickerViewText()
                            + " " + districtList.get(options1).get(option2).get(options3);
                }else {
                    tx = provinceBeanList.get(options1).getPickerViewText()
                            + " " + cityList.get(options1).get(option2)
                            + " " + districtList.get(options1).get(option2).get(options3);
                }
                // shengshi is the only place the chosen region is kept; baocun reads this text
                // back, and the picker indices are not stored.
                shengshi.setText(tx);
            }
        });
        kuaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });

        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernamea=username.getText().toString().trim();
                phonea=phone.getText().toString().trim();
                jiedao2a=jiedao2.getText().toString().trim();
                youbian2a=youbian2.getText().toString().trim();
                youbian3a=youbian3.getText().toString().trim();
                shengshia=shengshi.getText().toString().trim();
                // Values are trimmed first, so input made only of spaces counts as empty and no
                // request is sent; shengshi is checked too, so a region must be present.
                if(usernamea.equals("")||phonea.equals("")||jiedao2a.equals("")||youbian2a.equals("")||youbian3a.equals("")||shengshia.equals("")){
                    Toast.makeText(Guanlishouhuodizhi_item.this,"不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    RequestEetity Glwt_request=new RequestEetity();
                    Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String str) {
                            try {
                                JSONObject jsonObject=new JSONObject(str);
                                String code=jsonObject.get("code").toString();
                                // On code "0" the screen closes and the list screen reloads in its
                                // onResume; on any other code the form stays open with its input.
                                if(code.equals("0")){
                                    Toast.makeText(Guanlishouhuodizhi_item.this,"新增成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }else {
                                    Toast.makeText(Guanlishouhuodizhi_item.this,"新增失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Guanlishouhuodizhi_item.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    ClientApp zhinengjiaju_app = (ClientApp)getApplicationContext();
                    //获得会员id
                    String id = zhinengjiaju_app.getMemberIdx();
                    // userid comes from getMemberIdx and, unlike the typed values, is not encoded.
                    RequestThread request_zhinengjiaju=new RequestThread("http","post",Guanlishouhuodizhi_item.this,mApp.getMainHandle());
                    request_zhinengjiaju.setRequest(Glwt_request);
                    request_zhinengjiaju.setmApp(mApp);
                    request_zhinengjiaju.setAuth(true);
                    // The region text and the street are joined with a space into "address", and
                    // every new address is sent with is_select=0. The values typed by the user are
                    // URL-encoded.
                    Glwt_request.setSendData("userid="+id+"&name="+Uri.encode(usernamea)+"&phone="+Uri.encode(phonea)+"&code="+Uri.encode(youbian2a)+"&detail_address="+Uri.encode(youbian3a)+"&is_select=0&address="+Uri.encode(shengshia+" "+jiedao2a));
                    request_zhinengjiaju.setUrlString(AppConfig.URL_shoucangtianjia);
                    request_zhinengjiaju.start();
                }
            }
        });
    }
    private void shengming(){
        baocun= (Button) findViewById(R.id.baocun);
        username= (EditText) findViewById(R.id.username);
        phone= (EditText) findViewById(R.id.phone);
        jiedao2= (EditText) findViewById(R.id.jiedao2);
        youbian2= (EditText) findViewById(R.id.youbian2);
        youbian3= (EditText) findViewById(R.id.youbian3);
        kuaic= (RelativeLayout) findViewById(R.id.kuaic);
        shengshi= (TextView) findViewById(R.id.shengshi);
    }
        //    三级
    ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
    ArrayList<List<String>> cityList = new ArrayList<>(); //城市
    /**
     * cities, district and districts are scratch fields that parseJson points at a new list on
     * each pass; a new list is needed instead of clearing, because the outer lists keep references
     * to the lists already added.
     */
    ArrayList<String> cities; // 城市
    ArrayList<List<List<String>>> districtList = new ArrayList<>(); // 地区
    ArrayList<String> district;
    ArrayList<List<String>> districts;
    /**
     * Expects an array of objects, each with a name and a city array, where each city has a name
     * and an area array of strings. A province that parses fully adds one entry each to
     * provinceBeanList, cityList and districtList, so index i refers to the same province in all
     * three, and cityList[i][j] matches districtList[i][j]. A JSONException prints its trace and
     * stops parsing, keeping what was added so far.
     */
    public void parseJson(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0;i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // A missing province name throws here and stops parsing, while a missing city name
                // read with optString does not throw.
                String pname = obj.getString("name");
                provinceBeanList.add(new ProvinceBean(pname));
                JSONArray cityArray = obj.optJSONArray("city");
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.optJSONObject(j);
                    String cityName = cityObject.optString("name");
                    cities.add(cityName);
                    district = new ArrayList<>();
                    JSONArray areaArray = cityObject.optJSONArray("area");
                    for (int k = 0; k < areaArray.length(); k++) {
                        String areaName = areaArray.getString(k);
                        district.add(areaName);
                    }
                    districts.add(district);
                }
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
