/*
 * Renders a list of GuanLiWeiTuoBean rows, choosing one of eleven row layouts and formatting rules
 * from the Beantype code fixed at construction. Each getView call inflates a new row, binds a new
 * ViewHolder to it, and turns the bean's string fields into display text. Prices become two
 * decimals with a unit, quantities are cut at the decimal point, and trade and status codes become
 * labels, colours and icon visibility. Types 1, 8 and 9 wire a click to OnWtglItemListener,
 * passing the bean id. The list is held by reference, so getCount reflects later changes to it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 委托管理适配器
 */
public class GuanLiWeiTuoAdapter2 extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and every getView branch read this same list, so it
     * must be non-null and hold a bean for each position shown.
     */
    private List<GuanLiWeiTuoBean> listItems;
    /**
     * Receives the bean id when the button (type 1), the card (type 8) or the cancel text (type 9)
     * is tapped; a null listener would throw on such a tap.
     */
    private OnWtglItemListener onItemClick;
    /**
     * Layout selector, fixed for the adapter's lifetime: 1 through 11 each pick a branch in
     * getView, and any other value makes getView inflate nothing.
     */
    private int Beantype;
    /**
     * Both inflaters come from the same context; the Context itself is not stored.
     */
    public GuanLiWeiTuoAdapter2(Context context, List<GuanLiWeiTuoBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.Beantype=Beantype;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Row count is the list size, so an empty list shows no rows and getView is never called.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; row data is taken straight from listItems inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the ids that matter travel through the click callback instead.
        return 0;
    }

    /**
     * Although declared below the constructor, this null initializer runs before the constructor
     * body, so the value assigned there is the one kept. getView inflates every row through this
     * inflater.
     */
    private LayoutInflater mInflater = null;
    private LayoutInflater layoutInflater;

    /**
     * Bag of view references for one row. Each getView branch fills only the fields its layout has
     * and leaves the rest null. The holder is stored as the row's tag but never read back, because
     * rows are always inflated anew.
     */
    class ViewHolder {
        public TextView symoney,number,text,ok_number,time;
        public TextView tradeType;
        public TextView bankName;
        public TextView bankSubName;
        public TextView name;
        public TextView account;
        public LinearLayout ll_yhk_item;
        public TextView city;
        public TextView zongmoney;
        public TextView daifukuan;
        public TextView chexiao;
        public TextView shz;
        public TextView out_money;
        public ImageView chacha;
        public ImageView gou;
       public TextView fa;
        public Button button;
    }

    /**
     * Plain container of row view references with getter and setter pairs and no other logic.
     */
    class ListItemView {//自定义控件集合
        private LinearLayout ll_yk_item;

        public TextView getFa_name() {
            return fa_name;
        }

        public void setFa_name(TextView fa_name) {
            this.fa_name = fa_name;
        }

        private TextView zongmoney;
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

        private ImageView gou;
        private TextView fa_name;

        public Button getButton() {
            return button;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        private Button button;
        public TextView getTV_tradeType() {
            return TV_tradeType;
        }

        public void setTV_tradeType(TextView TV_tradeType) {
            this.TV_tradeType = TV_tradeType;
        }

        private TextView TV_tradeType;
        private TextView TV_zhuangtai;

        public TextView getTV_zhuangtai() {
            return TV_zhuangtai;
        }

        public void setTV_zhuangtai(TextView TV_zhuangtai) {
            this.TV_zhuangtai = TV_zhuangtai;
        }
        private TextView TV_time;

        public TextView getTV_time() {
            return TV_time;
        }

        public void setTV_time(TextView TV_time) {
            this.TV_time = TV_time;
        }

        private TextView TV_out_money;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_symoney;
        private TextView TV_text;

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
     * Takes the bean at position and selects a branch by Beantype. The branch inflates its layout,
     * finds its views, converts the bean strings and sets them. The convertView passed in is
     * replaced in every branch, so no text, colour or visibility from an earlier row can carry
     * over into this one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       // A position outside the list throws IndexOutOfBoundsException here, before any view is
       // built.
       GuanLiWeiTuoBean bean=listItems.get(position);


        ListItemView listItemView=new ListItemView();
        if(Beantype==1) {
            final ViewHolder holder=new ViewHolder();
                // Inflating with a null parent means the root's layout_* attributes are not
                // applied against the list, which is standard LayoutInflater behaviour.
                convertView = mInflater.inflate(R.layout.wtgl_list, null);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.out_money = (TextView) convertView.findViewById(R.id.out_money);
                holder.number = (TextView) convertView.findViewById(R.id.number1);
                holder.ok_number = (TextView) convertView.findViewById(R.id.ok_number);
                holder.symoney = (TextView) convertView.findViewById(R.id.symoney);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.tradeType = (TextView) convertView.findViewById(R.id.tradeType);
                holder.gou = (ImageView) convertView.findViewById(R.id.gou);
                holder.button = (Button) convertView.findViewById(R.id.button);
                convertView.setTag(holder);
            // Trade code "0" gets the buy-price label in red. Any other value, including unknown
            // ones, gets the sell-price label in a fixed hex colour. A null code throws
            // NullPointerException.
            String TradeType = listItems.get(position).getTradeType();
            if (TradeType.equals("0")) {
                TradeType = convertView.getResources().getString(R.string.mairujiage);
                holder.tradeType.setTextColor(Color.RED);
            } else {
                TradeType = convertView.getResources().getString(R.string.maichujiage);
                holder.tradeType.setTextColor(Color.parseColor("#13ae67"));
            }
            // Status codes map as follows: "0" hides the tick, "1" shows the button, "2" shows the
            // tick and hides the button, and "3" hides both. An unrecognised code only changes the
            // label, leaving both views at their layout defaults.
            String status = listItems.get(position).getState();
            if (status.equals("0")) {
                holder.gou.setVisibility(View.VISIBLE);
                holder.gou.setVisibility(View.GONE);
                status = convertView.getResources().getString(R.string.weichengjiao);
            } else if (status.equals("1")) {
                holder.button.setVisibility(View.VISIBLE);
                holder.gou.setVisibility(View.GONE);
                status = convertView.getResources().getString(R.string.chengjiaozhong);

            } else if (status.equals("2")) {
                status = convertView.getResources().getString(R.string.yichengjiao);
                holder.button.setVisibility(View.GONE);
                holder.gou.setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {
                status = convertView.getResources().getString(R.string.yichexiao);
                holder.button.setVisibility(View.GONE);
                holder.gou.setVisibility(View.GONE);
            } else {
                status = convertView.getResources().getString(R.string.weizhicuowu);
            }
            // The price must parse as a double. For example, "12.5" becomes "12.50" followed by
            // the yuan string, and "%.2f" rounds half-up using the default locale.
            double dd = Double.parseDouble(listItems.get(position).getMoney());
            String money = String.format("%.2f", dd) + convertView.getResources().getString(R.string.yuan);
            String number = listItems.get(position).getNumber();
            // Each quantity string must contain a '.', otherwise indexOf gives -1 and substring
            // throws. For example, "30.000" becomes "30" plus a space plus the unit string, and
            // "30.9" also shows "30", since the digits are cut rather than rounded.
            String intNumber = number.substring(0, number.indexOf("."));
            number = intNumber + " " + convertView.getResources().getString(R.string.ke);
            String ok = listItems.get(position).getOk_number();
            String ok1 = ok.substring(0, ok.indexOf("."));
            ok = ok1 + " " + convertView.getResources().getString(R.string.ke);
            String re = listItems.get(position).getRest_numer();
            String re1 = re.substring(0, re.indexOf("."));
            re = re1 + " " + convertView.getResources().getString(R.string.ke);
            String t = listItems.get(position).getEntrust_Time();
            holder.time.setText(t);
            holder.tradeType.setText(TradeType);
            holder.text.setText(status);
            holder.out_money.setText(money);
            holder.number.setText(number);
            holder.ok_number.setText(ok);
            holder.symoney.setText(re);

            // The id is copied into a final local so the listener reports this row's bean even
            // after the row scrolls away.
            final String id = listItems.get(position).getId();
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClick.OnWtglItemCliek(id);
                }
            });

        }else  if(Beantype==2)
          {
             // Trade-record row. It shows the type label and colour with the same "0" test as type
             // 1, the price to two decimals with the unit, the truncated quantity and the total
             // taken from getZongmoney.
             final ViewHolder holder=new ViewHolder();
              convertView = mInflater.inflate(R.layout.jiaoyijilu_list, null);
              holder.time = (TextView) convertView.findViewById(R.id.time);
              holder.out_money = (TextView) convertView.findViewById(R.id.money);
              holder.ok_number = (TextView) convertView.findViewById(R.id.number);
              holder.tradeType = (TextView) convertView.findViewById(R.id.type);
              holder.zongmoney = (TextView) convertView.findViewById(R.id.zongmoney);



              convertView.setTag(holder);
              String money = listItems.get(position).getMoney();
              String number = listItems.get(position).getNumber();
              String id = listItems.get(position).getId();
                 String zje=listItems.get(position).getZongmoney();
              String zongmoney=listItems.get(position).getZongmoney();
              String TradeType = listItems.get(position).getTradeType();


              if (TradeType.equals("0")) {
                  TradeType = convertView.getResources().getString(R.string.mairu);
                  holder.tradeType.setTextColor(Color.RED);
              } else {
                  TradeType = convertView.getResources().getString(R.string.maichu);
                  holder.tradeType.setTextColor(Color.parseColor("#13ae67"));
              }

              // Both the price and the total must be numeric; for example, a total of "7" is shown
              // as "7.00元".
              double dd = Double.parseDouble(money);

              money = String.format("%.2f", dd) + convertView.getResources().getString(R.string.yuan);


              // The quantity here comes from getNumber and must contain a '.', as in type 1.
              String ok1 = number.substring(0, number.indexOf("."));

              number = ok1 + " " + convertView.getResources().getString(R.string.ke);
              double z = Double.parseDouble(zje);

              zje = String.format("%.2f", z) + "";

              String t = listItems.get(position).getEntrust_Time();
              holder.time.setText(t);
              holder.tradeType.setText(TradeType);

              holder.out_money.setText(money);
              holder.ok_number.setText(number);
               holder.zongmoney.setText(zje+"元");


          } else if(Beantype==3)
          {
              // Record row showing the time, the filled quantity truncated at its '.' with the
              // unit, and the name from getFa_name.
              final ViewHolder holder=new ViewHolder();
              convertView = mInflater.inflate(R.layout.zzjl_list, null);
              holder.time = (TextView) convertView.findViewById(R.id.time);
              holder.ok_number = (TextView) convertView.findViewById(R.id.number);
              holder.fa = (TextView) convertView.findViewById(R.id.fa_name);

              convertView.setTag(holder);


              String t = listItems.get(position).getEntrust_Time();


              String num = listItems.get(position).getOk_number();
              // "8.00" is shown as "8" plus the unit; a value without '.' throws.
              String shu=num.substring(0,num.indexOf("."));

              shu=shu+" "+convertView.getResources().getString(R.string.ke);

              String fa_name= listItems.get(position).getFa_name();

              holder.time.setText(t);
              holder.ok_number.setText(shu);
              holder.fa.setText(fa_name);


          }else if (Beantype==4)
          {
                // Binds exactly as type 3 does, using the zzjl_2 layout instead.
                final ViewHolder  holder=new ViewHolder();
              convertView = mInflater.inflate(R.layout.zzjl_2, null);
              holder.time = (TextView) convertView.findViewById(R.id.time);
              holder.ok_number = (TextView) convertView.findViewById(R.id.number);
              holder.fa = (TextView) convertView.findViewById(R.id.fa_name);

              convertView.setTag(holder);

              String t = listItems.get(position).getEntrust_Time();


              String num = listItems.get(position).getOk_number();
              String shu=num.substring(0,num.indexOf("."));

              shu=shu+" "+convertView.getResources().getString(R.string.ke);

              String fa_name= listItems.get(position).getFa_name();

              holder.time.setText(t);
              holder.ok_number.setText(shu);
              holder.fa.setText(fa_name);

          }  else if(Beantype==5)
        {
                 // Filled-order row. The total is computed here rather than read from the bean.
                 final ViewHolder holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.newok_list, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tradeType = (TextView) convertView.findViewById(R.id.leixin);
            holder.ok_number = (TextView) convertView.findViewById(R.id.ok_number);
            holder.out_money = (TextView) convertView.findViewById(R.id.ok_money);
            holder.zongmoney = (TextView) convertView.findViewById(R.id.zong_money);
            convertView.setTag(holder);
            String t = listItems.get(position).getEntrust_Time();
            String tradetype=listItems.get(position).getTradeType();
            String num=listItems.get(position).getOk_number();
            String money=listItems.get(position).getMoney();
            // Drops the first ten characters of the time string, so the value must be at least ten
            // characters long or substring throws. A 19-character value leaves its last 9
            // characters.
            t=t.substring(10);
            if(tradetype.equals("0"))
            {
                tradetype=convertView.getResources().getString(R.string.mairu);
                holder.tradeType.setTextColor(Color.RED);
            }else
            {
                tradetype=convertView.getResources().getString(R.string.maichu);
                holder.tradeType.setTextColor(Color.parseColor("#13ae67"));
            }
            // The displayed quantity is truncated, but the total below multiplies the full
            // quantity. For example, quantity "3.5" at price "2" shows "3" units with a price of
            // "2.00" and a total of "7.00".
            String num_str=num.substring(0,num.indexOf("."));
            Double cny=Double.parseDouble(money);
            Double shuliang=Double.parseDouble(num);
            // DecimalFormat rounds HALF_EVEN by default, unlike the half-up "%.2f" used in other
            // branches, so a value exactly halfway may round differently here.
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            String money_str=df.format(cny);
            Double zongmoney1=shuliang*cny;
            String zong_money=df.format(zongmoney1);
            holder.time.setText(t);
            holder.tradeType.setText(tradetype);
            holder.ok_number.setText(num_str+convertView.getResources().getString(R.string.ke));
            holder.out_money.setText(money_str);
            holder.zongmoney.setText(zong_money);

          } else if(Beantype==6)
        {
                // Balance-change row showing a date and a signed amount.
                final ViewHolder holder=new ViewHolder();

                convertView = mInflater.inflate(R.layout.hbgxd_list, null);
                holder.time = (TextView) convertView.findViewById(R.id.date);
                holder.out_money = (TextView) convertView.findViewById(R.id.add_Money);
                convertView.setTag(holder);


                String t = listItems.get(position).getEntrust_Time();
                String money = listItems.get(position).getMoney();
                String id = listItems.get(position).getId();
                String from_type=listItems.get(position).getFrom_type();
                // The time field must be whole epoch seconds; multiplying by 1000 gives
                // milliseconds, so "86400" becomes 86400000 ms. The date is then formatted in the
                // device's default time zone.
                Long timeLong=Long.parseLong(t);
                Date date = new Date(timeLong * 1000);    //换成毫秒
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //表示格式化的日期格式
                double dd = Double.parseDouble(money);
                money = String.format("%.2f", dd);
                // from_type "2" gets a leading " -" and every other value gets " +". For example,
                // money "5" with from_type "1" shows " +5.00".
                if (from_type.equals("2")) {

                   holder.out_money.setText(" -" + money);
                } else {
                    holder.out_money.setText(" +" + money);

                }

                holder.time.setText("" + format.format(date));
            } else if(Beantype==7)
         {
           // Row that shows the price and filled quantity exactly as stored, with no parsing,
           // rounding or unit, so odd input cannot throw here.
           final ViewHolder holder=new ViewHolder();
           convertView = mInflater.inflate(R.layout.shanshu, null);
             holder.out_money = (TextView) convertView.findViewById(R.id.mai5);
             holder.ok_number = (TextView) convertView.findViewById(R.id.num5);
           convertView.setTag(holder);


           String money = listItems.get(position).getMoney();
           String num = listItems.get(position).getOk_number();
              holder.out_money.setText(money);
             holder.ok_number.setText(num);

          }else if(Beantype==8)
        {
            // Bank-card row. The whole card container, not a button, reports this card's id when
            // tapped.
            final ViewHolder holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.yinhangka_list, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.y1);
            holder.bankSubName = (TextView) convertView.findViewById(R.id.y2);
            holder.name= (TextView) convertView.findViewById(R.id.y3);
            holder.account= (TextView) convertView.findViewById(R.id.y4);
            holder.city = (TextView) convertView.findViewById(R.id.y5);
            holder.ll_yhk_item = (LinearLayout) convertView.findViewById(R.id.ll_yh_item);
            convertView.setTag(holder);

            String bankName = listItems.get(position).getBankName();
            String bankSubName = listItems.get(position).getBankSubName();
            String name = listItems.get(position).getName();
            String account = listItems.get(position).getAccount();
            String city= listItems.get(position).getCity();
            final  String id1= listItems.get(position).getId();

              holder.ll_yhk_item.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {

                      onItemClick.OnWtglItemCliek(id1);
                  }
              });


            // y1 shows the bank, y2 the branch.
            holder.bankName.setText(bankName);
            holder .bankSubName.setText(bankSubName);
            holder.name.setText(name);
            holder.account.setText(account);
            holder.city.setText(city);

           }else if(Beantype==9)
          {
              // Withdrawal-record row. The money text is shown unparsed, followed by the yuan
              // string.
              final ViewHolder holder=new ViewHolder();
              convertView = mInflater.inflate(R.layout.txjl_list, null);
              holder.time = (TextView) convertView.findViewById(R.id.time);
              holder.out_money = (TextView) convertView.findViewById(R.id.money);
              // Both bankName and name point at the same view, so the later setText of name is the
              // value that stays visible.
              holder.bankName = (TextView) convertView.findViewById(R.id.name);
              holder.name = (TextView) convertView.findViewById(R.id.name);
              holder.gou = (ImageView) convertView.findViewById(R.id.gou);
              holder.shz = (TextView) convertView.findViewById(R.id.shz);
              holder.chexiao = (TextView) convertView.findViewById(R.id.chexiao);
              holder.daifukuan = (TextView) convertView.findViewById(R.id.dfk);
              holder.chacha= (ImageView)convertView.findViewById(R.id.cha);
              convertView.setTag(holder);
              // The status picks which of four indicators is shown. "0" shows the reviewing and
              // cancel texts, "3" or "7" shows the tick, "1" shows the awaiting-payment text, and
              // any other code, null excepted, reuses that text view with the not-passed label.
              String rechargeStatus = listItems.get(position).getState();
              final  String rechargeIdx =listItems.get(position).getId();
              String time = listItems.get(position).getEntrust_Time();
              String money = listItems.get(position).getMoney();
              String bankName = listItems.get(position).getBankName();
              String name = listItems.get(position).getName();
              //先处理任务状态
              if (rechargeStatus.equals("0")) {//申请中
                  holder.gou.setVisibility(View.GONE);
                  holder.shz.setVisibility(View.VISIBLE);
                  holder.chexiao.setVisibility(View.VISIBLE);
                  holder.daifukuan.setVisibility(View.GONE);
                  holder.chacha.setVisibility(View.GONE);
              } else if (rechargeStatus.equals("3") || rechargeStatus.equals("7"))
              {//成功
                  holder.shz.setVisibility(View.GONE);
                  holder.chexiao.setVisibility(View.GONE);
                  holder.gou.setVisibility(View.VISIBLE);
                  holder.daifukuan.setVisibility(View.GONE);
                  holder.chacha.setVisibility(View.GONE);
              }

              else if (rechargeStatus.equals("1")) {//待付款
                  holder.daifukuan.setVisibility(View.VISIBLE);
                  holder.shz.setVisibility(View.GONE);
                  holder.chexiao.setVisibility(View.GONE);
                  holder.gou.setVisibility(View.GONE);
                  holder.chacha.setVisibility(View.GONE);

              } else {//失败的话
                  holder.shz.setVisibility(View.GONE);
                  holder.chexiao.setVisibility(View.GONE);
                  holder.gou.setVisibility(View.GONE);
                  holder.chacha.setVisibility(View.GONE);
                  holder.daifukuan.setText(convertView.getResources().getString(R.string.weitongguo));
                  holder.daifukuan.setVisibility(View.VISIBLE);

              }
              holder.out_money.setText(money + convertView.getResources().getString(R.string.yuan));
              holder.time.setText(time);
              holder.bankName.setText(bankName);
              holder.name.setText(name);
              // The cancel listener is attached whatever the status, but the cancel text is
              // visible only for status "0", so taps can come only from those rows.
              holder.chexiao.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {

                      onItemClick.OnWtglItemCliek(rechargeIdx);
                  }

              });
          }else if (Beantype==10)
          {
              // Row showing the price to two decimals and the truncated quantity with the unit.
              // Double.valueOf is unboxed to a double, so a non-numeric price throws
              // NumberFormatException.
              final ViewHolder holder=new ViewHolder();
              convertView = mInflater.inflate(R.layout.daishou_list, null);
              holder.out_money = (TextView) convertView.findViewById(R.id.money);
              holder.number = (TextView) convertView.findViewById(R.id.num);
              convertView.setTag(holder);
              String out_money = listItems.get(position).getMoney();
              String number = listItems.get(position).getNumber();
              double dd = Double.valueOf(out_money);
              String rmb_2 = String.format("%.2f", dd);
              // The quantity must contain a '.'; for example, "4.0" is shown as "4" followed
              // directly by the unit, with no space, unlike types 1 to 5.
              String intNumber=number.substring(0,number.indexOf("."));
              holder.out_money.setText(rmb_2);
              holder.number.setText(intNumber+convertView.getResources().getString(R.string.ke));

          }else if(Beantype==11)
        {
            // Binds exactly as type 10 does, using the daishou_list2 layout.
            final ViewHolder holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.daishou_list2, null);
            holder.out_money = (TextView) convertView.findViewById(R.id.money);
            holder.number = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
            String out_money = listItems.get(position).getMoney();
            String number = listItems.get(position).getNumber();
            double dd = Double.valueOf(out_money);
            String rmb_2 = String.format("%.2f", dd);
            String intNumber=number.substring(0,number.indexOf("."));
            holder.out_money.setText(rmb_2);
            holder.number.setText(intNumber+convertView.getResources().getString(R.string.ke));
          }

        // For a Beantype outside 1–11 no branch runs, and the view passed in by the list is
        // returned as is.
        return convertView;
    }
    /**
     * Callback for row actions; the single method receives the bean id as a string from whichever
     * branch wired the click.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String id);
    }

}
