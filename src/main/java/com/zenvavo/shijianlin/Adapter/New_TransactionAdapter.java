/*
 * Lists ShareBean items with the holder pattern: getView inflates newok_list only when no recycled
 * view is offered, keeps its five TextViews in a ListItemView tag, and reads them back from that
 * tag when a view is reused. Each call then writes the bean's Time, Leixin, Ok_money, Ok_number
 * and Zong_money strings into those views. The constructor sets only the inflater, so setListItems
 * must supply a list before the adapter is queried.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.ShareBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class New_TransactionAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<ShareBean> listItems;

    public New_TransactionAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Caches one row's five TextViews so a recycled view needs no further findViewById lookups.
     */
    class ListItemView {
        private TextView TV_Time;
        private TextView TV_Leixin;
        private TextView TV_Ok_money;
        private TextView TV_Ok_number;
        private TextView TV_Zong_money;

        public TextView getTV_Time() {
            return TV_Time;
        }

        public void setTV_Time(TextView TV_Time) {
            this.TV_Time = TV_Time;
        }

        public TextView getTV_Leixin() {
            return TV_Leixin;
        }

        public void setTV_Leixin(TextView TV_Leixin) {
            this.TV_Leixin = TV_Leixin;
        }

        public TextView getTV_Ok_money() {
            return TV_Ok_money;
        }

        public void setTV_Ok_money(TextView TV_Ok_money) {
            this.TV_Ok_money = TV_Ok_money;
        }

        public TextView getTV_Ok_number() {
            return TV_Ok_number;
        }

        public void setTV_Ok_number(TextView TV_Ok_number) {
            this.TV_Ok_number = TV_Ok_number;
        }

        public TextView getTV_Zong_money() {
            return TV_Zong_money;
        }

        public void setTV_Zong_money(TextView TV_Zong_money) {
            this.TV_Zong_money = TV_Zong_money;
        }
    }

    public List<ShareBean> getListItems() {
        return listItems;
    }

    /**
     * Swaps the list reference only; no refresh is triggered here, so the caller must make the
     * list redraw.
     */
    public void setListItems(List<ShareBean> listItems) {
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException until setListItems has supplied a list.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView myListItemView;
        // A null convertView means no view can be recycled, so one is inflated and its views are
        // stored as the tag. Otherwise the tag set on an earlier call is cast back, which holds
        // because this adapter tags views only with ListItemView.
        if (convertView == null) {
            myListItemView = new ListItemView();
            convertView = layoutInflater.inflate(R.layout.newok_list, null);
            myListItemView.setTV_Time((TextView) convertView.findViewById(R.id.time));
            myListItemView.setTV_Leixin((TextView) convertView.findViewById(R.id.leixin));
            myListItemView.setTV_Ok_money((TextView) convertView.findViewById(R.id.ok_money));
            myListItemView.setTV_Ok_number((TextView) convertView.findViewById(R.id.ok_number));
            myListItemView.setTV_Zong_money((TextView) convertView.findViewById(R.id.zong_money));
            convertView.setTag(myListItemView);
        } else {
            myListItemView = (ListItemView) convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row never keeps text from the
        // position it showed before.
        myListItemView.getTV_Time().setText(listItems.get(position).getTime());
        myListItemView.getTV_Leixin().setText(listItems.get(position).getLeixin());
        myListItemView.getTV_Ok_money().setText(listItems.get(position).getOk_money());
        myListItemView.getTV_Ok_number().setText(listItems.get(position).getOk_number());
        myListItemView.getTV_Zong_money().setText(listItems.get(position).getZong_money());
        return convertView;
    }
}
