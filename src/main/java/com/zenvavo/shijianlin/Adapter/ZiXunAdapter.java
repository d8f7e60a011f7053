/*
 * Binds a list of Zixun_Bean items to list rows through BaseAdapter. The constructor stores the
 * list, a view type, a click listener and an image loader. Then getView, only when the type is 1,
 * inflates a zixun_list row and fills its text fields from the item at that position. It also
 * starts a Glide image load, wires the kuai block to report the item's id to the listener, and
 * turns the creation time into an elapsed-time label. The nested ViewHolder and ListItemView
 * classes only hold widget references.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.ImageUtil.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 资讯适配器
 */
public class ZiXunAdapter extends BaseAdapter {
    /**
     * The caller's list object itself is kept, and getCount and getView read it on every call, so
     * it must not be null and changes to it show up on the next refresh.
     */
    private List<Zixun_Bean> listItems;
    private LayoutInflater layoutInflater;
    private LayoutInflater mInflater = null;
    private Context context;
    /**
     * Selects how rows are built; getView renders content only for the value 1.
     */
    private int Beantype;
    /**
     * Receives the item id when a row's kuai block is clicked; it must be non-null by the time a
     * click happens.
     */
    private OnWtglItemListener onItemClick;
    /**
     * Queried per row with getBitmapFromCache, keyed by the item's image URL.
     */
    private ImageLoader mImageLoader;
    private ImageView zixun_imag;

    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String id);
    }

    public ZiXunAdapter(Context context, List<Zixun_Bean> listItems, OnWtglItemListener onItemClik, int bean_type, ImageLoader mImageLoader) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClik;
        this.Beantype = bean_type;
        mInflater = LayoutInflater.from(context);
        this.onItemClick = onItemClik;
        this.mImageLoader = mImageLoader;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Follows the live list's size, so the row count always matches what the caller has put in
        // it.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being told.
        Zixun_Bean item = listItems.get(position);
        ZiXunAdapter.ListItemView listItemView = new ZiXunAdapter.ListItemView();

        // For any other Beantype no row is built and the convertView passed in is returned as is,
        // which may be null.
        if (Beantype == 1) {//资讯界面
            ZiXunAdapter.ViewHolder holder;
            holder = new ZiXunAdapter.ViewHolder();
            // A new row is inflated on every call instead of reusing convertView, so a fresh
            // holder is built and set as the tag each time; inflating with a null parent means no
            // parent layout params are applied to the row root.
            convertView = mInflater.inflate(R.layout.zixun_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.zixun_title);
            holder.refname = (TextView) convertView.findViewById(R.id.zixun_name);  //来源
            holder.looknum = (TextView) convertView.findViewById(R.id.zixun_yan);    //浏览数
            holder.createtime = (TextView) convertView.findViewById(R.id.data);      //发布时间
            holder.imgurl = (ImageView) convertView.findViewById(R.id.zixun_imag);      //图片
            holder.kuai = (LinearLayout) convertView.findViewById(R.id.kuai);          //点击跳转链接
            convertView.setTag(holder);
            String Nittitle = listItems.get(position).getTitle();
            String Nirefname = listItems.get(position).getRefname();
            int Nilooknum = listItems.get(position).getLooknum();
            String Ni = listItems.get(position).getCreatetime();
            String commentnum = listItems.get(position).getCommentnum();
            String Nimgurl = listItems.get(position).getImgurl();
            final String id = listItems.get(position).getId();
            int title = listItems.get(position).getCode();
            holder.title.setText(Nittitle);
            holder.refname.setText(Nirefname);

            // Appending "" turns the int count into text; passing the int straight to setText
            // would be read as a string resource id.
            holder.looknum.setText(Nilooknum + "");
            // Only a non-empty URL is handed to Glide, which caches both the source and
            // transformed images on disk (DiskCacheStrategy.ALL); otherwise the ImageView keeps
            // the image from the layout.
            if (!Nimgurl.equals("")) {
                Glide.with(context).load(Nimgurl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgurl);
            }
            Bitmap bitmap = mImageLoader.getBitmapFromCache(Nimgurl);
            Log.e("getcache", Nimgurl);

            // The handler captures the final id, so each row reports its own item even though the
            // click happens later.
            holder.kuai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id);
                }
            });

            try {
                URL url = new URL(Nimgurl);
                zixun_imag.setImageBitmap(BitmapFactory.decodeStream(url.openStream()));

            } catch (Exception e) {
            }

            // Both the android.net and java.text ParseException are caught and logged; on failure
            // createtime keeps the text from the layout.
            try {
                // 计算发布时间距今的间隔
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date historyDate = simpleDateFormat.parse(Ni);
                Date currentDate = new Date(System.currentTimeMillis());
                long diff = currentDate.getTime() - historyDate.getTime();
                // Each unit subtracts the larger units already counted: a diff of 7,530,000 ms
                // gives days 0, hours 2, minutes 5 and seconds 30.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff / (1000 * 60 * 60) - days * 24);
                long minutes = ((diff / (1000 * 60)) - days * 24 * 60 - hours * 60);
                long seconds = ((diff / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                StringBuffer sb = new StringBuffer();
                // Only the largest non-zero unit is shown; with the example above, days is 0 but
                // hours is 2, so the text becomes 2 followed by the xiaoshi string.
                if (days == 0L && hours == 0L && minutes == 0L) {
                    sb.append(seconds + convertView.getResources().getString(R.string.miao));
                } else if (days == 0L && hours == 0L) {
                    sb.append(minutes + convertView.getResources().getString(R.string.fen));
                } else if (days == 0L) {
                    sb.append(hours + convertView.getResources().getString(R.string.xiaoshi));
                } else {
                    sb.append(days + convertView.getResources().getString(R.string.tian));
                }
                // The chosen unit text is followed by the qian string resource.
                holder.createtime.setText(sb + convertView.getResources().getString(R.string.qian));

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }

    /**
     * Opens an HttpURLConnection to url on the calling thread and decodes the stream with default
     * options; returns null if decoding fails or an IOException occurs.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Holds widget references behind plain getters and setters, with no logic of its own.
     */
    class ListItemView { // 自定义控件集合
        private TextView zongmoney;
        private ImageView gou;
        private Button button;
        private TextView TV_tradeType;
        private TextView TV_zhuangtai;
        private TextView fa_name;
        private TextView TV_symoney;
        private TextView TV_out_money;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_text;
        private TextView TV_time;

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
     * getView fills title, refname, looknum, createtime, imgurl and kuai and stores the holder as
     * the row's tag; commentnum and id are left unset.
     */
    class ViewHolder {
        public TextView title;   //标题
        public TextView refname;     //来源
        public TextView looknum;     //浏览次数
        public TextView commentnum;  //评论次数
        public TextView id;          //id
        public TextView createtime;  //发布时间
        public ImageView imgurl;     //图片
        public LinearLayout kuai;    //图片链接到详情界面
    }


}
