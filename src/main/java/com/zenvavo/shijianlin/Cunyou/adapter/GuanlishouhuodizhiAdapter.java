/*
 * Feeds an Android list with one row per LianxirenBean, showing the user, phone and detail
 * address, and marking whether the entry's is_select flag equals "1". getCount follows the size of
 * the list passed in. getView reads each bean by position, inflates a fresh row, fills it and
 * wires its tap targets. Every tap goes to the single OnWtglItemListener with an action string
 * ("shanchu", "xiugai" or "moren") and the bean's fields. The adapter itself never changes the
 * list, so the owner acts on the callback and must call notifyDataSetChanged if it edits the list
 * afterwards.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GuanlishouhuodizhiAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so edits the caller makes to this list show up on the next
     * getCount and getView pass.
     */
    private List<LianxirenBean> listItems;
    private LayoutInflater layoutInflater;
    private static int selectedPosition = -1;

    private OnWtglItemListener onItemClick;
    private Context context;
    private LayoutInflater mInflater = null;
    /**
     * Chooses what getView builds; only the value 1 produces a filled row.
     */
    private int Beantype;


    /**
     * The context is used only to obtain the LayoutInflater. The listener is called from every tap
     * handler, so it should be set before rows can be clicked.
     */
    public GuanlishouhuodizhiAdapter(Context context, List<LianxirenBean> listItems,
                                     OnWtglItemListener onItemClick,int Beantype) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Receives every row action: id identifies the entry, type is the action string, and the
     * remaining arguments copy the bean fields so the handler needs no lookup by position. address
     * and dizhi are separate values, from getAddress and getDetail_address, and is_select carries
     * the flag as read when the row was built.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String id, String type,String user,String phone,String address,String code,String dizhi,String is_select);
    }

    @Override
    public int getCount() {
        // Row count is read live from the list, so it matches the positions getView can index with
        // listItems.get.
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
    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    /**
     * Builds the row for position from scratch on each call; when Beantype is 1, convertView is
     * replaced by a new inflation rather than refilled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LianxirenBean bean = listItems.get(position);
        ListItemView listItemView = new ListItemView();

        if (Beantype==1) {
            ViewHolder holder= null;
            holder = new ViewHolder();

            // A new row is inflated and its child views are looked up into a fresh ViewHolder,
            // which is then attached to the row as its tag.
            convertView = mInflater.inflate(R.layout.guanlishouhuodizhi_list, null);
            holder.tubiao1=(ImageView) convertView.findViewById(R.id.tubiao1);
            holder.shanchu123=(ImageView) convertView.findViewById(R.id.shanchu123);
            holder.xiugai123=(ImageView) convertView.findViewById(R.id.xiugai123);
            holder.dizhi=(TextView) convertView.findViewById(R.id.dizhi);
            holder.user=(TextView) convertView.findViewById(R.id.name);
            holder.phone=(TextView) convertView.findViewById(R.id.phone);
            holder.morendizhi=(TextView) convertView.findViewById(R.id.morendizhi);
            holder.bianji=(TextView) convertView.findViewById(R.id.bianji);
            holder.shanchu=(TextView) convertView.findViewById(R.id.shanchu);


            convertView.setTag(holder);
            // Values are captured as final locals so the click handlers below report the fields as
            // they were when this row was built, even if the bean is replaced later.
            final String user = listItems.get(position).getUser();
            final String phone = listItems.get(position).getPhone();
            final String id = listItems.get(position).getId();
            final String dizhi = listItems.get(position).getDetail_address();
            final String is = listItems.get(position).getIs_select();
            final String code = listItems.get(position).getCode();
            final String address = listItems.get(position).getAddress();
            holder.user.setText(user);
            holder.phone.setText(phone);
            holder.dizhi.setText(dizhi);
            // Delete and edit each have two tap targets, an icon and a text label, and both send
            // the same action string; for example, tapping either shanchu123 or shanchu calls the
            // listener with type "shanchu" and this row's id.
            holder.shanchu123.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id,"shanchu",user,phone,address,code,dizhi,is);
                }
            });
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id,"shanchu",user,phone,address,code,dizhi,is);
                }
            });
            holder.xiugai123.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "xiugai",user,phone,address,code,dizhi,is);
                }
            });
            holder.bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "xiugai",user,phone,address,code,dizhi,is);
                }
            });

            // The morendizhi label sends "moren" whether or not the entry is already flagged; the
            // current flag goes along as the last argument so the handler can tell the two cases
            // apart.
            holder.morendizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id, "moren",user,phone,address,code,dizhi,is);
                }
            });

            // is_select "1" marks the entry with the orange label color, the xuanzhong icon and
            // the first label text; any other value gets the gray color, the weixuanzhong icon and
            // the second label text. Each branch sets all three so the label and icon always
            // agree.
            if(is.equals("1")){

                holder.morendizhi.setTextColor(Color.parseColor("#ff7f00"));
                holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                holder.morendizhi.setText("默认地址");

            }else{
                holder.morendizhi.setTextColor(Color.parseColor("#999999"));
                holder.tubiao1.setImageResource(R.drawable.weixuanzhong);
                holder.morendizhi.setText("设置默认");
            }

        }
        return convertView;
    }
    /**
     * Holds the child views looked up in getView for one row.
     */
    class ViewHolder {
       public TextView user;
       public TextView bianji;
       public TextView phone;
       public TextView dizhi;
       public TextView morendizhi;
       public TextView shanchu;
       public ImageView xiugai123;
       public ImageView shanchu123;
       public ImageView tubiao1;
       public String id;
       public RelativeLayout kuaikuai6;

    }
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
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
    class ListItemView {
        private LinearLayout ll_yk_item;
        private ImageView gou;
        private TextView TV_symoney;
        private TextView TV_text;
        private TextView TV_tradeType;
        private TextView zongmoney;
        private TextView fa_name;
        private TextView TV_zhuangtai;
        private TextView TV_out_money;
        private TextView TV_time;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private Button button;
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
}
