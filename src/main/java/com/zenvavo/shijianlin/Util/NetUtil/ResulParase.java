/*
 * Turns the JSON text of server responses into bean objects, or lists of beans, for the app's
 * screens. Each static method parses the whole string on its own. It picks one entry point: the
 * "result", "data", "receive" or "send" array, a nested object, top-level keys, or a root array.
 * It then walks the records in array order and copies named fields into a fresh bean per record.
 * The static methods share no state. The only instance state is a callback listener set through
 * its setter. A JSONException is caught and printed, and the caller gets whatever was built by
 * then: an empty list, a partly filled list, or a bean with unset fields, but never null.
 */
package com.zenvavo.shijianlin.Util.NetUtil;

import com.zenvavo.shijianlin.Bean.BuyBean;
import com.zenvavo.shijianlin.Bean.FujinBean;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.Bean.LvyouBean;
import com.zenvavo.shijianlin.Bean.Mine_Bean;
import com.zenvavo.shijianlin.Bean.SellBean;
import com.zenvavo.shijianlin.Bean.ShareBean;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.Bean.Zixun_list_Bean;
import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的Json数据解析
 */
public class ResulParase {

    /**
     * Holds the callback passed to setOnResultLisenr. Nothing else in this class reads or writes
     * it, and the static parsers cannot reach it because it is an instance field.
     */
    private OnResultLisenr onResultLisenr;

