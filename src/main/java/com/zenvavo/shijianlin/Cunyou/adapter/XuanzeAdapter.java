/*
 * Shows a list of LianxirenBean contacts, one of which is drawn as selected. The selection lives
 * in a static index shared by every instance. When a row is drawn as selected, its trimmed name
 * and phone, plus the bean id, are written into the ClientApp application object. While the index
 * is negative, rows flagged is_default "1" are treated as selected; once setSelectedPosition
 * stores an index, only that row is. Each row's delete and edit icons report to the listener with
 * the row's id, a tag, the user, the phone and the user_id.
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

import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class XuanzeAdapter extends BaseAdapter {
    private List<LianxirenBean> listItems;
    private LayoutInflater layoutInflater;
    private OnWtglItemListener onItemClick;
    private int Beantype;
    /**
     * Kept so getView can reach the application object (ClientApp) and record the chosen contact
     * there.
     */
    private Context context;
    public XuanzeAdapter(Context context,
                         List<LianxirenBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        // Needed because the field initializer mInflater = null runs before this constructor body.
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Row count is the current size of the caller's list; null throws.
     */
    public int getCount() {
        return listItems.size();
    }

    /**
     * Returns null for any position; item ids below are always 0.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int position) {
        return 0;

    }

    private LayoutInflater mInflater = null;
    /**
     * Static, so it is shared by every XuanzeAdapter and outlives any one adapter. For example,
     * after setSelectedPosition(2), a new adapter over a different list still highlights its row 2
     * until the value is set back to -1. A value of -1 means nothing is picked, so the
     * default-contact rule applies.
     */
    private static int selectedPosition=-1;

    /**
     * Only stores the index; rows change look only when getView runs again, for instance after the
     * adapter is notified of a data change.
     */
    public static void setSelectedPosition(int position){
        selectedPosition=position;
    }
    /**
     * Inflates a new xuanze_list row on each call, binds user and phone, and wires the delete and
     * edit icons. It then picks one of three looks: default-selected, explicitly selected or
     * unselected. Row taps are not handled here; selection changes only through
     * setSelectedPosition.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LianxirenBean listItem = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        if (Beantype == 1) {

            final ViewHolder holder;
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.xuanze_list, null);
            holder.user = (TextView) convertView.findViewById(R.id.user);
            holder.phone = (TextView) convertView.findViewById(R.id.phone66);
            holder.kuaikuai6 = (RelativeLayout) convertView.findViewById(R.id.kuaikuai6);
            holder.tubiao1= (ImageView) convertView.findViewById(R.id.tubiao1);
            holder.shanchu123= (ImageView) convertView.findViewById(R.id.shanchu123);
            holder.xiugai123= (ImageView) convertView.findViewById(R.id.xiugai123);

                convertView.setTag(holder);
            final String user = listItems.get(position).getUser();
            final String phone = listItems.get(position).getPhone();
            // These values are final so the icon listeners keep this row's values after getView
            // returns.
            final String id = listItems.get(position).getId();
            final String user_id = listItems.get(position).getUser_id();
            final String is_default = listItems.get(position).getIs_default();
            holder.user.setText(user);
            holder.phone.setText(phone);

            holder.shanchu123.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon reports tag "shanchu".
                    onItemClick.OnWtglItemCliek(id, "shanchu",user,phone,user_id);
                }
            });
            holder.xiugai123.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit icon reports tag "xiugai" with the same four other values.
                    onItemClick.OnWtglItemCliek(id, "xiugai",user,phone,user_id);
                }
            });
            // Throws NullPointerException if is_default is null. While no row is picked, a default
            // contact, marked "1", is drawn as selected and written into ClientApp when drawn.
            if (is_default.equals("1") && selectedPosition < 0){
                holder.user.setEnabled(true);
                holder.phone.setEnabled(true);
                holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                holder.shanchu123.setImageResource(R.drawable.shanchuxuanzhong);
                holder.xiugai123.setImageResource(R.drawable.xuanzhongxiugai);
                // The values sent to ClientApp are read back from the TextViews and trimmed, so a
                // user " A " is stored as "A", while the id is passed untrimmed from the bean. The
                // write repeats on every redraw. If several rows are flagged "1", each one is
                // highlighted and the last one drawn is what ClientApp keeps.
                String aa=holder.user.getText().toString().trim();
                String bb=holder.phone.getText().toString().trim();
                ClientApp xw = (ClientApp) context.getApplicationContext();
                xw.setLianxiren(aa);
                xw.setLianxiren_phone(bb);
                xw.setLianxirenid(id);
                String user1=holder.user.getText().toString().trim();

            }

            // 判断是否被选中，被选中设置成true，否则false
            else if (selectedPosition==position) {
                holder.user.setEnabled(true);
                holder.phone.setEnabled(true);
                holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                holder.shanchu123.setImageResource(R.drawable.shanchuxuanzhong);
                holder.xiugai123.setImageResource(R.drawable.xuanzhongxiugai);
                String aa=holder.user.getText().toString().trim();
                String bb=holder.phone.getText().toString().trim();
                ClientApp xw = (ClientApp) context.getApplicationContext();
                xw.setLianxiren(aa);
                xw.setLianxiren_phone(bb);
                xw.setLianxirenid(id);
                String user1=holder.user.getText().toString().trim();
            }else {
                // ClientApp is not cleared here, so it keeps the values of the most recently drawn
                // highlighted row.
                holder.user.setEnabled(false);
                holder.phone.setEnabled(false);
                holder.tubiao1.setImageResource(R.drawable.weixuanzhong);
                holder.shanchu123.setImageResource(R.drawable.lajitong);
                holder.xiugai123.setImageResource(R.drawable.meixuanzhong);

            }
        }
        // For a Beantype other than 1, the received convertView is returned unchanged.
        return convertView;
    }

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
     * Holds the xuanze_list views that getView binds; the id field is not written by this adapter.
     */
    class ViewHolder {
        public TextView phone, user;
        public RelativeLayout kuaikuai6;
        public ImageView tubiao1;
        public ImageView shanchu123,xiugai123;
        public String id;
    }

    /*
    * 接口:用于通过外部对listview内条目上按钮的点击进行监听
    * */
    public interface OnWtglItemListener {
        /**
         * From this adapter, state is always "shanchu" or "xiugai", and userId is the bean's
         * user_id.
         */
        public void OnWtglItemCliek(String id, String state, String user, String phone, String userId);
    }

    /**
     * * @param imageUri 图像地址
     * * @return bitmap
     */
    private Bitmap returnBitMap1(String imageUri) {
        // Fetches imageUri over HTTP and decodes the body into a bitmap, returning null when
        // decoding yields nothing. An IOException is printed and whatever bitmap exists so far is
        // returned. A malformed URI leaves myFileUrl null, so the following openConnection call
        // throws a NullPointerException, which is not caught.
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
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
