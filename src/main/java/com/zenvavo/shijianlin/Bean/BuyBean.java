package com.zenvavo.shijianlin.Bean;

public class BuyBean {

      public String buyAmount;//买入数量

      public String buyCost;//买入价格

      /**
       * The buy form carries amount and price as strings, so nothing here checks that they are
       * numeric.
       */
      public String	orderPass;//密码

      public String	code;//验证码

      public String msg;//返回提示

}
