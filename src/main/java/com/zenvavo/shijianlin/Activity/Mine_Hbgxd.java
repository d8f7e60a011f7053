/*
 * Shows the user's balance and a list of balance-change records between two chosen dates. onCreate
 * fills in the balance and a default range from seven days ago to today, then calls sendRequset.
 * Tapping either date opens a date picker, and confirming a date calls sendRequset again.
 * sendRequset checks that the range is in order, rebuilds the list and adapter, and calls
 * loadRecords. loadRecords turns both dates into epoch seconds, puts them in the GET path and
 * fills the list in reverse order.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.TimeUtil;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Mine_Hbgxd extends BaseActivity {

    private TextView text;
    private ImageView jiaoyi_bar_back;
    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;
    private AlertDialog.Builder builder;
    private Calendar calendar;
    private TextView startDateView;
    private String startDate;
    private TextView endDateView;
    private String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hbgxd);

        // 起始时间和结束时间初始值（格式：yyyy-MM-dd）
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String today = formatter.format(curDate);

        Calendar cal1 = Calendar.getInstance();
        // Goes back seven calendar days from now, so the default range covers the past week up to
        // today.
        cal1.add(Calendar.DATE, -7);
        Date d = cal1.getTime();
        String preMonday = formatter.format(d);

        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DATE, -1);
        Date d1 = cal2.getTime();
        String preSunday = formatter.format(d1);

        text = (TextView) findViewById(R.id.text);
        ClientApp app = (ClientApp) getApplicationContext();
        // Parses the stored balance and shows it with two decimals, so 12.5 becomes "12.50". A
        // value that is not a number throws NumberFormatException.
        double dd = Double.valueOf(app.getHuanbao());
        String rmb_2 = String.format("%.2f", dd);
        text.setText(rmb_2);

        // 设置起始时间和结束时间初始值（格式：yyyy-MM-dd）
        startDateView = (TextView) findViewById(R.id.a1);
        endDateView = (TextView) findViewById(R.id.a2);
        // -1 is the color int 0xFFFFFFFF, which is opaque white.
        startDateView.setBackgroundColor(-1);
        endDateView.setBackgroundColor(-1);
        startDateView.setText(preMonday);
        endDateView.setText(today);

        // One Calendar and one dialog builder are shared by every date dialog and are reset each
        // time one opens.
        calendar = Calendar.getInstance();
        builder = new AlertDialog.Builder(this);
        setListener();
        sendRequset();

        jiaoyi_bar_back = (ImageView) findViewById(R.id.jiaoyi_bar_back);
        jiaoyi_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks the range with TimeUtil.dateToStamp. If the start is after the end, it shows a toast
     * and leaves the current list as it is.
     */
    private void sendRequset() {
        String startTime = startDateView.getText().toString().trim();
        String endTime = endDateView.getText().toString().trim();

        long start_time = TimeUtil.dateToStamp(startTime);

        long end_time = TimeUtil.dateToStamp(endTime);

        boolean isPass = true;
        // Equal timestamps pass, so a range that starts and ends on the same day is accepted.
        if (start_time < end_time || start_time == end_time) {
            isPass = true;
        } else {
            isPass = false;
        }
        if (!isPass) {
            Toast.makeText(Mine_Hbgxd.this, getResources().getString(R.string.jieshushijianxiaoyu), Toast.LENGTH_SHORT).show();
        } else {

            // Each accepted range gets a new list and adapter, so earlier results are dropped
            // rather than added to.
            listView = (ListView) findViewById(R.id.hbgxd);
            myListItems = new ArrayList<GuanLiWeiTuoBean>();

            adapter = new GuanLiWeiTuoAdapter2(this, myListItems, new GuanLiWeiTuoAdapter2.OnWtglItemListener() {

                @Override
                public void OnWtglItemCliek(String id) {


                }
            }, 6);

            listView.setAdapter(adapter);
            loadRecords();
        }
    }


    private void setListener() {
        startDateView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimeDialog(startDateView);
                    }
                });

        endDateView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimeDialog(endDateView);
                    }
                });
    }

    /**
     * The picker always opens at today's date, not at the date already shown in the field. The
     * dialog writes its result into the TextView it was passed.
     */
    private void showTimeDialog(final TextView showTime) {

        LayoutInflater inflater = getLayoutInflater();
        final LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.date_dialog, null);
        // 获取控件
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 初始化控件
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH), null);

        // 设置控件到构建器
        builder.setView(layout);

        // 设置构建器标题
        builder.setTitle(getResources().getString(R.string.shezhiriqi));

        // 设置"确定"按钮
        builder.setPositiveButton(getResources().getString(R.string.queding2),
                new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        StringBuffer sb = new StringBuffer();
                        // DatePicker months start at 0, hence the +1. Month index 0 and day 5
                        // become "-01-05" with zero padding.
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        showTime.setText(sb);

                        // Picking either date re-runs the range check and the query right away.
                        sendRequset();
                        dialog.cancel();
                    }
                });

        // 设置"取消"按钮
        builder.setNegativeButton(getResources().getString(R.string.quxiao3), new Dialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        // 使用构建器创建出对话框对象
        builder.create().show();
    }

    /**
     * Sends a GET for page 1 of the member's records between startDate and endDate. It adds the
     * parsed rows to myListItems and refreshes the adapter, without a loading dialog.
     */
    private void loadRecords(){
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                ArrayList<GuanLiWeiTuoBean> parsed = ResulParase.hbgxd(responseStr);

                // Walks the parsed list from last to first, so rows show in the reverse of the
                // server's order.
                for (int i = parsed.size()-1; i>=0; i--) {

                    GuanLiWeiTuoBean item = new GuanLiWeiTuoBean();
                    item.setEntrust_Time(parsed.get(i).getEntrust_Time());
                    item.setMoney(parsed.get(i).getMoney());
                    item.setId(parsed.get(i).getId());
                    item.setFrom_type(parsed.get(i).getFrom_type());
                    myListItems.add(item);
                }

                adapter.notifyDataSetChanged();
            }
        });

        ClientApp app = (ClientApp) getApplicationContext();
        String memberidx = app.getMemberIdx();

        //开始时间
        Date date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = startDateView.getText().toString().trim();
        try {

            date = format.parse(time);
            // Uses local midnight of the chosen day in seconds; for example, 1700000000000 ms
            // becomes "1700000000". If parsing fails, startDate keeps its earlier value.
            startDate = date.getTime() / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //结束时间
        String time1 = endDateView.getText().toString().trim();
        try {
            Date date1;
            date1 = format.parse(time1);
            // Uses local midnight of the end day as well, so records later on that same day fall
            // outside the range.
            endDate = date1.getTime() / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String PageNum = "1";
        RequestThread requestThread = new RequestThread("http", "get", Mine_Hbgxd.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The path order is member id, page number, a fixed "1", start seconds, then end seconds.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_hbgxd + memberidx + "/" + PageNum + "/1/" + startDate + "/" + endDate);
        requestThread.start();
    }


}
