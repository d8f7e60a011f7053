/*
 * Holds the app's static configuration: three host prefixes and endpoint URLs for news, orders,
 * contacts, collections, evaluations, payments and uploads. It also keeps fields for login
 * identity and whether the app is in the foreground. Most URL fields join a host field with a
 * path, while others hold only a relative path that callers must join with a host before use. The
 * fields are public and mostly non-final, so any class can read or overwrite them, and static
 * initializers run in textual order when the class is first used.
 */
package com.zenvavo.shijianlin.Appdata;

public class AppConfig {
	/**
	 * These three are final Strings set from literals, so they are compile-time constants copied
	 * into the classes that use them; changing one requires those classes to be recompiled.
	 */
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE = "message";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.apple.shijianlin.MESSAGE_RECEIVED_ACTION";
/**
 * Host prefixes end with a slash, so the paths appended to them begin without one.
 */
public static String LIVE_Host = "http://host-a.example/";
	public static String TestHost = "http://host-b.example/";
	public static String SDKHost = "http://host-c.example/";
	/**
	 * The concatenation runs once at class initialization; assigning a new SDKHost later does not
	 * change URLs already built from it.
	 */
	public static String URL_tupian = SDKHost + "api/v1/photos";  //banner滚动
	public static String URL_zixun = SDKHost + "api/v1/news/list";           //v1资讯咨询接口
	public static String URL_Shouchang = SDKHost + "api/v1/news/collect"; //v1收藏功能
	public static String URL_dingdan = SDKHost + "api/v2/orderlist";          //v2订单接口
	public static String URL_ruzhurenliebiao = SDKHost + "api/v2/contactlist";           //v2入住人列表
	public static String URL_shoucangliebiao = SDKHost + "api/v2/addresslist";           //v2收藏列表
	public static String URL_ruzhurenshanchu = SDKHost + "api/v2/contactdel";         //v2入住人删除删除地址
	public static String URL_shoucangshanchu = SDKHost + "api/v2/addressdel";         //v2删除收藏夹
	public static String URL_ruzhurenxiugai = SDKHost + "api/v2/contactup";         //v2入住人修改地址
	public static String URL_pingjia = SDKHost + "api/v2/evaluateadd";         //v2评价接口
	public static String URL_zhifujieguo = SDKHost + "api/v2/orderbuydetail";         //v2支付结果
	public static String URL_shijianjian = SDKHost + "api/v2/room/count";         //v2时间剪剩余1或2房
	public static String URL_quxiaodingdan = SDKHost + "api/v2/refund";         //v2已付款退款
	public static String URL_bufuqianquxiao = SDKHost + "api/v2/ordercancel";         //v2未付款退款
	public static String URL_shoucanggenx = SDKHost + "api/v2/addressup";         //v2收藏夹修改


	public static String URL_xiadan = SDKHost + "api/v2/unifiedOrder";  //v2微信下单
	public static String URL_ruzhurentianjia = SDKHost + "api/v2/contactadd";  //v2入住人添加
	public static String URL_shoucangtianjia = SDKHost + "api/v2/addressadd";   //v2收藏夹添加

	public static String URL_pingjia_list=SDKHost+ "api/v2/evaluate";    //v2评价列表

	public static String URL_lvyouxiangqing = SDKHost + "api/v2/orderdetail";  //v2订单详情

	public static String URL_shijian = SDKHost + "api/v2/orderremainingtime";  //v2时间剪2房

	public static String URL_uploadfiles = SDKHost + "api/v2/upload";  //v2上传头像

	/**
	 * Built on TestHost rather than SDKHost, so it follows that prefix.
	 */
	public static String URL_geren = TestHost + "ydh_api/UpdateInfo";  //个人信息

	/**
	 * Carries its own full address, independent of all three host fields.
	 */
	public static String URL_birthday = "http://host-d.example/ydh_api/updateBirthday";  //个人信息出生日期

	/**
	 * Relative path with no host, so callers must prepend one; paths ending in a slash expect an
	 * argument to be appended directly.
	 */
	public static String URL_buy = "smxh_api/BuyMDC/";  //挂售

	public static String URL_sell = "smxh_api/SellMDC";    //委托挂售

	public static String URL_nicheng = "smxh_api/UpdateMemberSimpleInfo";    //个人资料修改昵称

	public static String URL_changepassword = "smxh_api/EditOrderPWD";    //添加、修改交易密码

	public static String URL_oldpassword = "smxh_api/CheckOrderPWD";  //登录后判断是否有交易密码

	public static String URL_wtgl = "smxh_api/GetTradeRecentLog/";  //委托管理未完成

	public static String URL_jyjl = "smxh_api/GetTradeSuccessLog/";  //交易记录已完成

	public static String URL_aa = "smxh_api/CancelTrade/";    //委托管理   撤销订单

