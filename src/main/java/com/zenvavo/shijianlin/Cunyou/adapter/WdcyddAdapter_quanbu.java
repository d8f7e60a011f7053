/*
 * Turns a list of WdcyddBean into ListView rows, but only when the adapter was built with type 1.
 * In that case each row is a fresh dd_list_list2 layout showing the manager name and the money.
 * Taps on the row's button and on its kuaikuai3 block go to the supplied listener, together with
 * the row's id and the tag "button" or "jump". The list is kept by reference, so getCount and
 * getView always read the caller's current contents. A private helper can also fetch a bitmap over
 * HTTP.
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
import java.util.List;

public class WdcyddAdapter_quanbu extends BaseAdapter {
    /**
     * Stored as passed, not copied, so changes the caller makes show up on the next getCount or
     * getView; a null list makes getCount throw.
     */
    private List<WdcyddBean> listItems;
    private LayoutInflater layoutInflater;
    private OnWtglItemListener onItemClick;
    /**
     * Only 1 leads to a filled row; for any other value getView hands back the convertView it
     * received, unchanged.
     */
    private int Beantype;
    public WdcyddAdapter_quanbu(Context context,
                                List<WdcyddBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        // getView inflates through mInflater. Its field initializer (= null) runs before this
        // constructor body, so this line is what leaves it non-null.
        mInflater = LayoutInflater.from(context);
    }


    /**
     * An empty list gives zero rows, and then the ListView never calls getView.
     */
    public int getCount() {

        return listItems.size();
    }

    /**
     * Every position returns null, so asking the ListView for an item never yields a WdcyddBean.
     */
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;

    }

    private LayoutInflater mInflater = null;

    /**
     * position must lie in 0..size-1, or listItems.get throws IndexOutOfBoundsException. A new row
     * is inflated on each call rather than reusing convertView.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WdcyddBean listItem = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        if (Beantype == 1) {
            ViewHolder holder = new ViewHolder();
            // A null parent means the root element's layout params from dd_list_list2 are not
            // resolved against the ListView.
            convertView = mInflater.inflate(R.layout.dd_list_list2, null);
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

            convertView.setTag(holder);
            // The id is captured as final so each anonymous listener carries its own row's id. For
            // example, if row 2 has id "17", tapping its button reports ("17", "button").
            final String guanjia = listItems.get(position).getGuanjia_name();
            String money = listItems.get(position).getMoney();
            final String id = listItems.get(position).getId();
            holder.guanjia.setText(guanjia);
            holder.money.setText(money);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onItemClick is called with no null check, so a null listener given to the
                    // constructor throws here on the first tap.
                    onItemClick.OnWtglItemCliek(id, "button");
                }
            });
            holder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id, "jump");
                }
            });
        }
        return convertView;
    }

    /**
     * A plain holder of view references, reachable only through its getters and setters.
     */
    class ListItemView { //自定义控件集合
        private TextView TV_number1;
        private TextView TV_out_money;
        private TextView TV_text;
        private TextView TV_zhuangtai;
        private TextView TV_symoney;
        private TextView TV_tradeType;
        private TextView TV_time;
        private TextView TV_ok_numberr;
        private LinearLayout ll_yk_item;
        private Button button;
        private ImageView gou;
        private TextView zongmoney;
        private TextView fa_name;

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
     * Holds the views found in dd_list_list2. getView sets text or listeners only on guanjia,
     * money, button and kuaikuai3; the other views are looked up but not written.
     */
    class ViewHolder {
        public TextView guanjia, zhuangtai, shangpinmingcheng, fangjianleixin, time1, time2, num, time_num, money;
        public Button button;
        public LinearLayout kuaikuai3;
        public String id;
    }

    /*
    * 接口:用于通过外部对listview内条目上按钮的点击进行监听
    * */
    public interface OnWtglItemListener {
        /**
         * From this adapter, state is always either "button" (the row's button) or "jump" (the
         * kuaikuai3 block).
         */
        public void OnWtglItemCliek(String id, String state);
    }

    /**
     * * @param imageUri 图像地址
     * * @return bitmap
     */
    private Bitmap returnBitMap1(String imageUri) {
        // Opens an HTTP connection to imageUri and decodes the response body with BitmapFactory.
        // If an IOException occurs, the trace is printed and the method returns whatever bitmap
        // exists so far, often null. A malformed URI leaves myFileUrl null, so openConnection then
        // throws a NullPointerException that the IOException catch does not handle.
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(imageUri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed only when decoding finishes without throwing.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
