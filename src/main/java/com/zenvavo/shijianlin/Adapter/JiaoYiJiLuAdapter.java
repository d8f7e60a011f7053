/*
 * Shows JiaoYiJiLuBean trade records in the jiaoyijilu_list layout. Each bean fills one row with
 * its time, type, price, count and total, copied as stored with no formatting or colour. The list
 * field starts null, so setListItems must run before the ListView calls getCount. getView inflates
 * and tags a row only when it gets no recycled view; otherwise it reads the holder back from the
 * tag. It then rebinds all five texts.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.JiaoYiJiLuBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class JiaoYiJiLuAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<JiaoYiJiLuBean> listItems;

    public JiaoYiJiLuAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<JiaoYiJiLuBean> getListItems() {
        return listItems;
    }

    /**
     * Keeps the list by reference. It does not call notifyDataSetChanged, so the caller must do
     * that for a list already displayed to redraw.
     */
    public void setListItems(List<JiaoYiJiLuBean> listItems) {
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView myListItemView;
        // The cast in the else branch relies on every row view coming from this branch. Each
        // recycled view therefore carries a ListItemView as its tag.
        if (convertView == null) {
            myListItemView = new ListItemView();
            convertView = layoutInflater.inflate(R.layout.jiaoyijilu_list, null);
            myListItemView.setTV_Deal_Time(convertView.findViewById(R.id.time));
            myListItemView.setTV_Deal_Type(convertView.findViewById(R.id.type));
            myListItemView.setTV_Deal_Money(convertView.findViewById(R.id.money));
            myListItemView.setTV_Deal_Number(convertView.findViewById(R.id.number));
            myListItemView.setTV_Zong_Money(convertView.findViewById(R.id.zongmoney));
            convertView.setTag(myListItemView);
        } else {
            myListItemView = (ListItemView) convertView.getTag();
        }
        // 设置文字
        myListItemView.getTV_Deal_Time().setText(listItems.get(position).getDeal_Time());
        myListItemView.getTV_Deal_Type().setText(listItems.get(position).getDeal_Type());
        myListItemView.getTV_Deal_Money().setText(listItems.get(position).getDeal_Money());
        myListItemView.getTV_Deal_Number().setText(listItems.get(position).getDeal_Number());
        myListItemView.getTV_Zong_Money().setText(listItems.get(position).getZong_Money());
        return convertView;
    }

    /**
     * Holds the five TextViews of one row. It is created once per inflated row and reused with
     * that row through the view's tag.
     */
    class ListItemView {
        private TextView TV_Deal_Time;
        private TextView TV_Deal_Type;
        private TextView TV_Deal_Money;
        private TextView TV_Deal_Number;
        private TextView TV_Zong_Money;

        public TextView getTV_Deal_Time() {
            return TV_Deal_Time;
        }

        public void setTV_Deal_Time(TextView TV_Deal_Time) {
            this.TV_Deal_Time = TV_Deal_Time;
        }

        public TextView getTV_Deal_Type() {
            return TV_Deal_Type;
        }

        public void setTV_Deal_Type(TextView TV_Deal_Type) {
            this.TV_Deal_Type = TV_Deal_Type;
        }

        public TextView getTV_Deal_Money() {
            return TV_Deal_Money;
        }

        public void setTV_Deal_Money(TextView TV_Deal_Money) {
            this.TV_Deal_Money = TV_Deal_Money;
        }

        public TextView getTV_Deal_Number() {
            return TV_Deal_Number;
        }

        public void setTV_Deal_Number(TextView TV_Deal_Number) {
            this.TV_Deal_Number = TV_Deal_Number;
        }

        public TextView getTV_Zong_Money() {
            return TV_Zong_Money;
        }

        public void setTV_Zong_Money(TextView TV_Zong_Money) {
            this.TV_Zong_Money = TV_Zong_Money;
        }
    }


}
