/*
 * Holds process-wide state for the app as plain fields with getters and setters, so any component
 * that can reach this Application object can share values without passing them along. onCreate
 * builds an ImageLoader and a Handler on the main thread; request code posts result messages to
 * that Handler through getMainHandle. On a no-network result the handler opens the Duanwang
 * screen. On a failed result it shows an alert dialog, but only after setActivity has built one.
 * In every result case it then passes the outcome back to the RequestThread that sent it.
 */
package com.zenvavo.shijianlin.Appdata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.BaseRequest;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.ImageUtil.ImageLoader;

import java.util.ArrayList;

/**
 * One instance exists per app process and it is created before any activity, so its fields last
 * only as long as the process and start empty again after a restart.
 */
public class ClientApp extends Application {
	/**
	 * Every field here starts as null, 0 or 0.0 unless it has an initializer, and nothing in this
	 * class checks or fills it, so callers must handle unset values.
	 */
	private String 	memberIdx;
	private String	memberName;
	private String	token;
	private ImageLoader imageLoader;
	private String	infoIdx;
	private String  total_rmb;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes the caller makes to
	 * that list show through getBigPics.
	 */
	private ArrayList<String> bigPics;
    private String  address;
    private String  area;
    private String  height;
    private String  home_intro;
    private String  home_img;
    private String  number;
    private String  introduce;
    private String  slogan;
    private String  tips;
    private String  rizen;
    private String  title;
    private String  zixun_id;
    private String  phone;
    private String  shouxu;
    private String yhk_name;
    private String jilu_bank;
    private String jilu_account;
    private String jilu_subBank;
    private String realName;
    private String change_id;
    private String dangqian;
    private String zhifubao;
    private String yhcard;
    private String orderPwd;
    private String huanbao;
    private String zfb;
    private String dongjie_mxg;
    private String dongjie_rmb;
    private String rmb;
    private String mxg;
    private String planAccount;
    private String hotline;
    private String bankOpen;
    private String bankNumber;
    private String bankUser;
    private String treeName;
    private String treeLogo;
    private String searchkey;
    private String tiao1;
    private String tiao2;
    /**
     * wei and jin are doubles, so before any setter runs they read as 0.0 and never as null.
     */
    private double wei;
    private double jin;
    /**
     * chengqu, hao, lu and chengshi start as empty strings, so their getters return "" instead of
     * null until they are set.
     */
    private String chengqu = "";
    private String ip;
    private String hao = "";
    private String lu = "";
    private String chengshi = "";
    private String lianxiren;
    private String lianxiren_phone;
    private String fangbiaoji;
    private String tese_str;
    private String tese_1;
    private String tese_2;
    private String tese_3;
    /**
     * tese_num is an int, so before it is set it reads as 0.
     */
    private int tese_num;
    private String lvyouid;
    private String lvyoudatu;
    private String lvyoutitle;
    private String guanjia;
    /**
     * The three room counts are ints and read as 0 until they are set.
     */
    private int fangjianshu1;
    private int fangjianshu2;
    private int fangjianshu3;
    private String fangjianimg1;
    private String fangjianimg2;
    private String fangjianimg3;
    private int lvyounum;
    private String fangjianname1;
    private String fangjianname2;
    private String fangjianname3;
    private String fangjianid1;
    private String fangjianid2;
    private String fangjianid3;
    private String room_price1;
    private String room_price2;
    private String room_price3;
    private String lianxirenid;
    private String pingjiashu;
    private String today;
    private String money_hb1;
    private String money_hb2;
    private String money_hb3;
    private String xingbie;
    private String shengri;
    private String houseid;
    private String da;
    private String headImg;
    private String phone_shangjia;
    private String memberPWD;
    private String room_text1;
    private String room_text2;
    private String room_text3;
    private String open_id;
    
