/*
 * Shows ShareBean items as rows, but only when the adapter's type is 1: getView then inflates a
 * new wdsc_list layout per position and fills four text fields from the bean's Wdsc getters. The
 * row image is downloaded on a new thread through returnBitMap1 and posted back to its ImageView
 * on the UI thread. Tapping the row's kuai layout passes the bean's collect id and id to the
 * OnWtglItemListener supplied at construction.
 */
package com.zenvavo.shijianlin.Adapter;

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

import com.zenvavo.shijianlin.Bean.ShareBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<ShareBean> listItems;
    private OnWtglItemListener onItemClick;
    private LayoutInflater mInflater = null;
    /**
     * Row style selector: only 1 produces a row, and any other value makes getView return
     * convertView untouched.
     */
    private int Beantype;

    /**
     * The list is kept by reference, not copied, and getView inflates with mInflater.
     */
    public MyCollectionAdapter(Context context, List<ShareBean> listItems, OnWtglItemListener onItemClick, int beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = beantype;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row for each entry in the backing list.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads row data from listItems directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Row-tap callback that receives the collect id and id read from the tapped bean.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String collectid, String id);
    }

    /**
     * Builds the row from scratch on each call, replacing convertView instead of reusing it; the
     * holder is set as the tag but never read back here.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShareBean itemBean = listItems.get(position);
        ListItemView myListItemView = new ListItemView();
        if (Beantype == 1) {
            final ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wdsc_list, null);
            holder.Wdsc_title = (TextView) convertView.findViewById(R.id.zixun_title);
            holder.Wdsc_people = (TextView) convertView.findViewById(R.id.zixun_name);
            holder.Wdsc_time = (TextView) convertView.findViewById(R.id.data);
            holder.Wdsc_look_number = (TextView) convertView.findViewById(R.id.zixun_yan);
            holder.zixun_imag = (ImageView) convertView.findViewById(R.id.zixun_imag);
            holder.kuai = (LinearLayout) convertView.findViewById(R.id.kuai);
            convertView.setTag(holder);
            String Wdsc_title = listItems.get(position).getWdsc_title();
            String Wdsc_people = listItems.get(position).getWdsc_people();
            String Wdsc_time = listItems.get(position).getWdsc_time();
            String Wdsc_look_number = listItems.get(position).getWdsc_look_number();
            // url, collectid and id are final so the image thread and the click listener can
            // capture them.
            final String url = listItems.get(position).getWdsc_img();
            final String collectid = listItems.get(position).getCollectid();
            final String id = listItems.get(position).getId();
            final ViewHolder finalHolder = holder;
            final ViewHolder finalHolder1 = holder;
            // Each call starts one thread, so the network fetch stays off the UI thread; a failed
            // download yields a null bitmap, which clears the image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitMap1(url);
                    // post queues the Runnable on the UI thread, where setImageBitmap must run;
                    // finalHolder and finalHolder1 are the same holder.
                    finalHolder.zixun_imag.post(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder1.zixun_imag.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            // Only the kuai layout reacts to taps, reporting the ids captured for this position.
            holder.kuai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(collectid, id);
                }
            });
            // The texts are set right away, before the row is returned, while the image arrives
            // later from the posted Runnable.
            holder.Wdsc_title.setText(Wdsc_title);
            holder.Wdsc_people.setText(Wdsc_people);
            holder.Wdsc_time.setText(Wdsc_time);
            holder.Wdsc_look_number.setText(Wdsc_look_number);
        }
        // For a Beantype other than 1, this returns the convertView that was passed in.
        return convertView;
    }

    /**
     * Fetches and decodes an image over HTTP on the calling thread, so it must not run on the UI
     * thread. The result is null for an unparseable URL, an IOException while connecting or
     * reading (logged), or a stream BitmapFactory cannot decode.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves myFileUrl null, so the method returns before any connection is
        // made.
        if (myFileUrl == null) {
            return bitmap;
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

    ;

    /**
     * Views of one type-1 row, set as that row's tag in getView.
     */
    class ViewHolder {
        public LinearLayout kuai;
        public TextView Wdsc_title;
        public TextView Wdsc_people;
        public TextView Wdsc_time;
        public TextView Wdsc_look_number;
        public ImageView zixun_imag;
        public String collectid;
    }

    /**
     * Holder for row views, accessed through the getters and setters below.
     */
    class ListItemView {
        private Button button;
        private LinearLayout ll_yk_item;
        private TextView TV_tradeType;
        private TextView TV_zhuangtai;
        private TextView TV_time;
        private TextView TV_out_money;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_symoney;
        private TextView TV_text;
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

}
