/*
 * Fills a list with rows built from FujinBean items, but only when the adapter's type is 1:
 * getView then inflates a fresh lvyou layout for the position and fills its title, two prices, a
 * shortened end time, a sales count and two slices of the labels string. Each row then starts its
 * own thread, which downloads the row image through returnBitMap1 and posts the bitmap back to the
 * row's ImageView on the UI thread. Tapping the row's hot_item layout hands the tour id, title and
 * image URL to the OnWtglItemListener given to the constructor.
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

import com.zenvavo.shijianlin.Bean.FujinBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LvyouAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<com.zenvavo.shijianlin.Bean.FujinBean> listItems;
    private OnWtglItemListener onItemClick;
    private ImageView zixun_imag;
    private LayoutInflater mInflater = null;
    /**
     * Row style selector: getView builds a row only when this equals 1, and for any other value it
     * hands back convertView as it was passed in.
     */
    private int Beantype;

    /**
     * Both inflaters come from the same context, and getView uses mInflater; the list is held by
     * reference, not copied, so later changes to it are seen by getCount and getView.
     */
    public LvyouAdapter(Context context, List<FujinBean> listItems, OnWtglItemListener onItemClik, int beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClik;
        this.Beantype = beantype;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Row-tap callback that receives the tour id, title and image URL read from the bean at the
     * tapped position.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String id, String title, String IMGurl);
    }

    @Override
    public int getCount() {
        // One row for each entry in the backing list.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads row data straight from listItems instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FujinBean itemBean = listItems.get(position);
        ListItemView myListItemView = new ListItemView();
        // A new layout is inflated on every call and convertView is never reused, so each
        // ViewHolder belongs to this call alone.
        if (Beantype == 1) {
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lvyou, null);
            holder.Img = (ImageView) convertView.findViewById(R.id.imageView);
            holder.Title = (TextView) convertView.findViewById(R.id.title_lvyou);
            holder.NewPrice = (TextView) convertView.findViewById(R.id.zixun_money);
            holder.OldPrice = (TextView) convertView.findViewById(R.id.zixun_money2);
            holder.time = (TextView) convertView.findViewById(R.id.jzrq);
            holder.sell = (TextView) convertView.findViewById(R.id.zixun_xiaoshou);
            holder.Layout_Item = (LinearLayout) convertView.findViewById(R.id.hot_item);
            holder.aa = (TextView) convertView.findViewById(R.id.aa);
            holder.bb = (TextView) convertView.findViewById(R.id.bb);
            // The holder is stored as the tag, but this branch never reads a tag back.
            convertView.setTag(holder);
            String title = listItems.get(position).getTitle();
            // Img1 and tourId are final so the image thread and the click listener below can
            // capture them.
            final String Img1 = listItems.get(position).getImgurl();
            String NewPrice = String.valueOf(listItems.get(position).getVipsalemeney());
            String OldPrice = String.valueOf(listItems.get(position).getSalemeney());
            String time = listItems.get(position).getEndtime();
            String sell = listItems.get(position).getSalecount();
            final String tourId = listItems.get(position).getTourId();
            String labels = listItems.get(position).getLabels();
            holder.Title.setText(title);
            holder.NewPrice.setText(NewPrice);
            holder.OldPrice.setText(OldPrice);
            // time must hold at least 10 characters: the first 10 are kept, then characters 5 to
            // 9, so text shaped yyyy-MM-dd... ends up as MM-dd; a shorter string throws
            // StringIndexOutOfBoundsException.
            String time11 = time.substring(0, 10);
            String time2 = time11.substring(5, 10);
            holder.time.setText("截至至：" + time2);
            holder.sell.setText("已售：" + sell);
            // labels must be at least 13 characters long: aa shows characters 2 to 5 and bb shows
            // characters 9 to 12, and a shorter string throws StringIndexOutOfBoundsException.
            holder.aa.setText(labels.substring(2, 6));
            holder.bb.setText(labels.substring(9, 13));
            // Both names refer to the same holder object.
            final ViewHolder finalHolder2 = holder;
            final ViewHolder finalHolder = holder;
            // The download runs on its own thread, one per getView call, because network I/O
            // cannot run on the UI thread; the bitmap is then passed through View.post so
            // setImageBitmap runs on the UI thread, and a null result clears the image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitMap1(Img1);
                    finalHolder2.Img.post(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.Img.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            // Clicks are caught on the hot_item layout rather than on the whole row, and they
            // report the values captured for this position.
            holder.Layout_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(tourId, title, Img1);
                }
            });
        }
        // When Beantype is not 1, this is the convertView the list passed in, unchanged.
        return convertView;
    }

    /**
     * Opens an HTTP connection and decodes the response on the calling thread, so it must run off
     * the UI thread. It returns null when the URL cannot be parsed, when connecting or reading
     * throws an IOException (which is logged), or when BitmapFactory cannot decode the stream.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves myFileUrl null, so no connection is tried.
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
     * Views of one type-1 row, filled once in getView and set as that row's tag.
     */
    class ViewHolder {
        public LinearLayout Layout_Item;
        public ImageView Img;
        public TextView Title, NewPrice, OldPrice, sell, aa, bb, time;

    }

    /**
     * Container for row views, reached through the getters and setters below.
     */
    class ListItemView {
        private Button button;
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