	public ArrayList<String> getBigPics() {
		return bigPics;
	}
	public void setBigPics(ArrayList<String> bigPics) {
		this.bigPics = bigPics;
	}
	 public String getRoom_text1() {
			return room_text1;
		}
		public void setRoom_text1(String room_text1) {
			this.room_text1 = room_text1;
		}
		public String getRoom_text2() {
			return room_text2;
		}
		public void setRoom_text2(String room_text2) {
			this.room_text2 = room_text2;
		}
		public String getRoom_text3() {
			return room_text3;
		}
		public void setRoom_text3(String room_text3) {
			this.room_text3 = room_text3;
		}
	public String getMemberPWD() {
		return memberPWD;
	}
	public void setMemberPWD(String memberPWD) {
		this.memberPWD = memberPWD;
	}
	public String getPhone_shangjia() {
		return phone_shangjia;
	}
	public void setPhone_shangjia(String phone_shangjia) {
		this.phone_shangjia = phone_shangjia;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getDa() {
		return da;
	}
	public void setDa(String da) {
		this.da = da;
	}
	public String getHouseid() {
		return houseid;
	}
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}
	public String getShengri() {
		return shengri;
	}
	public void setShengri(String shengri) {
		this.shengri = shengri;
	}
	public String getXingbie() {
		return xingbie;
	}
	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}
	public String getMoney_hb1() {
		return money_hb1;
	}
	public void setMoney_hb1(String money_hb1) {
		this.money_hb1 = money_hb1;
	}
	public String getMoney_hb2() {
		return money_hb2;
	}
	public void setMoney_hb2(String money_hb2) {
		this.money_hb2 = money_hb2;
	}
	public String getMoney_hb3() {
		return money_hb3;
	}
	public void setMoney_hb3(String money_hb3) {
		this.money_hb3 = money_hb3;
	}
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public String getPingjiashu() {
		return pingjiashu;
	}
	public void setPingjiashu(String pingjiashu) {
		this.pingjiashu = pingjiashu;
	}
	public String getLianxirenid() {
		return lianxirenid;
	}
	public void setLianxirenid(String lianxirenid) {
		this.lianxirenid = lianxirenid;
	}
	public String getRoom_price3() {
		return room_price3;
	}
	public void setRoom_price3(String room_price3) {
		this.room_price3 = room_price3;
	}
	public String getRoom_price1() {
		return room_price1;
	}
	public void setRoom_price1(String room_price1) {
		this.room_price1 = room_price1;
	}
	public String getRoom_price2() {
		return room_price2;
	}
	public void setRoom_price2(String room_price2) {
		this.room_price2 = room_price2;
	}
	public String getFangjianid1() {
		return fangjianid1;
	}
	public void setFangjianid1(String fangjianid1) {
		this.fangjianid1 = fangjianid1;
	}
	public String getFangjianid2() {
		return fangjianid2;
	}
	public void setFangjianid2(String fangjianid2) {
		this.fangjianid2 = fangjianid2;
	}
	public String getFangjianid3() {
		return fangjianid3;
	}
	public void setFangjianid3(String fangjianid3) {
		this.fangjianid3 = fangjianid3;
	}
	public int getLvyounum() {
		return lvyounum;
	}
	public void setLvyounum(int lvyounum) {
		this.lvyounum = lvyounum;
	}
	public String getFangjianname1() {
		return fangjianname1;
	}
	public void setFangjianname1(String fangjianname1) {
		this.fangjianname1 = fangjianname1;
	}
	public String getFangjianname2() {
		return fangjianname2;
	}
	public void setFangjianname2(String fangjianname2) {
		this.fangjianname2 = fangjianname2;
	}
	public String getFangjianname3() {
		return fangjianname3;
	}
	public void setFangjianname3(String fangjianname3) {
		this.fangjianname3 = fangjianname3;
	}
	
	public String getFangjianimg1() {
		return fangjianimg1;
	}
	public void setFangjianimg1(String fangjianimg1) {
		this.fangjianimg1 = fangjianimg1;
	}
	public String getFangjianimg2() {
		return fangjianimg2;
	}
	public void setFangjianimg2(String fangjianimg2) {
		this.fangjianimg2 = fangjianimg2;
	}
	public String getFangjianimg3() {
		return fangjianimg3;
	}
	public void setFangjianimg3(String fangjianimg3) {
		this.fangjianimg3 = fangjianimg3;
	}
	public int getFangjianshu3() {
		return fangjianshu3;
	}
	public void setFangjianshu3(int fangjianshu3) {
		this.fangjianshu3 = fangjianshu3;
	}
	public int getFangjianshu1() {
		return fangjianshu1;
	}
	public void setFangjianshu1(int fangjianshu1) {
		this.fangjianshu1 = fangjianshu1;
	}
	public int getFangjianshu2() {
		return fangjianshu2;
	}
	public void setFangjianshu2(int fangjianshu2) {
		this.fangjianshu2 = fangjianshu2;
	}
	/**
	 * getFangjianshu and setFangjianshu read and write fangjianshu1. A value set through either
	 * pair is therefore seen by both, and fangjianshu2 and fangjianshu3 are not affected.
	 */
	public int getFangjianshu() {
		return fangjianshu1;
	}
	public void setFangjianshu(int fangjianshu) {
		this.fangjianshu1 = fangjianshu;
	}
	public String getGuanjia() {
		return guanjia;
	}
	public void setGuanjia(String guanjia) {
		this.guanjia = guanjia;
	}
	public String getLvyoutitle() {
		return lvyoutitle;
	}
	public void setLvyoutitle(String lvyoutitle) {
		this.lvyoutitle = lvyoutitle;
	}
	public String getLvyouid() {
		return lvyouid;
	}
	public void setLvyouid(String lvyouid) {
		this.lvyouid = lvyouid;
	}
	public String getLvyoudatu() {
		return lvyoudatu;
	}
	public void setLvyoudatu(String lvyoudatu) {
		this.lvyoudatu = lvyoudatu;
	}
	public int getTese_num() {
		return tese_num;
	}
	public void setTese_num(int tese_num) {
		this.tese_num = tese_num;
	}
	public String getTese_1() {
		return tese_1;
	}
	public void setTese_1(String tese_1) {
		this.tese_1 = tese_1;
	}
	public String getTese_2() {
		return tese_2;
	}
	public void setTese_2(String tese_2) {
		this.tese_2 = tese_2;
	}
	public String getTese_3() {
		return tese_3;
	}
	public void setTese_3(String tese_3) {
		this.tese_3 = tese_3;
	}
	public String getTese_str() {
		return tese_str;
	}
	public void setTese_str(String tese_str) {
		this.tese_str = tese_str;
	}
	public String getFangbiaoji() {
		return fangbiaoji;
	}
	public void setFangbiaoji(String fangbiaoji) {
		this.fangbiaoji = fangbiaoji;
	}
	public String getLianxiren_phone() {
		return lianxiren_phone;
	}
	public void setLianxiren_phone(String lianxiren_phone) {
		this.lianxiren_phone = lianxiren_phone;
	}
	public String getLianxiren() {
		return lianxiren;
	}
	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}
	public String getChengshi() {
		return chengshi;
	}
	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}
	public String getLu() {
		return lu;
	}
	public void setLu(String lu) {
		this.lu = lu;
	}
	public String getHao() {
		return hao;
	}
	public void setHao(String hao) {
		this.hao = hao;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getChengqu() {
		return chengqu;
	}
	public void setChengqu(String chengqu) {
		this.chengqu = chengqu;
	}
	public double getWei() {
		return wei;
	}
	public void setWei(double wei) {
		this.wei = wei;
	}
	public double getJin() {
		return jin;
	}
	public void setJin(double jin) {
		this.jin = jin;
	}
	public String getTiao1() {
		return tiao1;
	}
	public void setTiao1(String tiao1) {
		this.tiao1 = tiao1;
	}
	public String getTiao2() {
		return tiao2;
	}
	public void setTiao2(String tiao2) {
		this.tiao2 = tiao2;
	}
	public String getSearchkey() {
		return searchkey;
	}
	public void setSearchkey(String searchkey) {
		this.searchkey = searchkey;
	}
	public String getTreeLogo() {
		return treeLogo;
	}
	public void setTreeLogo(String treeLogo) {
		this.treeLogo = treeLogo;
	}
	public String getTreeName() {
		return treeName;
	}
	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}
	public String getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
	public String getBankOpen() {
		return bankOpen;
	}
	public void setBankOpen(String bankOpen) {
		this.bankOpen = bankOpen;
	}
	public String getBankUser() {
		return bankUser;
	}
	public void setBankUser(String bankUser) {
		this.bankUser = bankUser;
	}
	public String getBuyPhoto() {
		return buyPhoto;
	}
	public void setBuyPhoto(String buyPhoto) {
		this.buyPhoto = buyPhoto;
	}
	/**
	 * buyPhoto is declared among the methods, but it is an ordinary instance field like the ones
	 * above and starts as null.
	 */
	private String buyPhoto;
	public String getHotline() {
		return hotline;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
	public String getPlanAccount() {
		return planAccount;
	}
	public void setPlanAccount(String planAccount) {
		this.planAccount = planAccount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getHome_intro() {
		return home_intro;
	}
	public void setHome_intro(String home_intro) {
		this.home_intro = home_intro;
	}
	public String getHome_img() {
		return home_img;
	}
	public void setHome_img(String home_img) {
		this.home_img = home_img;
	}
	public String getInfoIdx() {
		return infoIdx;
	}
	public void setInfoIdx(String infoIdx) {
		this.infoIdx = infoIdx;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getRizen() {
		return rizen;
	}
	public void setRizen(String rizen) {
		this.rizen = rizen;
	}
	/**
	 * The loader is created in onCreate, so this getter returns null only if it is called before
	 * onCreate or after setImageLoader(null).
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getZixun_id() {
		return zixun_id;
	}
	public void setZixun_id(String zixun_id) {
		this.zixun_id = zixun_id;
	}
	public String getShouxu() {
		return shouxu;
	}
	public void setShouxu(String shouxu) {
		this.shouxu = shouxu;
	}
	public String getYhk_name() {
		return yhk_name;
	}
	public void setYhk_name(String yhk_name) {
		this.yhk_name = yhk_name;
	}
	public String getJilu_bank() {
		return jilu_bank;
	}
	public void setJilu_bank(String jilu_bank) {
		this.jilu_bank = jilu_bank;
	}
	public String getJilu_account() {
		return jilu_account;
	}
	public void setJilu_account(String jilu_account) {
		this.jilu_account = jilu_account;
	}
	public String getJilu_subBank() {
		return jilu_subBank;
	}
	public void setJilu_subBank(String jilu_subBank) {
		this.jilu_subBank = jilu_subBank;
	}
	public String getDangqian() {
		return dangqian;
	}
	public void setDangqian(String dangqian) {
		this.dangqian = dangqian;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getChange_id() {
		return change_id;
	}
	public void setChange_id(String change_id) {
		this.change_id = change_id;
	}
	public String getZhifubao() {
		return zhifubao;
	}
	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}
	public String getYhcard() {
		return yhcard;
	}
	public void setYhcard(String yhcard) {
		this.yhcard = yhcard;
	}
	public String getOrderPwd() {
		return orderPwd;
	}
	public void setOrderPwd(String orderPwd) {
		this.orderPwd = orderPwd;
	}
	public String getHuanbao() {
		return huanbao;
	}
	public void setHuanbao(String huanbao) {
		this.huanbao = huanbao;
	}
	public String getTotal_rmb() {
		return total_rmb;
	}
	public void setTotal_rmb(String total_rmb) {
		this.total_rmb = total_rmb;
	}
	public String getZfb() {
		return zfb;
	}
	public void setZfb(String zfb) {
		this.zfb = zfb;
	}
	public String getDongjie_mxg() {
		return dongjie_mxg;
	}
	public void setDongjie_mxg(String dongjie_mxg) {
		this.dongjie_mxg = dongjie_mxg;
	}
	public String getDongjie_rmb() {
		return dongjie_rmb;
	}
	public void setDongjie_rmb(String dongjie_rmb) {
		this.dongjie_rmb = dongjie_rmb;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMxg() {
		return mxg;
	}
	public void setMxg(String mxg) {
		this.mxg = mxg;
	}
	public String getRmb() {
		return rmb;
	}
	public void setRmb(String rmb) {
		this.rmb = rmb;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		this.memberIdx = memberIdx;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		setHandlerMessage();
		imageLoader = new ImageLoader(null);	//注意传入null是否会出错
		// getLargeMemoryClass gives the heap limit, in megabytes, that applies when the app asks
		// for a large heap. Here the value is only logged and does not change any behaviour.
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	     int memoryClass = activityManager.getLargeMemoryClass();
	     Log.d("memoryinfo","memoryClass="+memoryClass);
	}
	public String getOpen_id() {
		return open_id;
	}
	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
	/**
	 * This field is null until onCreate calls setHandlerMessage.
	 */
	private Handler MainHandle;
	/**
	 * Builds the main Handler. The Handler(Callback) constructor binds to the Looper of the
	 * calling thread, and onCreate runs on the main thread, so handleMessage always runs on the UI
	 * thread. That lets it start activities and show dialogs.
	 */
	private void setHandlerMessage() {
		MainHandle = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Only RequestThread.MSG_RESULT and what 18 have cases; any other what value falls
				// through and the method returns false.
				switch(msg.what){
				case RequestThread.MSG_RESULT: // HTTP request came back
					// arg1 must hold the ordinal of a RequestResult. For example, the sender puts
					// RESULT_FAIL.ordinal() in arg1 and this line maps it back. A value outside 0
					// to values().length - 1 throws ArrayIndexOutOfBoundsException on the main
					// thread.
					BaseRequest.RequestResult mResult = BaseRequest.RequestResult.values()[msg.arg1];
					// obj must be the RequestThread that made the request, or null. Any other type
					// throws ClassCastException.
					RequestThread mThreaad = (RequestThread) msg.obj;
					// A no-network result opens the Duanwang screen instead of the dialog. Because
					// of the else-if, both never happen for one message.
					if(mResult.equals(BaseRequest.RequestResult.RESULT_NO_NET)){
						//网络中断
						Intent intent=new Intent(ClientApp.this,Duanwang.class);
						// The intent is started from the Application context, which is not an
						// Activity. Android requires FLAG_ACTIVITY_NEW_TASK in that case; without
						// it startActivity throws.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						
					}else if(mResult.equals(BaseRequest.RequestResult.RESULT_FAIL)
							&& mAlertDialog != null && !mAlertDialog.isShowing()){
						//请求失败，提示弹框
						mAlertDialog.setMessage(getString(R.string.failed));
						// The dialog is shown only when setActivity has created it and it is not
						// already visible. Before setActivity, failures show nothing, and repeated
						// failures do not stack dialogs.
						mAlertDialog.show();
					}
					// After any UI reaction, the result goes back to the thread that sent it. A
					// null obj skips this call, so the handler still works for messages that carry
					// no thread.
					if(mThreaad != null){
						mThreaad.hanlderResult(mResult);
					}
					break;
				case 18: // initialisation finished
					if(mAlertDialog == null || mAlertDialog.isShowing()){
						break;
					}
					Zixun_Bean obj=(Zixun_Bean) msg.obj;
					
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well. Since the
				// Handler is not subclassed, that default does nothing.
				return false;
			}
		});
	}
	/**
	 * The dialog is built by showAlertDialog for one particular activity, and it stays null until
	 * setActivity is first called.
	 */
	private AlertDialog mAlertDialog;
	
	/**
	 * Request code sends its MSG_RESULT messages here, with the result ordinal in arg1 and the
	 * RequestThread in obj, as handleMessage expects.
	 */
	public Handler getMainHandle() {
		return MainHandle;
	}
	/**
	 * Builds the shared failure dialog with the given activity as its window context, because a
	 * dialog needs an activity and cannot use the Application context. The message text is not set
	 * here; it is set just before show in handleMessage.
	 */
	private void showAlertDialog(Activity mActivity){
		 // The activity is copied into a final local so the anonymous click listener below can
		 // capture it.
		 final Activity context = mActivity;
		 AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
		 mBuilder.setTitle(R.string.prompt);
		 // Pressing the positive button only shows a short toast on the captured activity; the
		 // dialog itself is not reused for anything else.
		 mBuilder.setPositiveButton(mActivity.getString(R.string.action_settings), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "网络中断", Toast.LENGTH_SHORT).show();
			}
		});
		 // Each call replaces mAlertDialog. After this, failure results are shown over the newest
		 // activity passed in, and the earlier dialog is no longer referenced here.
		 mAlertDialog = mBuilder.create();
	}
	/**
	 * Calling this is the only way to create the failure dialog, so it must run, usually from each
	 * activity as it opens, before handleMessage can show anything on RESULT_FAIL.
	 */
	public void setActivity(Activity mActivity){
		showAlertDialog(mActivity);
	}
}
