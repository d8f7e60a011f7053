package com.zenvavo.shijianlin.Bean;

public class SellBean {

 public String sellAmount;//卖出数量

 public String sellCost;//卖出价格

 /**
  * The order password sits in a plain public string field.
  */
 public String	orderPass;//密码

 public String	code;//验证码

 public String msg;//返回提示

}
