/*
 * Feeds WdcyddBean records to an Android list view for items waiting to be reviewed, building each
 * row from dd_list_list1 when Beantype is 1. getView fills the labels, hides the amount field,
 * computes nights from the two dates, and loads the item image on a background thread through
 * returnBitMap1, posting the bitmap back to the row. The row's button and its kuaikuai3 area both
 * call OnWtglItemListener with the same six values. Only the action string differs between them:
 * button for the first and jump for the second. The list is kept by reference and read on every
 * getCount and getView call.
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

public class Wdcydd4Adapter extends BaseAdapter{
    /**
     * The caller's list itself, not a copy; it must not be null, because getCount reads its size
     * directly.
     */
    private List<WdcyddBean> listItems;
    /**
     * mInflater and layoutInflater come from the same context, and only mInflater inflates rows.
     */
    private LayoutInflater mInflater =null;
    /**
     * Shared across rows and overwritten by each getView call that parses both dates, so after
     * rendering it holds only the last row's count.
     */
    private Long days;
    private LayoutInflater layoutInflater;
    private OnWtglItemListener onItemClick;
    /**
     * getView builds a row only when this is 1; for other values it returns convertView unchanged.
     */
    private int Beantype;

    public Wdcydd4Adapter(Context context, List<WdcyddBean> listItems, OnWtglItemListener onItemClickListener, int Beantype) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClickListener;
        this.onItemClick = onItemClickListener;
        this.Beantype = Beantype;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null here and id 0 below, so the listener arguments are the only
        // way row data leaves the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final  WdcyddBean wdcyddBean = listItems.get(position);
        ListItemView listItemView = new ListItemView();

        if (Beantype ==1){
            final Wdcydd4Adapter.ViewHolder finalHolder;
            ViewHolder holder = new ViewHolder();
            // A fresh row is inflated on each call and convertView is ignored, so no recycled view
            // can receive a stale image from an earlier thread.
            convertView = mInflater.inflate(R.layout.dd_list_list1, null);
            //管家名字
            holder.guanjia = (TextView)convertView.findViewById(R.id.guanjia);
            //状态
            holder.zhuangtai = (TextView)convertView.findViewById(R.id.zhuangtai);
            //商品名称
            holder.shangpinmingcheng = (TextView)convertView.findViewById(R.id.shangpinmingcheng);
            //房间类型
            holder.fangjianleixin = (TextView)convertView.findViewById(R.id.fangjianleixin);
            //入住时间
            holder.time1 = (TextView)convertView.findViewById(R.id.ruzhushijian);
            //离开时间
            holder.time2 = (TextView)convertView.findViewById(R.id.likaishijian);
            //数量
            holder.num = (TextView)convertView.findViewById(R.id.num);
            //时长
            holder.time_num = (TextView)convertView.findViewById(R.id.time_num);
            //费用
            holder.money = (TextView)convertView.findViewById(R.id.money);
            //评价
            holder.button = (Button)convertView.findViewById(R.id.button);
            //图片
            holder.tupian= (ImageView)convertView.findViewById(R.id.tupian);
            //跳转
            holder.kuaikuai3 = (LinearLayout)convertView.findViewById(R.id.kuaikuai3);
            // The thread and the posted Runnable capture finalHolder, which is assigned once from
            // holder.
            finalHolder = holder;
            // The tag is set for the row view, though this method never reads it back.
            convertView.setTag(holder);

            // goods_id, goodimg, roomtype and goodname are final so the two click listeners can
            // pass them on; id is captured as effectively final.
            final String goods_id=listItems.get(position).getGoods_id();
            final String time1 = listItems.get(position).getTime1();
            final String time2 = listItems.get(position).getTime2();
            final String goodimg = listItems.get(position).getGoodimg();
            final String goodname = listItems.get(position).getGoodname();
            final String roomnum = listItems.get(position).getRoomnum();
            final String roomtype = listItems.get(position).getRoomtype();
            final String money1 = listItems.get(position).getMoney();
            final String guanjia1 = listItems.get(position).getGuanjia_name();
            String id = listItems.get(position).getId();
            // Labels are a fixed prefix followed by the bean value; a null value is printed as the
            // word null.
            holder.shangpinmingcheng.setText("商品名称：" + goodname);
            holder.fangjianleixin.setText("房间类型：" + roomtype);
            holder.time1.setText("入住日期："+ time1);
            holder.time2.setText("离开日期：" + time2);
            holder.num.setText("数量:" + roomnum);
            holder.money.setText("需付款：" + money1);
            holder.guanjia.setText("管家：" + guanjia1);
            // The amount text is filled in above but then hidden, so these rows show no payment
            // line.
            holder.money.setVisibility(View.GONE);
            // Both dates must match yyyy-MM-dd; parse reads a leading date and ignores trailing
            // text, and any other input throws.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d1 = df.parse(time1);
                Date d2 = df.parse(time2);
                //得到两个日期之间的间隔以天数表示
                days = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
                holder.time_num.setText("共"+days+"晚");
            } catch (Exception e) {
            }

            // Network work must stay off the main thread, so each row starts its own thread to
            // call returnBitMap1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitMap1(goodimg);
                    // The posted Runnable sets the bitmap on the UI thread; when the download
                    // failed, bitmap is null and the ImageView is cleared.
                    finalHolder.tupian.post(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.tupian.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();

            // The button and the row area send identical data, so the listener tells them apart
            // only by the action string.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id,"button",goodimg,roomtype,goodname,goods_id);
                }
            });


            holder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id,"jump",goodimg,roomtype,goodname,goods_id);
                }
            });
            // The status and button labels are fixed for every row; setting them after the
            // listeners has no effect on the clicks.
            holder.zhuangtai.setText("待评价");
            holder.button.setText("评价");
        }

        return convertView;
    }

    /**
     * Blocking fetch and decode of one image that must run on a background thread. It returns null
     * when the URL is malformed, when an IOException occurs, or when the stream is not a decodable
     * image.
     */
    private Bitmap returnBitMap1(String imageUrl) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Reached with null only when the URL parse failed, so no connection is attempted.
        if (myFileUrl == null) {
            return bitmap;
        }

        try {
            // getInputStream performs the request after connect; an HTTP error status raises an
            // IOException, which the catch below turns into a null result.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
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





    /**
     * View references for one row, filled once after inflation and stored as the view's tag; the
     * class has no kuai22 field.
     */
    class ViewHolder
    {
        //管家名字
        public TextView guanjia;
        //状态
        public TextView zhuangtai;
        //商品名称
        public TextView shangpinmingcheng;
        //房间类型
        public TextView fangjianleixin;
        //入住时间
        public TextView time1;
        //离开时间
        public TextView time2;
        //数量
        public TextView num;
        //时长
        public TextView time_num;
        //费用
        public TextView money;
        //跳转
        public LinearLayout kuaikuai3;
        //图片
        public ImageView tupian;
        //评价按钮
        public Button button;
        public String id;
    }


    /**
     * Plain container of view references with getters and setters and no behaviour of its own.
     */
    class ListItemView {

        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_out_money;
        private TextView TV_symoney;
        private TextView TV_zhuangtai;
        private Button button;
        private TextView TV_time;
        private TextView TV_tradeType;
        private LinearLayout ll_yk_item;
        private TextView TV_text;
        private ImageView gou;
        private TextView fa_name;
        private TextView zongmoney;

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
     * Row action callback carrying the bean id, the action string (button or jump), and the image
     * URL, room type, item name and goods id of the clicked row.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String xmappointroom_id, String type, String goodimg, String roomtype, String goodname,String goods_id);
    }
}
