/*
 * Binds a list of WdcyddBean order records to ListView rows. When Beantype is 1, getView inflates
 * dd_list_list1 for each position and fills its text fields from the bean. It maps the order and
 * refund state codes to a status label and to the visibility of the kuai22 block, and works out
 * the number of nights between the two dates. The product image is downloaded by returnBitMap1 on
 * a new background thread and posted back to the row's ImageView. Taps on the button and on
 * kuaikuai3 go to the OnWtglItemListener given to the constructor, tagged "button" or "jump",
 * along with the row's order fields.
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

public class QuanbuAdapter extends BaseAdapter {

    /**
     * Inflater that getView uses to build every row; it is created from the constructor's Context.
     */
    private LayoutInflater mInflater = null;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so getCount reports the list's size at the moment it is called; the list
     * must not be null.
     */
    private List<WdcyddBean> listItems; // 数据集合

    /**
     * getView calls this directly when a row is tapped, so a listener must be supplied for taps to
     * do anything.
     */
    private OnWtglItemListener onItemClick = null;
    /**
     * Row kind chosen by the caller; only the value 1 (room orders) makes getView build a row.
     */
    private int Beantype;

    public QuanbuAdapter(Context context, List<WdcyddBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // One row per bean currently in listItems.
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
     * Inflates a new row on every call and does not read the recycled convertView or its tag. For
     * any Beantype other than 1, it returns the convertView it was given, untouched.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WdcyddBean wdcyddBean = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        if (Beantype == 1) {//房间订单
            final ViewHolder finalHolder;
            ViewHolder holder;
            holder = new ViewHolder();
            // A null parent inflates the layout without attaching it; the ListView attaches the
            // view this method returns.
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
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.kuaikuai3 = (LinearLayout) convertView.findViewById(R.id.kuaikuai3);
            holder.tupian = (ImageView) convertView.findViewById(R.id.tupian);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            holder.kuai22 = (RelativeLayout) convertView.findViewById(R.id.kuai22);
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
            // Starts empty so that, if getRefundstate throws, the refund branch below still has a
            // string to compare and falls to its last case.
            String refundstate = "";
            holder.shangpinmingcheng.setText("商品名称：" + goodname);
            holder.fangjianleixin.setText("房间类型：" + roomtype);
            holder.time1.setText("入住日期：" + time1);
            holder.time2.setText("离开日期：" + time2);
            holder.num.setText("数量:" + roomnum);
            holder.money.setText("需付款：" + money1);
            holder.guanjia.setText("管家：" + guanjia1);
            final String orderstate = listItems.get(position).getOrderstate();
            try {
                refundstate = listItems.get(position).getRefundstate();
            } catch (Exception e) {

            }

            // Only states 0 (待付款) and 2 (待评价) show the kuai22 block with its button. State 2 also
            // relabels the button 评价 and clears the amount text. Any code not listed shows 数据出错.
            if (orderstate.equals("0")) {
                holder.zhuangtai.setText("待付款");
                holder.kuai22.setVisibility(View.VISIBLE);
            } else if (orderstate.equals("1")) {
                holder.zhuangtai.setText("待使用");
                holder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("2")) {
                holder.zhuangtai.setText("待评价");
                holder.kuai22.setVisibility(View.VISIBLE);
                holder.button.setText("评价");
                holder.money.setText("");
            } else if (orderstate.equals("3")) {
                holder.zhuangtai.setText("已完成");
                holder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("4")) {
                holder.zhuangtai.setText("撤单");
                holder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("5")) {
                // State 5 takes its label from refundstate: 0, 1 and 2 each have a label, and
                // anything else gives 数据接收失败. A null refundstate throws inside the try and is only
                // logged, so the layout's own text stays.
                holder.kuai22.setVisibility(View.GONE);
                try {
                    if (refundstate.equals("0")) {
                        holder.zhuangtai.setText("退款中");
                    } else if (refundstate.equals("1")) {
                        holder.zhuangtai.setText("已退款");
                    } else if (refundstate.equals("2")) {
                        holder.zhuangtai.setText("拒绝退款");
                    } else {
                        holder.zhuangtai.setText("数据接收失败");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (orderstate.equals("6")) {
                holder.zhuangtai.setText("已取消订单");
                holder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("7")) {
                holder.zhuangtai.setText("待确认");
                holder.kuai22.setVisibility(View.GONE);
            } else {
                holder.zhuangtai.setText("数据出错");
                holder.kuai22.setVisibility(View.GONE);
            }
            // Nights are the whole days between two yyyy-MM-dd dates. For example, a difference of
            // 172,800,000 ms divided by 86,400,000 ms per day gives 2, shown as 共2晚. The long
            // division truncates toward zero.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d1;
            Date d2;
            // If either date is null or not in this format, the exception is swallowed and
            // time_num keeps its layout text.
            try {
                d1 = df.parse(time1);
                d2 = df.parse(time2);
                long diff = d2.getTime() - d1.getTime();
                // days is an instance field, so each row overwrites it.
                days = diff / (1000 * 60 * 60 * 24);
                holder.time_num.setText("共" + days + "晚");
            } catch (Exception e) {

            }
            finalHolder = holder;
            // The download runs off the main thread because Android refuses network access there.
            // post then hands the Bitmap back to the main thread, where views may be changed. A
            // null Bitmap from a failed download clears the image.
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
            // A final copy is needed because refundstate is reassigned above, so the anonymous
            // listeners cannot capture it.
            final String finalRefundstate = refundstate;
            finalHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean's order id, not the row index, along with the state, image
                    // URL and names the listener needs to act on this order.
                    onItemClick.OnWtglItemCliek(id, "button", orderstate, finalRefundstate, goodimg, roomtype, goodname);
                }
            });
            // Uses the same fields as the button but the type "jump", which is how the listener
            // tells the two taps apart.
            finalHolder.kuaikuai3.setOnClickListener(new View.OnClickListener() {//房间跳转
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "jump", orderstate, finalRefundstate, goodimg, roomtype, goodname);
                }
            });
        }
        return convertView;
    }

    /**
     * Night count from the most recent getView call; all rows share it.
     */
    private Long days;

    /**
     * Caches the views found in one inflated row so that getView can fill them field by field.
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
     * Holder of row view references exposed through getter and setter pairs; ll_yk_item has no
     * accessor.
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
     * Tap callback. The first argument carries the bean id, type is "button" or "jump", and the
     * rest repeat the row's state, refund state, image URL, room type and product name.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String position, String type, String orderstate, String refundstate, String imgurl, String roomname, String fangming);
    }

    /**
     * Downloads and decodes an image on the calling thread, so it must not run on the main thread.
     * Returns null if the URL is malformed, the connection throws an IOException, or BitmapFactory
     * cannot decode the bytes.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves myFileUrl null, so the method returns its null Bitmap early.
        if (myFileUrl == null) {
            return bitmap;
        }

        try {

            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // Marks the connection for reading so the response body can be read through
            // getInputStream.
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