    /**
     * 用于基本的增删改的接口解析
     */
    public static boolean BaseParse(String result) {
        try {
            // toString normalises the value, so a JSON number 0 and a JSON string "0" both give
            // "0" and count as success, while 0.0 gives "0.0" and counts as failure. Input that is
            // not a JSON object, or a missing "result" key, throws JSONException, so the method
            // returns false.
            String rel = new JSONObject(result).get("result").toString();
            if (rel.equals("0")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the four text fields of one article from the nested "data" object and returns a bean
     * that is created before parsing starts. If "data" is missing or is not an object, the catch
     * is reached before any field is copied.
     */
    public static Zixun_list_Bean Zixun_list(String result) {	
    	Zixun_list_Bean bean=new Zixun_list_Bean();
		try {
	    JSONObject jsonObjt = new JSONObject(result).getJSONObject("data");
		String tit=jsonObjt.getString("title");
		String con=jsonObjt.getString("context");
		String cre=jsonObjt.getString("createtime");
		String ref=jsonObjt.getString("refname");
		// The four reads finish before the first assignment, so if any key is missing, none of the
		// bean's four fields is set. The bean is never partly filled.
		bean.title=tit;
		bean.refname=ref;
		bean.createtime=cre;
		bean.context=con;
		
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return bean;
    }
    /**
     * 数据拉取成功之后的回调函数
     */
    public interface OnResultLisenr {
        /**
         * Receives the raw result string once a request's data has been fetched. Implementations
         * are supplied by callers.
         */
        void onResultBack(String result);
    }

    /**
     * Replaces any listener stored earlier. Passing null simply clears the field.
     */
    public void setOnResultLisenr(OnResultLisenr onResultLisenr) {
        this.onResultLisenr = onResultLisenr;
    }

    /**
     * 获取买入数据
     */
    public static BuyBean buy(String result) { 
		BuyBean bean=new BuyBean();
		try {
		 // The three keys are read from the top level of the response, not from a nested "data"
		 // object. If any one is missing, none of the bean's three fields is assigned.
		 JSONObject jsonObjs = new JSONObject(result);
		String password=jsonObjs.getString("orderPass");
		String cost=jsonObjs.getString("buyCost");
		String money=jsonObjs.getString("buyAmount");
		bean.orderPass=password;
		bean.buyCost=cost;
		bean.buyAmount=money;
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return bean;
    }
    /**
     * 获取个人信息
     */
    public static Mine_Bean mine(String result) { 
		Mine_Bean bean=new Mine_Bean();
		try {
		 // The member name is read from inside the nested "app_user_info" object. If that object
		 // or its "memberName" key is absent, the bean's memberName stays unset.
		 JSONObject jsonObjs = new JSONObject(result).getJSONObject("app_user_info");
		String mem=jsonObjs.getString("memberName");
		bean.memberName=mem;
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return bean;
    }

    /**
     * 获取卖出数据
     */
    public static SellBean sell(String result) { 
		SellBean bean=new SellBean();
		try {
		 // Mirrors buy but reads the sellCost and sellAmount keys. It has the same all-or-nothing
		 // assignment: one missing key leaves all three fields unset.
		 JSONObject jsonObjs = new JSONObject(result);
		String password=jsonObjs.getString("orderPass");
		String cost=jsonObjs.getString("sellCost");
		String money=jsonObjs.getString("sellAmount");
		bean.orderPass=password;
		bean.sellCost=cost;
		bean.sellAmount=money;
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return bean;
    }
  /**
   *       委托中三级页面
   */
    public static ArrayList<GuanLiWeiTuoBean> aaa(
            String result) {
    	 // The list is created before parsing and is returned even when parsing fails partway. It
    	 // then holds only the records that were fully read before the failure.
    	 ArrayList<GuanLiWeiTuoBean> Wtgl_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {		 
		 // Records come from the top-level "result" array. Example: for three entries where the
		 // second lacks "status", the first bean is added, the exception ends the loop, and a
		 // one-element list is returned.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 // Each array element must be a JSON object. Any other element type raises
			 // ClassCastException, which the JSONException handler does not catch, so it reaches
			 // the caller.
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 
			 String time=jsonObj.getString("finishTime");
			 String money=jsonObj.getString("cost");
			 String outorin=jsonObj.getString("tradeType");//买入卖出
			 String zt=jsonObj.getString("status");
			 String yunum=jsonObj.getString("amount");
			 String passnum=jsonObj.getString("successAmount");
			 String zongnum=jsonObj.getString("totalAmount");
			 String id=jsonObj.getString("tradeIdx");
			
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 bean.setMoney(money);
			 bean.setState(zt);
			 bean.setTradeType(outorin);
			 // Here amount goes to Rest_numer, successAmount to Ok_number and totalAmount to
			 // Number. Other parsers map these keys to different setters, so check the mapping
			 // before reusing a bean on another screen.
			 bean.setRest_numer(yunum);
			 bean.setOk_number(passnum);
			 bean.setNumber(zongnum);
			 bean.setId(id);
			Wtgl_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return Wtgl_Beans;
    }
    /**
     *   交易记录三级页面
     */
    public static ArrayList<GuanLiWeiTuoBean> jyjl_resulparase(
            String result) {
   	 ArrayList<GuanLiWeiTuoBean> jyjl_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
			
	   	 
		 // Reads the same "result" array layout as the entrust parser, but with fewer keys.
		 // "status" and "successAmount" are not required here.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String time=jsonObj.getString("finishTime");
			 String money=jsonObj.getString("cost");
			 String outorin=jsonObj.getString("tradeType");
			 String zongnum=jsonObj.getString("amount");
			 String id=jsonObj.getString("tradeIdx");
			 String zongmoney=jsonObj.getString("totalAmount");
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 bean.setMoney(money);
			 bean.setTradeType(outorin);
			 // In this parser amount goes to Number and totalAmount to Zongmoney, which is the
			 // reverse of the entrust parser, where totalAmount fills Number.
			 bean.setNumber(zongnum);
			 bean.setId(id);
			 bean.setZongmoney(zongmoney);
			 jyjl_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return jyjl_Beans;
    }
    /**
     *   转账记录三级页面
     */
    public static ArrayList<GuanLiWeiTuoBean> zzjl_in(
            String result) {
   	 ArrayList<GuanLiWeiTuoBean> zzjlin_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
      
		 // Only the "receive" array is read. The outgoing side of the same response is parsed
		 // separately by zzjl_out.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("receive");
		 JSONObject jsonObjsss = new JSONObject(result);
 	
    		
     		
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String time=jsonObj.getString("regTime");
			 String keshu=jsonObj.getString("amount");
			 String name_in=jsonObj.getString("memberName");
		     GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 // The transfer amount is stored through setOk_number and the counterpart's memberName
			 // through setFa_name. zzjl_out uses the same mapping.
			 bean.setOk_number(keshu);
			 bean.setFa_name(name_in);
			 zzjlin_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		} 
    	return zzjlin_Beans;
    }
    /**
     *   转账记录三级页面
     */
    public static ArrayList<GuanLiWeiTuoBean> zzjl_out(
            String result) {
   	 ArrayList<GuanLiWeiTuoBean> zzjlin_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
		
		 // Identical to zzjl_in except that it reads the "send" array, so both directions can be
		 // parsed from one response string.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("send");
		
		 JSONObject jsonObjsss = new JSONObject(result);
  		
		 
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String time=jsonObj.getString("regTime");
			 String keshu=jsonObj.getString("amount");
			 String name_in=jsonObj.getString("memberName");
			
		     GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 bean.setOk_number(keshu);
			 bean.setFa_name(name_in);
			 zzjlin_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		} 
    	return zzjlin_Beans;
    }
    /**
     *    资讯
     */
    public static ArrayList<Zixun_Bean> zixun(
            String result) {
        ArrayList<Zixun_Bean> Zixun_Beans = new ArrayList<Zixun_Bean>();
		try {		 
		         // News items come from the top-level "data" array. Every one of the seven keys
		         // must be present in each item, or the loop stops at that item.
		         JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		         JSONObject jsonObjsss = new JSONObject(result);      	
    		
    		
				 for (int i = 0; i < jsonObjs.length(); i++) {
				 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
				 String title=jsonObj.getString("title");//标题				
				 String refname=jsonObj.getString("refname");
				 // looknum is read as an int. A value that cannot be read as a number throws
				 // JSONException, which ends the loop at that item.
				 int looknum=jsonObj.getInt("looknum");
				 String imgurl=jsonObj.getString("imgurl");				 
			     String id=jsonObj.getString("id");
			     String createtime=jsonObj.getString("createtime");
			     String commentnum=jsonObj.getString("commentnum");
			     
				 Zixun_Bean bean=new Zixun_Bean();
				 bean.setTitle(title);
				 bean.setRefname(refname);
				 bean.setLooknum(looknum);
				 bean.setImgurl(imgurl);
				 bean.setId(id);
				 bean.setCreatetime(createtime);
				 bean.setCommentnum(commentnum);
				 Zixun_Beans.add(bean);
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return Zixun_Beans;
    }
/**
 *   最近成交
 */
  public static ArrayList<GuanLiWeiTuoBean> zuijinchenjiao(
            String result) {
        ArrayList<GuanLiWeiTuoBean> zuijinchenjiao_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
		 
		 // Each record from the "result" array needs finishTime, tradeType, cost and amount.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String time=jsonObj.getString("finishTime");
			 String tradeType=jsonObj.getString("tradeType");
			 String out_money=jsonObj.getString("cost");
			 String number=jsonObj.getString("amount");
			
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 bean.setTradeType(tradeType);
			 bean.setMoney(out_money);
			 // The traded amount is stored through setOk_number, the same setter mai uses for
			 // "amount".
			 bean.setOk_number(number);
			 zuijinchenjiao_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return zuijinchenjiao_Beans;
    }
   
  /*
   *    环保告讯单
   */
  public static ArrayList<GuanLiWeiTuoBean> hbgxd(
          String result) {
      ArrayList<GuanLiWeiTuoBean> hbgxd_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
		// Unlike the other list parsers, the response root itself must be a JSON array. A root
		// object makes this constructor throw, so an empty list is returned.
		JSONArray jsonObjs = new JSONArray(result);
    	// The length is read once before the loop. The array is not modified while it is iterated.
    	int ii=jsonObjs.length();
		 JSONObject jsonObjss = new  JSONObject();
	     for (int i = 0; i < ii ; i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 // The time key is "CreateTime" with capital letters, which differs from the lowercase
			 // "createtime" used elsewhere. The lookup is case-sensitive.
			 String time=jsonObj.getString("CreateTime");
			 String out_money=jsonObj.getString("huanbao_cost");
		     String id=jsonObj.getString("id");
		     String from_type=jsonObj.getString("from_type");
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setEntrust_Time(time);
			 bean.setMoney(out_money);
			 bean.setId(id);
			 bean.setFrom_type(from_type);
			 hbgxd_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
  	return hbgxd_Beans;
  }
  /*
   *    买入
   */
  public static ArrayList<GuanLiWeiTuoBean> mai(
          String result) {
      ArrayList<GuanLiWeiTuoBean> mai_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
		
		 // Each record keeps only cost and amount. The amount goes to Ok_number here, while
		 // daishou stores the same key through setNumber.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String money=jsonObj.getString("cost");
			 String num=jsonObj.getString("amount");			
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setMoney(money);
			 bean.setOk_number(num);
			 mai_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
  	return mai_Beans;
  }
/*
 *   银行卡列表
 */
public static ArrayList<GuanLiWeiTuoBean> yinhangkalist(
        String result) {
    ArrayList<GuanLiWeiTuoBean> yinhangkalist_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {
		 // Each bank card record must carry all six keys. Its bankIdx value becomes the bean id.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String bankName=jsonObj.getString("bankName");//银行
			 String bankSubName=jsonObj.getString("bankSubName");//支行
			 String name=jsonObj.getString("name");//名字
			 String account=jsonObj.getString("account");//卡号
			 String city=jsonObj.getString("city");//城市
			 String id=jsonObj.getString("bankIdx");//id
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 bean.setBankName(bankName);
			 bean.setBankSubName(bankSubName);
			 bean.setName(name);
			 bean.setAccount(account);
			 bean.setCity(city);
			 bean.setId(id);
			 yinhangkalist_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return yinhangkalist_Beans;
}
/*
 *    旅游界面
 */
public static ArrayList<LvyouBean> lvyou(
        String result) {
    ArrayList<LvyouBean> lvyou_Beans = new ArrayList<LvyouBean>();
		try {		 
		 // All seven tour fields, prices included, are kept as strings. No numeric parsing
		 // happens, unlike sousuo, which reads its prices with getDouble.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String endtime=jsonObj.getString("endtime");
			 String imgurl=jsonObj.getString("imgurl");
			 String salecount=jsonObj.getString("salecount");//卖出多少
			 String salemeney=jsonObj.getString("salemeney");//原价
			 String title=jsonObj.getString("title");//标题
		     String tourId=jsonObj.getString("tourId");//id
		     String vipsalemeney=jsonObj.getString("vipsalemeney");//vip价格
			 LvyouBean bean=new LvyouBean();
			 bean.setEndtime(endtime);
			 bean.setImgurl(imgurl);
			 bean.setSalecount(salecount);
			 bean.setSalemeney(salemeney);
			 bean.setTitle(title);
			 bean.setTourId(tourId);
			 bean.setVipsalemeney(vipsalemeney);
			 lvyou_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return lvyou_Beans;
}
/*
 *    充值记录
 */
public static ArrayList<GuanLiWeiTuoBean> jilu(
        String result) {
    ArrayList<GuanLiWeiTuoBean> jili_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {		
		 // Each recharge record from "result" needs all six keys, even though only one of bank and
		 // name ends up in the displayed name.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String time=jsonObj.getString("rechargeDate");
			 String money=jsonObj.getString("rechargeMoney");
			 String bank=jsonObj.getString("bank");
			 // "name" is read for every record, so a record without it fails even when a bank is
			 // present and the name would not be shown.
			 String name=jsonObj.getString("name");
			 String rechargeStatus=jsonObj.getString("rechargeStatus");
		     String rechargeIdx=jsonObj.getString("rechargeIdx");//id
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			 // 没有银行时按支付宝显示
			 if(bank.equals("")){
				 bean.setName("支付宝："+name);
			 }else{
				 bean.setName("银行卡："+bank);
			 }
			
			 bean.setEntrust_Time(time);
			 bean.setMoney(money);
			 bean.setState(rechargeStatus);
			 bean.setId(rechargeIdx);
			 jili_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return jili_Beans;
}
/*
 *   银行卡列表
 */
public static ArrayList<GuanLiWeiTuoBean> yinhangkalist1(
        String result) {
    ArrayList<GuanLiWeiTuoBean> yinhangkalist_Beans = new ArrayList<GuanLiWeiTuoBean>();
		try {		 
		 // A trimmed variant of the bank card parser. Only bankSubName is required and kept, so
		 // the records may lack the other card keys.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			
			 String bankSubName=jsonObj.getString("bankSubName");//支行
			
			 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
			
			 bean.setBankSubName(bankSubName);
			 
			 yinhangkalist_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return yinhangkalist_Beans;
}

/*
 *    周边
 */
public static ArrayList<FujinBean> fuj(
        String result) {
	// Holds the recommend name of the previous record, so each record can be compared with the one
	// before it. Its value carries over from one loop pass to the next.
	String b="";
    ArrayList<FujinBean> HotBeans = new ArrayList<FujinBean>();
		try {

		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 
			 int goods_id=jsonObj.getInt("goods_id");
			 String goods_img=jsonObj.getString("goods_img");
			 String goods_name=jsonObj.getString("goods_name");
			 double goods_price=jsonObj.getDouble("goods_price");
			 String recommend_name=jsonObj.getString("recoommend_name");
			 String evaluate_content=jsonObj.getString("evaluate_content");
			 String goods_experience_price=jsonObj.getString("goods_experience_price");
			 String goods_address=jsonObj.getString("goods_address");		
			 
			 // 与上一条推荐名相同为"0"，否则为"1"
			 String is="";
			 // Both branches update b, so it always holds the latest name. Example: names A, A, B,
			 // A give is values "1", "0", "1", "1", so "1" marks the start of each run of equal
			 // names.
			 if(b.equals(jsonObj.getString("recoommend_name"))){
				 b=jsonObj.getString("recoommend_name");
				 is="0";
			 }else{
				 b=jsonObj.getString("recoommend_name");
				 is="1";
			 }
			 
			 FujinBean bean=new FujinBean();
			 bean.setGoods_id(goods_id);
			 bean.setGoods_img(goods_img);
			 bean.setGoods_price(goods_price);
			 bean.setRecommend_name(recommend_name);
			 bean.setGoods_name(goods_name);
			 bean.setEvaluate_content(evaluate_content);
		     bean.setIs(is);
		     bean.setGoods_experience_price(goods_experience_price);
		     bean.setGoods_address(goods_address);
		 	HotBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return HotBeans;
}
/*
 *    附近
 */
public static ArrayList<FujinBean> fujj(
       String result) {
	// Same grouping logic as fuj. It again starts from a fresh b, so a group marker is never
	// carried over between calls.
	String b="";
   ArrayList<FujinBean> FujinBeans = new ArrayList<FujinBean>();
		try {

		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 
			 int goods_id=jsonObj.getInt("goods_id");
			 String goods_img=jsonObj.getString("goods_img");
			 String goods_name=jsonObj.getString("goods_name");
			 double goods_price=jsonObj.getDouble("goods_price");
			 String recommend_name=jsonObj.getString("recoommend_name");
			 String evaluate_content=jsonObj.getString("evaluate_content");
			 String goods_experience_price=jsonObj.getString("goods_experience_price");
			 String goods_address=jsonObj.getString("goods_address");		
			 
			 // 与上一条推荐名相同为"0"，否则为"1"
			 String is="";
			 // Example: names X, X, X give "1", "0", "0". Only consecutive equal names are
			 // grouped, so the marker depends on the server's record order.
			 if(b.equals(jsonObj.getString("recoommend_name"))){
				 b=jsonObj.getString("recoommend_name");
				 is="0";
			 }else{
				 b=jsonObj.getString("recoommend_name");
				 is="1";
			 }
			 
			 FujinBean bean=new FujinBean();
			 bean.setGoods_id(goods_id);
			 bean.setGoods_img(goods_img);
			 bean.setGoods_price(goods_price);
			 bean.setRecommend_name(recommend_name);
			 bean.setGoods_name(goods_name);
			 bean.setEvaluate_content(evaluate_content);
		     bean.setIs(is);
		     bean.setGoods_experience_price(goods_experience_price);
		     bean.setGoods_address(goods_address);
		     FujinBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return FujinBeans;
}
/*
 *    我的收藏
 */
public static ArrayList<ShareBean> liebiao(
        String result) {
    ArrayList<ShareBean> ShareBeans = new ArrayList<ShareBean>();
		try {		 
		 // Favourite items are read from "data". Here looknum is read with getString, while zixun
		 // reads the same key with getInt.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String title=jsonObj.getString("title");//标题
			 String refname=jsonObj.getString("refname");//来源
			 String looknum=jsonObj.getString("looknum");//浏览数
			 String collectid=jsonObj.getString("collectid");//收藏id
			 String imgurl=jsonObj.getString("imgurl");//图片
			 // The bean id comes from "newsid". The separate "collectid" is stored through its own
			 // setter.
			 String id=jsonObj.getString("newsid");//newsid
			 ShareBean bean=new ShareBean();
			 bean.setWdsc_title(title);
			 bean.setWdsc_people(refname);
			 bean.setWdsc_look_number(looknum);
			 bean.setCollectid(collectid);
			 bean.setWdsc_img(imgurl);
			 bean.setId(id);
			 ShareBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return ShareBeans;
}

public static ArrayList<FujinBean> sousuo(
        String result) {
    ArrayList<FujinBean> Wtgl_Beans = new ArrayList<FujinBean>();
		try {		
		 // Tour search results are read from "data" into FujinBean, the bean type used by the
		 // nearby lists.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 
			 String endtime=jsonObj.getString("endtime");
			 String imgurl=jsonObj.getString("imgurl");
			 String labels=jsonObj.getString("labels");
			 String salecount=jsonObj.getString("salecount");
			 // Both prices are read as doubles and autoboxed to Double. A value that cannot be
			 // converted throws JSONException and ends the loop.
			 Double salemeney=jsonObj.getDouble("salemeney");
			 String title=jsonObj.getString("title");
			 String tourId=jsonObj.getString("tourId");
			 Double vipsalemeney=jsonObj.getDouble("vipsalemeney");
			 
			 FujinBean bean=new FujinBean();
			 bean.setEndtime(endtime);
			 bean.setImgurl(imgurl);
			 bean.setLabels(labels);
			 bean.setSalecount(salecount);
			 bean.setSalemeney(salemeney);
			 bean.setTitle(title);		 
			 bean.setTourId(tourId);
			 bean.setVipsalemeney(vipsalemeney);
			 
		 	Wtgl_Beans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return Wtgl_Beans;
}
/*
 *    待收卖入
 */
public static ArrayList<GuanLiWeiTuoBean> daishou(
       String result) {
	ArrayList<GuanLiWeiTuoBean> ShareBeans = new ArrayList<GuanLiWeiTuoBean>();
	try {		
	 // Reads the same two keys as mai, but the amount is stored through setNumber instead of
	 // setOk_number.
	 JSONArray jsonObjs = new JSONObject(result).getJSONArray("result");
	 JSONObject jsonObjsss = new JSONObject(result);
	 for (int i = 0; i < jsonObjs.length(); i++) {
		 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
		 String money=jsonObj.getString("cost");
		 String num=jsonObj.getString("amount");
		 GuanLiWeiTuoBean bean=new GuanLiWeiTuoBean();
		 bean.setMoney(money);
		 bean.setNumber(num);
	 	ShareBeans.add(bean);
	 }
	} catch (JSONException e) {
		e.printStackTrace();
	}
return ShareBeans;
}
/*
 *    产品评论表单
 */
public static ArrayList<PinlunBean> pinluln(
        String result) {
	
    ArrayList<PinlunBean> PinlunBeans= new ArrayList<PinlunBean>();
    
		try {		
	    JSONObject jsonObja = new JSONObject(result);
		// The overall rating is a string parsed with Float.parseFloat. A non-numeric value throws
		// NumberFormatException, which is caught below and leaves the list empty. A missing
		// "good_level" key fails before any comment is read, so the list stays empty. The same value
		// is copied into every bean.
		float good_level_zheng=Float.parseFloat(jsonObja.getString("good_level"));//整体好评度
		
		 // The "data" array is read only after the overall rating has parsed. A bad rating
		 // therefore leaves the list empty even when the comments themselves are valid.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
         // The three image slots are reset to empty for each comment, so images never leak from
         // one record into the next.
         String tu1="";
         String tu2="";
         String tu3="";
        
			 
			 String evaluate_content=jsonObj.getString("evaluate_content");//评论内容
			 String evaluate_member=jsonObj.getString("evaluate_member");
			 String evaluate_reply_content=jsonObj.getString("evaluate_reply_content");//回复内容
			 String evaluate_time=jsonObj.getString("evaluate_time");//时间
			 String userName=jsonObj.getString("userName");
			 String userimg=jsonObj.getString("userimg");
			 String roomtype=jsonObj.getString("roomtype");//房间类型
			 // evaluate_level is this comment's own score, read as an int. It is separate from the
			 // overall rating shared by every bean.
			 int good_level=jsonObj.getInt("evaluate_level");//评分
			 // evaluate_img must exist and be a JSON array in every comment. If it is missing, or
			 // a single value instead, the loop stops at that comment.
			 JSONArray jsonObjsa=jsonObj.getJSONArray("evaluate_img");
			 int eva_num=jsonObjsa.length();			
			 // Only counts 1 to 3 fill slots. With a single empty-string entry the count becomes
			 // 0. With a count of 0 or above 3, no slot is filled and the count stays the array
			 // length, so four images give three empty slots and a count of 4.
			 if(eva_num==1){
				 if(!jsonObjsa.get(0).equals("")){
					 // Elements are cast to String. A non-string entry in the image array raises
					 // ClassCastException, which neither catch clause handles.
					 tu1=(String) jsonObjsa.get(0);
					 tu2="";
					 tu3="";
				 }else{
					 eva_num=0;
				 }
			 }else if(eva_num==2) {
				 
		         tu1=(String) jsonObjsa.get(0);
				 tu2=(String) jsonObjsa.get(1);
				 tu3="";
				 
			 }else if(eva_num==3) {
				
				 tu1=(String) jsonObjsa.get(0);
				 tu2=(String) jsonObjsa.get(1);
				 tu3=(String) jsonObjsa.get(2);
			 }
			 PinlunBean bean=new PinlunBean();
			 bean.setEvaluate_content(evaluate_content);
			 bean.setEvaluate_member(evaluate_member);
			 bean.setEvaluate_reply_content(evaluate_reply_content);
			 bean.setEvaluate_time(evaluate_time);
			 bean.setTu1(tu1);
			 bean.setTu2(tu2);
			 bean.setTu3(tu3);
			 bean.setUserName(userName);
			 bean.setUserimg(userimg);
			 bean.setRoomtype(roomtype);
			 // The count stored here is the possibly adjusted eva_num. It is 0 for a lone empty
			 // image entry, otherwise the array length.
			 bean.setNum_tupian(eva_num);
			 bean.setGood_level(good_level);
			 bean.setGood_level_zheng(good_level_zheng);
			 PinlunBeans.add(bean);
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	return PinlunBeans;
}
/*
 *   选择联系人
 */
public static ArrayList<LianxirenBean> xuanze(
        String result) {
    ArrayList<LianxirenBean> LianxirenBeans = new ArrayList<LianxirenBean>();
		try {		 
		 // Contact records come from "data". Each one needs all five keys, including is_default.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String id=jsonObj.getString("id");
			 String user_id=jsonObj.getString("user_id");
			 String user_name=jsonObj.getString("user_name");
			 String user_phone=jsonObj.getString("user_phone");	
			 String is_default=jsonObj.getString("is_default");
			 
			 LianxirenBean bean=new LianxirenBean();
			 // user_name is stored through setUser and user_phone through setPhone. shouhuodizhi
			 // fills the same setters from "name" and "phone".
			 bean.setUser(user_name);
			 bean.setPhone(user_phone);
			 bean.setId(id);
			 bean.setUser_id(user_id);
			 bean.setIs_default(is_default);
			 LianxirenBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return LianxirenBeans;
}	
/*
 *    收货地址
 */
public static ArrayList<LianxirenBean> shouhuodizhi(
        String result) {
    ArrayList<LianxirenBean> LianxirenBeans = new ArrayList<LianxirenBean>();
		try {		 
		 // Address records come from "data". Seven keys are required in each one, among them
		 // is_select and code.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String user=jsonObj.getString("name");
			 String phone=jsonObj.getString("phone");
			 String id=jsonObj.getString("id");
			 String detail_address=jsonObj.getString("detail_address");
			 String is_select=jsonObj.getString("is_select");	
			 String code=jsonObj.getString("code");
			 String address=jsonObj.getString("address");			 
			 LianxirenBean bean=new LianxirenBean();
			 bean.setUser(user);
			 bean.setPhone(phone);
			 bean.setId(id);
			 bean.setDetail_address(detail_address);
			 bean.setIs_select(is_select);
			 bean.setCode(code);
			 bean.setAddress(address);
			 
			 LianxirenBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return LianxirenBeans;
}
/*
 *    我的行程订单
 */
public static ArrayList<WdcyddBean> dd(
        String result) {
    ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<WdcyddBean>();
		try {		 
		 // Trip orders come from "data". Every record is kept whatever its orderstate, unlike
		 // quanbubu, which filters records by state.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 // The bean is created before the fields are read, so the inner try block can set
			 // refundstate directly as soon as that read succeeds.
			 WdcyddBean bean=new WdcyddBean();
			 String id=jsonObj.getString("orderid");
			 String goodimg=jsonObj.getString("goodimg");
			 String goodname=jsonObj.getString("goodname");		             
			 String time1=jsonObj.getString("use_time");
			 String roomnum=jsonObj.getString("roomnum");
			 String roomtype=jsonObj.getString("roomtype");
			 String time2=jsonObj.getString("leave_time");
			 String money=jsonObj.getString("ordermoney");
			 String guanjia=jsonObj.getString("merchant_name");
			 String goods_id=jsonObj.getString("goods_id");
			 String ordernum=jsonObj.getString("ordernum");
			 // This catch takes any Exception, so a missing refundstate only leaves that field
			 // unset. The record is still added, and the outer loop goes on.
			 try {
				 String refundstate=jsonObj.getString("refundstate");
					bean.setRefundstate(refundstate);
			} catch (Exception e) {
				// refundstate 可能不存在
			}
			 // orderstate has no such guard. If it is missing, the outer catch ends the whole loop
			 // at this record.
			 String orderstate=jsonObj.getString("orderstate");
			
			bean.setId(id);
			bean.setGoodimg(goodimg);
			bean.setGoodname(goodname);
		
			bean.setTime1(time1);
			bean.setTime2(time2);
			bean.setRoomnum(roomnum);
			bean.setMoney(money);
			bean.setRoomtype(roomtype);
			bean.setGuanjia_name(guanjia);
			bean.setOrderstate(orderstate);
			bean.setGoods_id(goods_id);
			bean.setOrdernum(ordernum);
			WdcyddBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return WdcyddBeans;
}
/*
 *    全部部分
 */
public static ArrayList<WdcyddBean> quanbubu(
        String result) {
    ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<WdcyddBean>();
		try {		 
		 // Same record layout as dd, but only orders whose state is in a fixed set are returned.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 WdcyddBean bean=new WdcyddBean();
			 // Every field is read before the state filter runs, so even records that will be
			 // dropped must have all the required keys.
			 String id=jsonObj.getString("orderid");
			 String goodimg=jsonObj.getString("goodimg");
			 String goodname=jsonObj.getString("goodname");		             
			 String time1=jsonObj.getString("use_time");
			 String roomnum=jsonObj.getString("roomnum");
			 String roomtype=jsonObj.getString("roomtype");
			 String time2=jsonObj.getString("leave_time");
			 String money=jsonObj.getString("ordermoney");
			 String guanjia=jsonObj.getString("merchant_name");
			 String goods_id=jsonObj.getString("goods_id");
			 String ordernum=jsonObj.getString("ordernum");
			 try {
				 String refundstate=jsonObj.getString("refundstate");
					bean.setRefundstate(refundstate);
			} catch (Exception e) {
				// refundstate 可能不存在
			}
			 String orderstate=jsonObj.getString("orderstate");
			 // The check uses exact string equality against 0, 1, 2, 3, 5 and 7. Example: states
			 // "1", "4", "7" give two beans, and "4", "6", "01" or numbers with spaces are
			 // skipped.
			 if(orderstate.equals("0")||orderstate.equals("1")||orderstate.equals("2")||
					 orderstate.equals("3")||orderstate.equals("7")||
					 orderstate.equals("5")){
					 
				
					bean.setId(id);
					bean.setGoodimg(goodimg);
					bean.setGoodname(goodname);
				
					bean.setTime1(time1);
					bean.setTime2(time2);
					bean.setRoomnum(roomnum);
					bean.setMoney(money);
					bean.setRoomtype(roomtype);
					bean.setGuanjia_name(guanjia);
					bean.setOrderstate(orderstate);
					bean.setGoods_id(goods_id);
					bean.setOrdernum(ordernum);
				 WdcyddBeans.add(bean);
			 }
			
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return WdcyddBeans;
}
/*
 *    全部
 */
public static ArrayList<WdcyddBean> quanbu(
        String result) {
    ArrayList<WdcyddBean> WdcyddBeans = new ArrayList<WdcyddBean>();
		try {		 
		 // Reads "data" records with only refname and newsid into WdcyddBean. refname goes to
		 // Guanjia_name.
		 JSONArray jsonObjs = new JSONObject(result).getJSONArray("data");
		 JSONObject jsonObjsss = new JSONObject(result);
		 for (int i = 0; i < jsonObjs.length(); i++) {
			 JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
			 String user=jsonObj.getString("refname");
			 // newsid is read twice. The same value fills both Money and Id on the bean.
			 String phone=jsonObj.getString("newsid");
			 String id=jsonObj.getString("newsid");
			 WdcyddBean bean=new WdcyddBean();
			 bean.setGuanjia_name(user);
			 bean.setMoney(phone);
			 bean.setId(id);
			 WdcyddBeans.add(bean);
		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	return WdcyddBeans;
}
}
