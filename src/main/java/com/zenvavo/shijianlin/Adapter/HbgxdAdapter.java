/*
 * Shows ShareBean records as rows with a date and an added amount, each copied from the bean's
 * strings without formatting. The list is not passed to the constructor: setListItems must run
 * before the ListView calls getCount, which otherwise throws NullPointerException on the null
 * field. getView reuses recycled rows through a ListItemView holder stored as the view's tag.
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

public class HbgxdAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ShareBean> listItems;

    public HbgxdAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<ShareBean> getListItems() {
        return listItems;
    }

    /**
     * Keeps the given list by reference. This setter does not call notifyDataSetChanged, so a list
     * already on screen is redrawn only when the caller triggers it.
     */
    public void setListItems(List<ShareBean> listItems) {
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
        // Only a new row is inflated and tagged. A recycled convertView already carries its
        // holder, so the findViewById lookups run once per row view.
        if (convertView == null) {
            myListItemView = new ListItemView();
            convertView = layoutInflater.inflate(R.layout.hbgxd_list, null);
            myListItemView.setTV_Date(convertView.findViewById(R.id.date));
            myListItemView.setTV_Add_Money(convertView.findViewById(R.id.add_Money));
            convertView.setTag(myListItemView);
        } else {
            myListItemView = (ListItemView) convertView.getTag();
        }
        // 设置文字
        myListItemView.getTV_Date().setText(listItems.get(position).getData());
        myListItemView.getTV_Add_Money().setText(listItems.get(position).getAdd_Money());
        return convertView;
    }

    class ListItemView {
        private TextView TV_Date;
        private TextView TV_Add_Money;

        public TextView getTV_Date() {
            return TV_Date;
        }

        public void setTV_Date(TextView TV_Date) {
            this.TV_Date = TV_Date;
        }

        public TextView getTV_Add_Money() {
            return TV_Add_Money;
        }

        public void setTV_Add_Money(TextView TV_Add_Money) {
            this.TV_Add_Money = TV_Add_Money;
        }
    }
}
