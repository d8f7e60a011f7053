/*
 * Fills list rows with refund orders from a list of WdcyddBean, but only when the adapter was
 * built with type 1. In that case getView inflates dd_list_list1, collects its views into a
 * ViewHolder and writes labelled goodname, roomtype, time1, time2, roomnum, money and guanjia
 * name, plus a status label chosen from the refund state. It derives the number of nights from the
 * two yyyy-MM-dd dates. The product image is fetched by returnBitMap1 on a new thread and handed
 * back to the image view through post. A tap on the kuaikuai3 block reports the order id, the tag
 * "jump" and the refund state to the OnWtglItemListener passed in.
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

public class Wdcydd5Adapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private OnWtglItemListener onItemClick;
	/**
	 * Nights from the most recent getView that parsed both dates; one field shared by every row
	 * and overwritten on each call.
	 */
	private Long days;
	/**
	 * The list is held by reference, so getCount and getView see later changes the caller makes to
	 * it; beantype selects what getView builds, and only 1 is handled here.
	 */
	public Wdcydd5Adapter(Context context, List<WdcyddBean> listItems,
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
				holder.kuaikuai3 = (LinearLayout) convertView.findViewById(R.id.kuaikuai3);
				holder.kuai22 = (RelativeLayout) convertView.findViewById(R.id.kuai22);
				holder.tupian=(ImageView) convertView.findViewById(R.id.tupian);
				convertView.setTag(holder);
			}
			// Row values are copied into finals so the click listener and the image thread below
			// can capture them.
			final String refundstate=listItems.get(position).getRefundstate();
			final String time1=listItems.get(position).getTime1();
			final String time2=listItems.get(position).getTime2();
			final String goodimg=listItems.get(position).getGoodimg();
			final String goodname=listItems.get(position).getGoodname();
			final String roomnum=listItems.get(position).getRoomnum();
			final String roomtype=listItems.get(position).getRoomtype();
			final String money1=listItems.get(position).getMoney();
			final String guanjia1=listItems.get(position).getGuanjia_name();
			final String id=listItems.get(position).getId();
			holder.shangpinmingcheng.setText("商品名称：" + goodname);
			holder.fangjianleixin.setText("房间类型：" + roomtype);
			holder.time1.setText("入住日期：" + time1);
			holder.time2.setText("离开日期：" + time2);
			holder.num.setText("数量:" + roomnum);
			holder.money.setText("需付款：" + money1);
			holder.guanjia.setText("管家：" + guanjia1);
			// kuai22 is hidden in every row this adapter builds.
			holder.kuai22.setVisibility(View.GONE);
			// Refund codes "0", "1" and "2" each map to their own status text; any other code gets
			// a fourth, fallback label.
			if(refundstate.equals("0")){
				holder.zhuangtai.setText("退款中");
			}else if(refundstate.equals("1")){
				holder.zhuangtai.setText("退款成功");
			}else if(refundstate.equals("2")){
				holder.zhuangtai.setText("拒绝退款");
			}else{
				holder.zhuangtai.setText("联系客服");
			}
			// Nights are the millisecond difference divided by 1000*60*60*24 = 86,400,000, which
			// still fits in an int; for example 172,800,000 ms gives 2, and integer division drops
			// the remainder, so 82,800,000 ms gives 0.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// A null or unparsable date throws, the exception is swallowed, and time_num keeps
			// whatever text the layout gave it.
			try {
			java.util.Date d1 = df.parse(time1);
			java.util.Date d2 = df.parse(time2);
			 days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
			holder.time_num.setText("共" + days + "晚");
			} catch (Exception e) {

			}
			
			// Copied to a final local so the anonymous Runnable can reach the holder.
			final ViewHolder finalHolder = holder;
			// returnBitMap1 blocks on the network, so it runs on a worker thread; post queues
			// setImageBitmap back onto the thread that owns the view, and a null result from a
			// failed download clears the image.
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
			
			// The whole kuaikuai3 block is the row's tap target; it sends the captured id, the
			// fixed action "jump" and the raw refund code.
			holder.kuaikuai3
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClick.OnWtglItemCliek(id, "jump", refundstate);
								}
			});
		}
			
		return convertView;
	}

	/**
	 * Row tap callback; s carries the action name and j the refund state code.
	 */
	public interface OnWtglItemListener {
		public void OnWtglItemCliek(String id, String s, String j);
	}

	/**
	 * Row views looked up once after inflation and stored as the row's tag.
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
	 * Plain container of view references with one getter and one setter per field; getView creates
	 * one per call.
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
	 * Returns null if the URL is malformed or if connecting or reading throws an IOException;
	 * otherwise it returns what BitmapFactory decodes, which is also null when the bytes are not
	 * an image. It blocks on the network and is called only from the worker thread started in
	 * getView.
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
