package com.zenvavo.shijianlin.Bean;

public class Wtgl_Bean {
 
     /**
      * Amounts are strings, so the remaining amount is not checked against total minus filled
      * here.
      */
     public String successAmount;//已成交

     public String totalAmount;//委托数量

     public String cost;//价格

     public String amount;//剩余

     public String finishTime;//委托时间

     public String status;//状态

     public String tradeType;//求购状态

     public  String moneyType;//人民币和矿币

     public String tradeIdx;//环保等级
}
