/*
 * Binds WdcyddBean order records to ListView rows in the dd_list_list1 layout. Every row shows 待确认
 * with the kuai22 block hidden, whatever state the bean holds. For Beantype 1, getView fills the
 * text fields from the bean and computes the nights between the two dates. It also starts a
 * background thread that loads the image through returnBitMap1 and posts it back to the ImageView.
 * Only a tap on kuaikuai3 is reported: the bean id and "jump" go to the OnWtglItemListener given
 * to the constructor.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Wdcydd2Adapter extends BaseAdapter {

    /**
     * Builds each row in getView; it comes from the constructor's Context.
     */
    private LayoutInflater mInflater = null;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference; its current size is the row count, so it must not be null.
     */
    private List<WdcyddBean> listItems; // 数据集合

    /**
     * Called directly from the kuaikuai3 click handler, so it must be supplied for taps to be
     * reported.
     */
    private OnWtglItemListener onItemClick = null;
    /**
     * Rows are built only when this is 1; any other value leaves getView returning the convertView
     * it received.
     */
    private int Beantype;

    public Wdcydd2Adapter(Context context, List<WdcyddBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Row count comes straight from listItems.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row every time instead of reusing convertView, then binds it. Apart from
     * the status text, the fields match QuanbuAdapter's room order row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WdcyddBean wdcyddBean = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        if (Beantype == 1) {//房间订单
            final ViewHolder finalHolder;
            ViewHolder holder;
            holder = new ViewHolder();
            // Inflated with no parent; the ListView attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.dd_list_list1, null);
            holder.guanjia = (TextView) convertView.findViewById(R.id.guanjia);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            holder.shangpinmingcheng = (TextView) convertView.findViewById(R.id.shangpinmingcheng);
            holder.fangjianleixin = (TextView) convertView.findViewById(R.id.fangjianleixin);
            holder.time1 = (TextView) convertView.findViewById(R.id.ruzhushijian);
            holder.time2 = (TextView) convertView.findViewById(R.id.likaishijian);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.time_num = (TextView) convertView.findViewById(R.id.time_num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.kuaikuai3 = (LinearLayout) convertView.findViewById(R.id.kuaikuai3);
            holder.kuai22 = (RelativeLayout) convertView.findViewById(R.id.kuai22);
            holder.tupian = (ImageView) convertView.findViewById(R.id.tupian);
            convertView.setTag(holder);
            final String time1 = listItems.get(position).getTime1();
            final String time2 = listItems.get(position).getTime2();
            final String goodimg = listItems.get(position).getGoodimg();
            final String goodname = listItems.get(position).getGoodname();
            String roomnum = listItems.get(position).getRoomnum();
            final String roomtype = listItems.get(position).getRoomtype();
            final String money1 = listItems.get(position).getMoney();
            String guanjia1 = listItems.get(position).getGuanjia_name();
            final String id = listItems.get(position).getId();
            holder.shangpinmingcheng.setText("商品名称：" + goodname);
            holder.fangjianleixin.setText("房间类型：" + roomtype);
            holder.time1.setText("入住日期：" + time1);
            holder.time2.setText("离开日期：" + time2);
            holder.num.setText("数量:" + roomnum);
            holder.money.setText("需付款：" + money1);
            holder.guanjia.setText("管家：" + guanjia1);

            // The status is fixed: no state code is read here, and the kuai22 block with its
            // button is always hidden.
            holder.kuai22.setVisibility(View.GONE);
            holder.zhuangtai.setText("待确认");

            // The night count is the millisecond gap between the two yyyy-MM-dd dates divided by
            // 86,400,000, truncated. For example, 259,200,000 ms gives 3, shown as 共3晚.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d1;
            Date d2;
            // A null or badly formatted date throws here; the exception is swallowed and time_num
            // keeps the layout's text.
            try {
                d1 = df.parse(time1);
                d2 = df.parse(time2);
                long diff = d2.getTime() - d1.getTime();
                // Written to a field shared by every row, so it reflects whichever row was bound
                // last.
                days = diff / (1000 * 60 * 60 * 24);
                holder.time_num.setText("共" + days + "晚");
            } catch (Exception e) {

            }
            finalHolder = holder;
            // Network access is not allowed on Android's main thread, so the download runs on a
            // new thread. post returns the result to the main thread before the ImageView is
            // touched. A null result clears the image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap b = returnBitMap1(goodimg);
                    finalHolder.tupian.post(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.tupian.setImageBitmap(b);
                        }
                    });
                }
            }).start();


            // The bean id is captured here, not the row position, so the listener receives the
            // order id.
            finalHolder.kuaikuai3.setOnClickListener(new View.OnClickListener() {//房间跳转
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "jump");
                }
            });
        }
        return convertView;
    }

    /**
     * Night count of the last bound row, shared across rows.
     */
    private Long days;

    /**
     * Per-row view cache that is also set as the row's tag.
     */
    class ViewHolder {
        public TextView guanjia;
        public TextView zhuangtai;
        public TextView shangpinmingcheng;
        public TextView fangjianleixin;
        public TextView time1;
        public TextView time2;
        public TextView num;
        public TextView time_num;
        public String id;
        public LinearLayout kuaikuai3;
        public Button button;
        public TextView money;
        public ImageView tupian;
        public RelativeLayout kuai22;
    }

    /**
     * View references exposed through getters and setters; ll_yk_item has none.
     */
    class ListItemView {

        private TextView TV_text;
        private TextView TV_symoney;
        private TextView TV_ok_numberr;
        private TextView TV_number1;
        private TextView TV_out_money;
        private TextView TV_time;
        private TextView TV_zhuangtai;
        private TextView TV_tradeType;
        private Button button;
        private ImageView gou;
        private TextView zongmoney;
        private TextView fa_name;
        private LinearLayout ll_yk_item;

        public TextView getFa_name() {
            return fa_name;
        }

        public void setFa_name(TextView fa_name) {
            this.fa_name = fa_name;
        }

        public TextView getZongmoney() {
            return zongmoney;
        }

        public void setZongmoney(TextView zongmoney) {
            this.zongmoney = zongmoney;
        }

        public ImageView getGou() {
            return gou;
        }

        public void setGou(ImageView gou) {
            this.gou = gou;
        }

        public Button getButton() {
            return button;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        public TextView getTV_tradeType() {
            return TV_tradeType;
        }

        public void setTV_tradeType(TextView TV_tradeType) {
            this.TV_tradeType = TV_tradeType;
        }

        public TextView getTV_zhuangtai() {
            return TV_zhuangtai;
        }

        public void setTV_zhuangtai(TextView TV_zhuangtai) {
            this.TV_zhuangtai = TV_zhuangtai;
        }

        public TextView getTV_time() {
            return TV_time;
        }

        public void setTV_time(TextView TV_time) {
            this.TV_time = TV_time;
        }

        public TextView getTV_out_money() {
            return TV_out_money;
        }

        public void setTV_out_money(TextView TV_out_money) {
            this.TV_out_money = TV_out_money;
        }

        public TextView getTV_number1() {
            return TV_number1;
        }

        public void setTV_number1(TextView TV_number1) {
            this.TV_number1 = TV_number1;
        }

        public TextView getTV_ok_numberr() {
            return TV_ok_numberr;
        }

        public void setTV_ok_numberr(TextView TV_ok_numberr) {
            this.TV_ok_numberr = TV_ok_numberr;
        }

        public TextView getTV_symoney() {
            return TV_symoney;
        }

        public void setTV_symoney(TextView TV_symoney) {
            this.TV_symoney = TV_symoney;
        }

        public TextView getTV_text() {
            return TV_text;
        }

        public void setTV_text(TextView TV_text) {
            this.TV_text = TV_text;
        }


    }

    /**
     * Row tap callback: the first argument is the bean id and type is "jump".
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String position, String type);
    }

    /**
     * Blocking download and decode of one image, returning null on a malformed URL, on an
     * IOException, or when BitmapFactory cannot decode the data. Call it only from a background
     * thread.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // MalformedURLException leaves the URL unset, so the method stops here with a null result.
        if (myFileUrl == null) {
            return bitmap;
        }

        try {

            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // Enables reading the response body through getInputStream.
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

}
