/*
 * Shows a form prefilled from the launching Intent's extras for an existing address record. It
 * lets the user pick a province, city and district from a three-level picker built from the
 * province_data.json asset, then posts the edited fields to the server. onCreate binds the views
 * through shengming and fills them, then calls parseJson, which must run before the picker is
 * configured because setPicker reads the three lists it fills. A picker choice rewrites the
 * shengshi text. The save button checks that all six fields are non-empty, builds a URL-encoded
 * form body and starts a RequestThread whose listener shows a result toast and closes the screen
 * on code 0.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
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

public class Guanlishouhuodizhi_xiugai extends BaseActivity {
    private Button baocun;
    private EditText username,phone,jiedao2,youbian2,youbian3;
    private RelativeLayout kuaic;
    private TextView shengshi;
    /**
     * The fields ending in a hold the trimmed input read at save time; tourId holds the id extra
     * and is sent back as addressid.
     */
    private String code, detail_address, address,user,phone1, tourId,usernamea,phonea,jiedao2a,youbian2a,youbian3a,shengshia;
    /**
     * Parallel lists filled by parseJson: entry i of provinceBeanList, cityList and districtList
     * belongs to the same province, and districtList.get(i).get(j) holds the districts of city j
     * in cityList.get(i).
     */
    ArrayList<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>();
    /**
     * Working lists that parseJson reassigns for each province or city; the earlier lists stay
     * referenced from cityList and districtList.
     */
    ArrayList<String> cities;
    ArrayList<List<String>> districts;
    ArrayList<String> district;
    ArrayList<List<String>> cityList = new ArrayList<>();
    ArrayList<List<List<String>>> districtList = new ArrayList<>();
    OptionsPickerView pvOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanlishohuodizhi_item);
        shengming();
        Intent i = getIntent();
        tourId = i.getStringExtra("id");
        user = i.getStringExtra("user");
        phone1 = i.getStringExtra("phone");
        address = i.getStringExtra("address");
        code = i.getStringExtra("code");
        detail_address = i.getStringExtra("detail_address");
        //填充信息
        username.setText(user);
        phone.setText(phone1);
        // Removes the last space and the non-space text after it, so "广东省 广州市 天河区 X路" becomes "广东省
        // 广州市 天河区", while text with no space is kept whole. This mirrors the save step, which
        // appends the street after one space, so the street field starts empty and only shows a
        // hint.
        shengshi.setText(address.replaceFirst(" \\S*$", ""));
        youbian2.setText(code);
        youbian3.setText(detail_address);
        jiedao2.setHint("（请输入重新确认街道信息）");

        pvOptions = new OptionsPickerView(this);

        // The asset is parsed here because the picker setup that follows reads the lists parseJson
        // fills.
        String province_data_json = JsonFileReader.getJson(this, "province_data.json");
        //解析数据
        parseJson(province_data_json);

        //三级联动效果
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String address;
                // Despite its name, city holds the province name at index options1.
                String city = provinceBeanList.get(options1).getPickerViewText();

                // These six entries skip the city level and give e.g. "北京市 东城区" instead of "北京市
                // 北京市 东城区", since in the sample data their single city repeats the province name.
                if ("北京市".equals(city) || "上海市".equals(city) || "天津市".equals(city)
                        || "重庆市".equals(city) || "澳门".equals(city) || "香港".equals(city)) {
                    address = provinceBeanList.get(options1).getPickerViewText()
                            + " "
                            + districtList.get(options1).get(option2).get(options3);
                } else {
                    address = provinceBeanList.get(options1).getPickerViewText()
                            + " "
                            + cityList.get(options1).get(option2)
                            + " "
                            + districtList.get(options1).get(option2).get(options3);
                }
                shengshi.setText(address);
            }
        });
        //弹出选择器
        kuaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernamea =username.getText().toString().trim();
                phonea=phone.getText().toString().trim();
                jiedao2a=jiedao2.getText().toString().trim();
                youbian2a=youbian2.getText().toString().trim();
                youbian3a=youbian3.getText().toString().trim();
                shengshia=shengshi.getText().toString().trim();
                // Every field must be non-empty after trimming, including the street field that
                // starts blank. Otherwise only the 不能为空 toast is shown and nothing is sent.
                if(!usernamea.equals("")&&!phonea.equals("")&&!jiedao2a.equals("")&&!youbian2a.equals("")&&!youbian3a.equals("")&&!shengshia.equals("")){
                    RequestEetity Glwt_request = new RequestEetity();
                    Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

                        @Override
                        public void onParese(String responseStr) {
                            try {
                                JSONObject obj = new JSONObject(responseStr);
                                // The code value is compared as a string, so a numeric 0 and "0"
                                // both count as success. A missing code key or a non-JSON response
                                // throws JSONException and ends in the 系统繁忙 toast.
                                if (obj.get("code").toString().equals("0")) {
                                    Toast.makeText(Guanlishouhuodizhi_xiugai.this, "新增成功", Toast.LENGTH_SHORT).show();
                                    // The screen closes only on success, so after a failure the
                                    // user's input stays for another try.
                                    finish();
                                } else {
                                    Toast.makeText(Guanlishouhuodizhi_xiugai.this, "新增失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Guanlishouhuodizhi_xiugai.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // 激活请求响应
                    ClientApp app = (ClientApp) getApplicationContext();
                    app.getMemberIdx();
                    // The listener-bearing request, the app object and the main handler are all
                    // handed to the thread before start is called, so these setters must stay
                    // ahead of start.
                    RequestThread requestThread = new RequestThread("http", "post",
                            Guanlishouhuodizhi_xiugai.this, mApp.getMainHandle());
                    requestThread.setRequest(Glwt_request);
                    requestThread.setmApp(mApp);
                    requestThread.setAuth(true);
                    // The values typed by the user are URL-encoded before being joined into the
                    // form body. The stored address is the picker text and the street text joined
                    // by one space.
                    Glwt_request.setSendData("addressid="+tourId+"&name=" + Uri.encode(usernamea) + "&phone=" +Uri.encode(phonea)
                            + "&code=" +Uri.encode(youbian2a) + "&detail_address=" +Uri.encode(youbian3a) + "&address="+Uri.encode(shengshia+" "+jiedao2a));
                    requestThread.setUrlString(AppConfig.URL_shoucanggenx);
                    requestThread.start();


                }else{
                    Toast.makeText(Guanlishouhuodizhi_xiugai.this,"不能为空",Toast.LENGTH_SHORT).show();
                }




            }
        });
    }

    private void shengming() {
        baocun = (Button) findViewById(R.id.baocun);
        username = (EditText) findViewById(R.id.username);
        phone = (EditText) findViewById(R.id.phone);
        jiedao2 = (EditText) findViewById(R.id.jiedao2);
        youbian2 = (EditText) findViewById(R.id.youbian2);
        youbian3 = (EditText) findViewById(R.id.youbian3);
        kuaic = (RelativeLayout) findViewById(R.id.kuaic);
        shengshi = (TextView) findViewById(R.id.shengshi);
    }

    /**
     * Reads a JSON array of provinces, each with a city array whose objects carry a name and an
     * area array of strings, and appends to the three picker lists, so a second call would add
     * duplicates. On a JSONException the stack trace is printed and the lists keep whatever was
     * added before the failure.
     */
    public void parseJson(String str) {
            /*
             * {"name": "北京市", "city": [{ "name": "北京市", "area": [ "东城区",
			 * "西城区", "崇文区", "宣武区", "朝阳区", "丰台区", "石景山区", "海淀区", "门头沟区", "房山区",
			 * "通州区", "顺义区", "昌平区", "大兴区", "平谷区", "怀柔区", "密云县", "延庆县" ] }]}
			 */
        try {
            JSONArray jsonArray = new JSONArray(str);//所有的省份组成的JSONArray
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.optJSONObject(i);
                String jisheng = jsonP.getString("name");//省份
                provinceBeanList.add(new ProvinceBean(jisheng));

                JSONArray cityArray = jsonP.optJSONArray("city");
                cities = new ArrayList<String>();
                districts = new ArrayList<List<String>>();
                // For each city a fresh district list is built and appended to districts, keeping
                // city j and its districts at the same index j.
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject jsonCity = cityArray.optJSONObject(j);
                    String city = jsonCity.optString("name");//城市
                    cities.add(city);//保存城市
                    district = new ArrayList<String>();

                    JSONArray areaArray = jsonCity.optJSONArray("area");
                    for (int k = 0; k < areaArray.length(); k++) {
                        String area = areaArray.getString(k);//地区
                        district.add(area);
                    }
                    districts.add(district);//保存地区
                }
                // Both lists are appended once per province after its cities are read, keeping
                // their index equal to the province's index in provinceBeanList.
                districtList.add(districts);//保存地区的列表
                cityList.add(cities);//保存城市的列表
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
