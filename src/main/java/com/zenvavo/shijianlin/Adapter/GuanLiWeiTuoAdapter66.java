/*
 * Builds list rows for four kinds of record held as GuanLiWeiTuoBean objects, choosing the layout
 * and the fields to fill from the Beantype fixed at construction. getView inflates a fresh row on
 * every call and binds it through a throwaway ListItemView holder. It turns the bean's string
 * codes and decimal strings into display labels, amounts and whole-number counts. In Beantype 1
 * rows the button passes the row's id to the OnWtglItemListener given to the constructor, so the
 * caller supplies the click handling. The list is kept by reference, so changes to it are read by
 * the next getCount and getView call.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class GuanLiWeiTuoAdapter66 extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<GuanLiWeiTuoBean> listItems;
    private OnWtglItemListener onItemClick;
    /**
     * Chooses the branch in getView; only the values 1, 2, 3 and 4 have one. Any other value
     * leaves convertView as the list passed it, so getView returns that view or null.
     */
    private int Beantype;

    /**
     * The list itself is stored, not a copy. The listener is called only from Beantype 1 rows.
     */
    public GuanLiWeiTuoAdapter66(Context context, List<GuanLiWeiTuoBean> listItems, OnWtglItemListener onItemClik, int Beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClik;
        this.Beantype = Beantype;
    }


    @Override
    public int getCount() {
        // A null list given to the constructor makes this throw NullPointerException.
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

        // Every branch inflates a new layout, so convertView is never reused. Each row therefore
        // starts from the layout's default visibility and colours, and a setting left out in one
        // case cannot carry over from an earlier row.
        ListItemView myListItemView = new ListItemView();

        if (Beantype == 1) {

            convertView = layoutInflater.inflate(R.layout.wtgl_list, null);
            myListItemView.setTV_time(convertView.findViewById(R.id.time));
            myListItemView.setTV_out_money(convertView.findViewById(R.id.out_money));
            myListItemView.setTV_number1(convertView.findViewById(R.id.number1));
            myListItemView.setTV_ok_numberr(convertView.findViewById(R.id.ok_number));
            myListItemView.setTV_symoney(convertView.findViewById(R.id.symoney));
            myListItemView.setTV_text(convertView.findViewById(R.id.text));
            myListItemView.setTV_tradeType(convertView.findViewById(R.id.tradeType));
            myListItemView.setButton(convertView.findViewById(R.id.button));
            myListItemView.setGou(convertView.findViewById(R.id.gou));
            // 设置文字
            myListItemView.getTV_time().setText(listItems.get(position).getEntrust_Time());
            String money = listItems.get(position).getMoney();
            String number = listItems.get(position).getNumber();
            String ok = listItems.get(position).getOk_number();
            String re = listItems.get(position).getRest_numer();
            // Declared final so the anonymous listener can capture it. Each button then reports
            // the id of the bean it was built for, whatever position it is clicked at.
            final String id = listItems.get(position).getId();
            myListItemView.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id);
                }
            });
            // The raw status code is shown first and then replaced by its label further down,
            // because the second setText on TV_text overwrites it.
            String status = listItems.get(position).getState();
            myListItemView.getTV_text().setText(status);
            String TradeType = listItems.get(position).getTradeType();
            // Only TradeType "0" gives the buy-price label with red text. Every other value falls
            // through to the sell-price label with the fixed hex colour. A null TradeType throws
            // NullPointerException here.
            if (TradeType.equals("0")) {
                TradeType = "买入价格";
                myListItemView.getTV_tradeType().setTextColor(Color.RED);
            } else {
                TradeType = "卖出价格";
                myListItemView.getTV_tradeType().setTextColor(Color.parseColor("#13ae67"));
            }
            // Status codes "0" to "3" each pick a label and set the visibility of the button and
            // the check image. Code "0" hides the check image but leaves the button as the layout
            // has it. An unknown code changes neither view and shows the unknown-error label.
            if (status.equals("0")) {
                myListItemView.getGou().setVisibility(View.VISIBLE);
                myListItemView.getGou().setVisibility(View.GONE);
                status = "未成交";
            } else if (status.equals("1")) {
                myListItemView.getButton().setVisibility(View.GONE);
                myListItemView.getGou().setVisibility(View.GONE);
                status = "成交中";
            } else if (status.equals("2")) {
                status = "已成交";
                myListItemView.getButton().setVisibility(View.GONE);
                myListItemView.getGou().setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {
                status = "已撤销";
                myListItemView.getButton().setVisibility(View.GONE);
                myListItemView.getGou().setVisibility(View.GONE);
            } else {
                status = "未知错误";
            }

            // The money string is parsed and printed with two decimals, so "12.5" becomes
            // "12.50元". A non-numeric string throws NumberFormatException. String.format uses the
            // default locale, so the decimal mark can differ from device to device.
            double dd = Double.parseDouble(money);
            money = String.format("%.2f", dd) + "元";
            // Each quantity is cut at its first '.', which drops the fraction without rounding:
            // "3.0" gives "3 棵" and "2.9" gives "2 棵". The string must contain a '.', because
            // otherwise indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            String intnumber = number.substring(0, number.indexOf("."));
            number = intnumber + " 棵";
            String ok1 = ok.substring(0, ok.indexOf("."));
            ok = ok1 + " 棵";
            String re1 = re.substring(0, re.indexOf("."));
            re = re1 + " 棵";
            myListItemView.getTV_tradeType().setText(TradeType);
            myListItemView.getTV_text().setText(status);
            myListItemView.getTV_out_money().setText(money);
            myListItemView.getTV_number1().setText(number);
            myListItemView.getTV_ok_numberr().setText(ok);
            myListItemView.getTV_symoney().setText(re);
        } else if (Beantype == 2) {

            // Trade-record rows use jiaoyijilu_list, the same layout JiaoYiJiLuAdapter inflates.
            // An id renamed in that layout therefore affects both adapters.
            convertView = layoutInflater.inflate(R.layout.jiaoyijilu_list, null);
            myListItemView.setTV_time(convertView.findViewById(R.id.time));
            myListItemView.setTV_out_money(convertView.findViewById(R.id.money));
            myListItemView.setTV_ok_numberr(convertView.findViewById(R.id.number));
            myListItemView.setTV_symoney(convertView.findViewById(R.id.symoney));
            myListItemView.setTV_tradeType(convertView.findViewById(R.id.type));
            myListItemView.setZongmoney(convertView.findViewById(R.id.zongmoney));
            myListItemView.setButton(convertView.findViewById(R.id.button));
            myListItemView.setGou(convertView.findViewById(R.id.gou));
            // 设置文字
            myListItemView.getTV_time().setText(listItems.get(position).getEntrust_Time());
            String money = listItems.get(position).getMoney();
            String number = listItems.get(position).getNumber();
            listItems.get(position).getId();
            String zje = listItems.get(position).getZongmoney();
            String TradeType = listItems.get(position).getTradeType();
            // Here the buy/sell colour goes on the money text rather than on the type label as in
            // Beantype 1. The labels are the short buy and sell words without the price suffix.
            if (TradeType.equals("0")) {
                TradeType = "买入";
                myListItemView.getTV_out_money().setTextColor(Color.RED);
            } else {
                TradeType = "卖出";
                myListItemView.getTV_out_money().setTextColor(Color.parseColor("#13ae67"));
            }
            double dd = Double.parseDouble(money);
            money = String.format("%.2f", dd) + "元";
            // The count comes from getNumber, cut at its first '.' as in Beantype 1, and is shown
            // in the view found by the id number.
            String ok1 = number.substring(0, number.indexOf("."));
            number = ok1 + " 棵";
            // The total amount gets the same two-decimal formatting as money, so "100" becomes
            // "100.00元". A non-numeric value throws NumberFormatException.
            double z = Double.parseDouble(zje);
            zje = String.format("%.2f", z) + "元";
            myListItemView.getTV_tradeType().setText(TradeType);
            myListItemView.getTV_out_money().setText(money);
            myListItemView.getZongmoney().setText(zje);
            myListItemView.getTV_ok_numberr().setText(number);
        } else if (Beantype == 3) {

            // Beantype 3 and 4 differ only in the layout they inflate. Both show the time,
            // getOk_number cut at its first '.', and getFa_name.
            convertView = layoutInflater.inflate(R.layout.zzjl_list, null);
            myListItemView.setTV_time(convertView.findViewById(R.id.time));
            myListItemView.setTV_ok_numberr(convertView.findViewById(R.id.number));
            myListItemView.setFa_name(convertView.findViewById(R.id.fa_name));

            // 设置文字
            myListItemView.getTV_time().setText(listItems.get(position).getEntrust_Time());
            String num = listItems.get(position).getOk_number();
            String shu = num.substring(0, num.indexOf("."));
            shu = shu + " 棵";
            myListItemView.getTV_ok_numberr().setText(shu);
            myListItemView.getFa_name().setText(listItems.get(position).getFa_name());
        } else if (Beantype == 4) {
            convertView = layoutInflater.inflate(R.layout.zzjl_2, null);
            myListItemView.setTV_time(convertView.findViewById(R.id.time));
            myListItemView.setTV_ok_numberr(convertView.findViewById(R.id.number));
            myListItemView.setFa_name(convertView.findViewById(R.id.fa_name));

            // 设置文字
            myListItemView.getTV_time().setText(listItems.get(position).getEntrust_Time());
            String num = listItems.get(position).getOk_number();
            String shu = num.substring(0, num.indexOf("."));
            shu = shu + " 棵";
            myListItemView.getTV_ok_numberr().setText(shu);
            myListItemView.getFa_name().setText(listItems.get(position).getFa_name());

        }
        return convertView;
    }

    /**
     * Holder for one row's views. getView fills only the fields its branch uses, so the others
     * stay null in that row, and getView never sets TV_zhuangtai.
     */
    class ListItemView {
        private TextView TV_time;
        private TextView TV_out_money;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_symoney;
        private TextView TV_text;
        private TextView TV_zhuangtai;
        private TextView TV_tradeType;
        private Button button;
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

    /**
     * Callback for the Beantype 1 row button. It receives the bean id captured when that row was
     * built.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String id);
    }

}
