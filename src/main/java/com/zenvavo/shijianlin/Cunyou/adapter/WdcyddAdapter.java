/*
 * Fills list rows with orders from a list of WdcyddBean in one of two forms, chosen by the
 * beantype given at construction. Type 1 inflates dd_list_list1 and shows only the raw guanjia
 * name and money. Type 2 uses the same layout with labelled goodname, roomtype, dates, roomnum,
 * money and guanjia name, a night count derived from the two dates, and a product image that
 * returnBitMap1 downloads on a new thread and posts back to the image view. In both forms the
 * button and the kuaikuai3 block report the order id, an action tag and the order number to the
 * OnWtglItemListener; type 2 also passes the money string.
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
import java.util.List;

public class WdcyddAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private OnWtglItemListener onItemClick;
	/**
	 * Nights from the most recent type 2 getView whose dates both parsed; one field shared by all
	 * rows and overwritten per call.
	 */
	private Long days;

	/**
	 * Keeps the caller's list reference, so row count and contents follow changes made to that
	 * list; beantype picks the row form used by every getView call.
	 */
	public WdcyddAdapter(Context context, List<WdcyddBean> listItems,
						 OnWtglItemListener onItemClick, int beantype) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.onItemClick = onItemClick;
		this.onItemClick = onItemClick;
		this.Beantype = beantype;
		mInflater = LayoutInflater.from(context);
	}

	private LayoutInflater mInflater = null;
	private List<WdcyddBean> listItems = null;
	private int Beantype;

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WdcyddBean cpm = listItems.get(position);
		ViewHolder holder = null;
		final ListItemView listItemView = new ListItemView();
		// Type 1 skips the image view, the dates and the labels, so tupian stays unset in this
		// holder.
		if (Beantype == 1) {
			holder = new ViewHolder();
			{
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
				convertView.setTag(holder);
			}

			// Captured as finals for the click listeners below.
			final String guanjia =listItems.get(position).getGuanjia_name();
			final String money = listItems.get(position).getMoney();
			final String id = listItems.get(position).getId();
			final String ordernum=listItems.get(position).getOrdernum();

			// Written without label prefixes, unlike the type 2 rows.
			holder.guanjia.setText(guanjia);
			holder.money.setText(money);

			// The fourth callback argument is an empty string here because type 1 rows send no
			// amount.
			holder.button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClick.OnWtglItemCliek(id,"button",ordernum,"");
				}
			});
			
			// The kuaikuai3 block reports the same data as the button but with the action "jump",
			// so the listener tells the two taps apart by s.
			holder.kuaikuai3
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							onItemClick.OnWtglItemCliek(id, "jump",ordernum,"");
						}
					});
		} else if(Beantype == 2){
			// Type 2 also binds tupian, which the image thread below needs.
			holder = new ViewHolder();
			{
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
				holder.tupian=(ImageView) convertView.findViewById(R.id.tupian);
				convertView.setTag(holder);
			}
			// Row values copied to finals so the listeners and the image thread can capture them.
			final String ordernum=listItems.get(position).getOrdernum();
			final String time1=listItems.get(position).getTime1();
			final String time2=listItems.get(position).getTime2();
			final String goodimg=listItems.get(position).getGoodimg();
			final String goodname=listItems.get(position).getGoodname();
			final String roomnum=listItems.get(position).getRoomnum();
			final String roomtype=listItems.get(position).getRoomtype();
			final String money1=listItems.get(position).getMoney();
			final String guanjia1=listItems.get(position).getGuanjia_name();
			final String id = listItems.get(position).getId();
			holder.shangpinmingcheng.setText("商品名称：" + goodname);
			holder.fangjianleixin.setText("房间类型：" + roomtype);
			holder.time1.setText("入住日期：" + time1);
			holder.time2.setText("离开日期：" + time2);
			holder.num.setText("数量:" + roomnum);
			holder.money.setText("需付款：" + money1);
			holder.guanjia.setText("管家：" + guanjia1);
			// Nights equal the millisecond gap divided by 86,400,000 (1000*60*60*24, small enough
			// for int arithmetic); a 259,200,000 ms gap gives 3, and integer division truncates,
			// so a gap one hour short of a day gives 0.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// If either date is null or cannot be parsed, the exception is swallowed and time_num
			// keeps the layout's own text.
			try {
				java.util.Date d1 = df.parse(time1);
				java.util.Date d2 = df.parse(time2);
				days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
				holder.time_num.setText("共" + days + "晚");
			} catch (Exception e) {

			}

			// A final copy of the holder for use inside the anonymous Runnable.
			final ViewHolder finalHolder = holder;
			// The blocking download runs on a worker thread; post moves setImageBitmap back onto
			// the view's thread, and a null bitmap from a failed fetch clears the image.
			new Thread(new Runnable() {

				@Override
				public void run() {

					final Bitmap bitmap=returnBitMap1(goodimg);

					finalHolder.tupian.post(new Runnable() {

						@Override
						public void run() {

							finalHolder.tupian.setImageBitmap(bitmap);

						}
					});

				}
			}).start();

			// Sends the raw money string as the fourth argument alongside the id and order number.
			holder.button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClick.OnWtglItemCliek(id,"button",ordernum,money1);
				}
			});

			// Same payload as the button, distinguished only by the action "jump".
			holder.kuaikuai3
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							onItemClick.OnWtglItemCliek(id, "jump",ordernum,money1);
						}
					});
		}
			
		return convertView;
	}

	/**
	 * Row tap callback: s is "button" or "jump", j the order number and n the money string, which
	 * is empty for type 1.
	 */
	public interface OnWtglItemListener {
		public void OnWtglItemCliek(String id, String s, String j, String n);
	}

	/**
	 * Row views looked up once per inflated row and stored as its tag; which of these fields are
	 * filled depends on the type branch in getView.
	 */
	class ViewHolder {
		public String id;
		public TextView guanjia;
		public TextView zhuangtai;
		public TextView shangpinmingcheng;
		public TextView fangjianleixin;
		public TextView time1;
		public TextView time2;
		public TextView num;
		public TextView time_num;
		public TextView money;
		public Button button;
		public LinearLayout kuaikuai3;
		public RelativeLayout kuai22;
		public ImageView tupian;
	}

	/**
	 * Plain holder of view references with one getter and one setter per field; getView makes one
	 * per call.
	 */
	class ListItemView {
		private TextView TV_tradeType;
		private TextView TV_zhuangtai;
		private TextView TV_time;
		private TextView TV_out_money;
		private TextView TV_number1;
		private TextView TV_ok_numberr;
		private TextView TV_symoney;
		private TextView TV_text;
		
		private LinearLayout ll_yk_item;
		private ImageView gou;
		private TextView zongmoney;
		private TextView fa_name;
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

		public void setTV_tradeType(TextView tV_tradeType) {
			TV_tradeType = tV_tradeType;
		}

		public TextView getTV_zhuangtai() {
			return TV_zhuangtai;
		}

		public void setTV_zhuangtai(TextView tV_zhuangtai) {
			TV_zhuangtai = tV_zhuangtai;
		}

		public TextView getTV_time() {
			return TV_time;
		}

		public void setTV_time(TextView tV_time) {
			TV_time = tV_time;
		}

		public TextView getTV_out_money() {
			return TV_out_money;
		}

		public void setTV_out_money(TextView tV_out_money) {
			TV_out_money = tV_out_money;
		}

		public TextView getTV_number1() {
			return TV_number1;
		}

		public void setTV_number1(TextView tV_number1) {
			TV_number1 = tV_number1;
		}

		public TextView getTV_ok_numberr() {
			return TV_ok_numberr;
		}

		public void setTV_ok_numberr(TextView tV_ok_numberr) {
			TV_ok_numberr = tV_ok_numberr;
		}

		public TextView getTV_symoney() {
			return TV_symoney;
		}

		public void setTV_symoney(TextView tV_symoney) {
			TV_symoney = tV_symoney;
		}

		public TextView getTV_text() {
			return TV_text;
		}

		public void setTV_text(TextView tV_text) {
			TV_text = tV_text;
		}

	}
	
	/**
	 * Gives null for a malformed URL or when connecting or reading throws an IOException;
	 * otherwise it gives BitmapFactory's decode result, which is null for data that is not an
	 * image. It is called from the worker thread in getView because it blocks on the network.
	 */
	private Bitmap returnBitMap1(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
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