	public static String URL_zzjl_in = "ydh_api/getTransLog/";  //资金明细  本月


	public static String URL_daishou_mairu = "ydh_api/GetBuyList/1";  //资金明细交易记录   待收买入
	public static String URL_daishou_maichu = "ydh_api/GetSellList/1";    //     待收卖出


	public static String URL_zhuce = "ydh_api/AppRegist/";    //注册

	public static String URL_hbgxd = "ydh_api/doHuanbaoCostLog/1/";    //环保公选点

	public static String URL_zfb = "smxh_api/UpdatezfbNameInfo";  //修改支付宝的姓名及宝贝号

	public static String URL_zichan = "smxh_api/GetMyMoneyInfo";  //资产信息
	/**
	 * Starts with a v1 segment before ydh_api, unlike the other relative paths; URL_kucun has the
	 * same form.
	 */
	public static String URL_maichu = "v1/ydh_api/GetSuccessList5/1";  //最近卖出
	public static String URL_gong = "ydh_api/GetRecommendBuyCost/1";    //可供给出送蝌蚪
	public static String URL_getVersion = "ydh_api/getVersion";    //智能升级
	public static String URL_ca = "smxh_api/ChargeFromCard"; //充值
	public static String URL_zuijinchenjiao = "ydh_api/GetSuccessList/1";    //最近成交

	public static String URL_yinhagnkalist = "smxh_api/GetPersonBank";    //银行卡列表
	public static String URL_yinhagnka_list = "smxh_api/RegisterPersonBank/0/";    //银行卡绑定
	public static String URL_user = "smxh_api/ShowUser";  //根据手机号查询此用户是否存在
	public static String URL_shanchu = "smxh_api/RemovePersonBank/";    //删除银行卡
	/**
	 * Holds the same path as URL_shouchangshanchu below.
	 */
	public static String URL_shoucangshan = SDKHost + "api/v1/news/collectdel";   //删除资讯收藏
	public static String URL_zfbtx = "smxh_api/WithdrawRMB/";//支付宝提现
	public static String URL_txjl = "smxh_api/GetWithdrawLog/";//提现记录
	public static String URL_txjl_chexiao = "smxh_api/CancelWithdraw/";//提现银行撤销


	public static String URL_dinggou = SDKHost + "api/v1/tourism/orderadd";  //首页哦中订购酒店

	/**
	 * Empty until set at runtime; being static, it is shared by every caller in the process.
	 */
	public static String memberIdx = "";

	public static String URL_lvyou = SDKHost + "api/v1/tourism/list";       //首页住宿列表

	public static String URL_to = SDKHost + "api/v1/tourism/details";       //首页住宿详情

	public static String URL_zhaunchu = "smxh_api/TransferTBCNone/";                     //蝌蚪交易转出


	public static String URL_zhuanru = "smxh_api/GetMyWalletInfo/";                    //蝌蚪交易转入

	public static String URL_zixun_list = SDKHost + "api/v1/news/details";    //资讯详情列表

	public static String URL_shoucang = SDKHost + "api/v1/news/collectadd";     //添加资讯收藏夹

	public static String URL_shouchangshanchu= SDKHost + "api/v1/news/collectdel";      //新的资讯收藏夹删除

	public static String URL_xiane="ydh_api/GetRecommendBuyCost/1";    //细节公益

	public static String URL_kucun = "v1/ydh_api/getInventory/"; //库存

	/**
	 * Login identity fields kept as shared mutable state; open_id, token and nickname start empty
	 * until something assigns them.
	 */
	public static String platform = "weixin";//登录标识
	public static String open_id = "";//微信唯一标识
	public static String token = "";
	public static String nickname = "";//微信标识

	/**
	 * Built on SDKHost with an api/v2 path, in the same way as the other v2 endpoints.
	 */
	public static String URL_house = SDKHost + "api/v2/house";  //首页
	/*
   新的首页接口
  */
	public static String URL_xin1 = SDKHost + "api/v1/info/get";

	//根据手机号查询用户
	public static String findByPhone = "ydh_api/findByPhone/";
	//更新用户密码
	public static String UpdateAppPwd =	"ydh_api/UpdateAppPwd/";
	//APP登录接口
	public static String AppLogin = "ydh_api/AppLogin/";

	//获取注册短信
	public static String URL_zhuceduanxin = TestHost + "smxh_api/GetAppPhoneCode/";
	//微信用户判断手机是否已注册
	public static String URL_wangji = TestHost + "smxh_api/GetAppPhoneCode/";

	//微信绑定绑定信息
	public static String AppFirstLogin =	"ydh_api/AppFirstLogin/";

	//交易地址
	public static String MIAN_URL = "http://host-e.example/?s=/addon/TimeMoney/TimeMoney/";

	/*
  判断是否退到后台
   */
	public static boolean isForeground = false;
}
