/*
 * Feeds an Android list with one review row per PinlunBean: reviewer name, room type, text, time,
 * an optional reply, a star rating, up to three photos and the reviewer's avatar. getView reads
 * the bean by position, inflates a new row and fills the text fields directly. Each image is
 * fetched by returnBitMap1 on its own background thread and handed back through post, so the
 * bitmap is set on the UI thread. The photo count from getNum_tupian decides how many of the three
 * photo views are shown and fetched. Tapping the row's kuai666 area forwards the bean's fields to
 * the OnWtglItemListener with the action "button".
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

import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PinlunAdapter extends BaseAdapter{

    /**
     * Held by reference; getCount and getView read it directly, so the caller owns any edits to
     * it.
     */
    private List<PinlunBean> listItems;
    private LayoutInflater layoutInflater;

    private OnWtglItemListener onItemClick;
    private LayoutInflater mInflater = null;
    /**
     * Only the value 1 makes getView build a review row.
     */
    private int Beantype;


    /**
     * The context is used only to create the inflaters; the listener is invoked from the row click
     * handler.
     */
    public PinlunAdapter(Context context, List<PinlunBean> listItems,
                         OnWtglItemListener onItemClick, int Beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Receives the row tap with the id (the value of getEvaluate_member), the action string and
     * the review fields. The rating and photo count arrive as ints and the three photo URLs as
     * strings, so the handler can show the review without looking it up by position.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String id, String type,String user,String userimg,String roomtype,String text,int good_level,int num,String tu1,String tu2,String tu3,String time);
    }

    @Override
    public int getCount() {
        // Row count follows the list's current size.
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
     * Each call inflates a new row and a new holder, and the threads started here write only into
     * that holder's views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PinlunBean bean = listItems.get(position);
        ListItemView listItemView = new ListItemView();

        if (Beantype==1) {
            // Declared final because the background threads and posted runnables below capture it.
            final ViewHolder holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.pingjia_list, null);
            holder.user=(TextView) convertView.findViewById(R.id.user);
            holder.fangjianleixin=(TextView) convertView.findViewById(R.id.fangxin);
            holder.text=(TextView) convertView.findViewById(R.id.text1);
            holder.huifu=(TextView) convertView.findViewById(R.id.huifu);
            holder.time=(TextView) convertView.findViewById(R.id.time);
            holder.touxiang=(RoundedImageView) convertView.findViewById(R.id.a1);
            holder.img1=(RoundedImageView) convertView.findViewById(R.id.t1);
            holder.img2=(RoundedImageView) convertView.findViewById(R.id.t2);
            holder.img3=(RoundedImageView) convertView.findViewById(R.id.t3);
            holder.kuai666=(RelativeLayout) convertView.findViewById(R.id.kuai666);
            holder.ratingBar=(RatingBar) convertView.findViewById(R.id.rb);
            holder.kuai888=(LinearLayout) convertView.findViewById(R.id.kuai888);
            holder.kuai=(LinearLayout) convertView.findViewById(R.id.kuai);

            convertView.setTag(holder);
            // num selects the photo branch below. good_level and lve read the same getter; the
            // first goes to the callback and the second to the rating bar.
            final int num = listItems.get(position).getNum_tupian();
            final int good_level = listItems.get(position).getGood_level();
            final String user = listItems.get(position).getUserName();
            final String userimg = listItems.get(position).getUserimg();
            final String fangjianleixin = listItems.get(position).getRoomtype();
            final String text = listItems.get(position).getEvaluate_content();

            final String evaluate_time = listItems.get(position).getEvaluate_time();
            final String evaluate_reply_content = listItems.get(position).getEvaluate_reply_content();

            final String id = listItems.get(position).getEvaluate_member();
            final String tu1 = listItems.get(position).getTu1();
            final String tu2 = listItems.get(position).getTu2();
            final String tu3 = listItems.get(position).getTu3();

            final int lve = listItems.get(position).getGood_level();
            final String time = listItems.get(position).getEvaluate_time();

            // The integer level becomes the star value, so good_level 4 gives setStar(4.0f). The
            // bar is set non-clickable and given an empty change listener, so a rating change has
            // no effect here.
            float a = lve;
            holder.ratingBar.setClickable(false);
            holder.ratingBar.setStar(a);
            holder.ratingBar.setStepSize(RatingBar.StepSize.Half);

            holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {

                }

            });
            // Photo views are toggled by num before any fetch starts: 1 shows img1, 2 shows img1
            // and img2, and 3 shows all three. Any other value, such as 0 or 4, hides all three
            // and the kuai container. For num 2, img3 is set GONE and two threads fetch tu2 and
            // tu1.
            try {
                if(num==1){
                    holder.img1.setVisibility(View.VISIBLE);

                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);


                    // The download runs on a new thread because Android does not allow network
                    // access on the main thread. The bitmap is then set through post, which runs
                    // the runnable on the UI thread, where views may be touched.
                    new Thread(new Runnable() {
                        public void run() {
                            // A null or empty URL skips the fetch and leaves the view with the
                            // image the layout gives it.
                            if (tu1==null||tu1.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu1);
                                    holder.img1.post(new Runnable() {
                                        public void run() {
                                            holder.img1.setImageBitmap(bitmap);

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }
                    }).start();
                }else if(num==2){
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.GONE);
                    // The two fetches run in parallel, so img2 may be filled before img1.
                    new Thread(new Runnable() {
                        public void run() {
                            if (tu2==null||tu2.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu2);
                                    holder.img2.post(new Runnable() {
                                        public void run() {
                                            holder.img2.setImageBitmap(bitmap);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    }).start();

                    new Thread(new Runnable() {
                        public void run() {
                            if (tu1==null||tu1.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu1);
                                    holder.img1.post(new Runnable() {
                                        public void run() {
                                            holder.img1.setImageBitmap(bitmap);
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }
                    }).start();
                }else if(num==3){
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    // Three independent threads, one per photo; each view is updated only by the
                    // thread that fetched its own URL.
                    new Thread(new Runnable() {
                        public void run() {
                            if (tu2==null||tu2.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu2);
                                    holder.img2.post(new Runnable() {
                                        public void run() {
                                            holder.img2.setImageBitmap(bitmap);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    }).start();

                    new Thread(new Runnable() {
                        public void run() {
                            if (tu1==null||tu1.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu1);
                                    holder.img1.post(new Runnable() {
                                        public void run() {
                                            holder.img1.setImageBitmap(bitmap);
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }
                    }).start();
                    new Thread(new Runnable() {
                        public void run() {
                            if (tu3==null||tu3.equals("")) {

                            } else {
                                try {
                                    final Bitmap bitmap = returnBitMap1(tu3);
                                    holder.img3.post(new Runnable() {
                                        public void run() {
                                            holder.img3.setImageBitmap(bitmap);

                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }
                    }).start();
                }else{
                    // kuai is hidden only in this branch; with 1 to 3 photos it keeps the
                    // visibility set by the layout.
                    holder.img1.setVisibility(View.GONE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.kuai.setVisibility(View.GONE);

                }
            }catch (Exception r){

            }

            // The avatar is fetched for every row, whatever the photo count. There is no empty-URL
            // check here, and any exception from returnBitMap1 is caught, leaving the avatar
            // unset.
            new Thread(new Runnable() {
                public void run() {
                    try {

                        final Bitmap bitmap = returnBitMap1(userimg);
                        holder.touxiang.post(new Runnable() {
                            public void run() {
                                holder.touxiang.setImageBitmap(bitmap);

                            }
                        });
                    }catch (Exception r){

                    }
                }
            }).start();

            // The whole kuai666 area reports the tap, and all the captured fields go to the
            // listener with type "button".
            holder.kuai666.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id,"button",user,userimg,fangjianleixin,text,good_level,num,tu1,tu2,tu3,time);
                }
            });
            holder.user.setText(user);
            holder.fangjianleixin.setText(fangjianleixin);
            holder.text.setText(text);
            // An empty reply hides the kuai888 block; otherwise the reply text goes into huifu.
            if(evaluate_reply_content.equals("")){
                holder.kuai888.setVisibility(View.GONE);
            }else{
                holder.huifu.setText(evaluate_reply_content);
            }

            holder.time.setText(evaluate_time);
        }
        return convertView;
    }

    /**
     * Holds the views one row needs. It is created in each getView call and captured by that row's
     * image threads.
     */
    class ViewHolder {
        public RoundedImageView touxiang;
        public TextView user;
        public TextView text;
        public TextView huifu;
        public TextView fangjianleixin;
        public TextView pingfen;
        public TextView time;
        public RoundedImageView img1;
        public RoundedImageView img2;
        public RoundedImageView img3;
        public RelativeLayout kuai666;
        public LinearLayout kuai;
        public LinearLayout kuai888;
        public RatingBar ratingBar;

    }
    /**
     * Downloads and decodes one image: it builds a URL, opens an HTTP connection for input,
     * decodes the stream with BitmapFactory and closes it. It blocks until the download ends, and
     * it is called only from the background threads in getView. It returns null when decoding
     * fails or an IOException occurs.
     */
    private Bitmap returnBitMap1(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            // A malformed URL is printed and leaves myFileUrl null, so openConnection below
            // throws, and the callers catch that exception.
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null if the bytes are not a decodable image, and the callers
            // pass that result straight to setImageBitmap.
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
        private LinearLayout kuai;
        public LinearLayout getKuai() {
            return kuai;
        }

        public void setKuai(LinearLayout kuai) {
            this.kuai = kuai;
        }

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
