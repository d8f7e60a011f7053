/*
 * Carries one entrusted order row as strings only, with a plain getter and setter for each field
 * and no checks or conversion. Fields are public, so accessors and direct access share the same
 * state. Amounts, counts and totals are all strings, so callers must parse them before doing
 * arithmetic. Callers must also handle null or non-numeric text themselves.
 */
package com.zenvavo.shijianlin.Bean;

public class GuanLiWeiTuoBean {
	public String huanbaogongxiandu;//环保贡献豆
	public String id;//订单id
	public String from_type;//START1是求购，START0是卖出
	public String fa_name;//发布者
	public String city;//地址
	public String bankSubName;//支行
	public String bankName;//银行名称
	public String account;//账户
	public String name;//名称
	public String Entrust_Time;//委托时间
	/**
	 * Money and zongmoney are separate strings; nothing here keeps the total in step with the
	 * price and a quantity.
	 */
	public String Money;//委托价格
	public String Number;//售出状态
	public String Ok_number;//矿币数量
	public String Rest_numer;//剩余数量
	public String State;//交易状态
	public String tradeType;//求购状态
	public String zongmoney;//总金额
	public String getFrom_type() {
		return from_type;
	}
	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBankSubName() {
		return bankSubName;
	}
	public void setBankSubName(String bankSubName) {
		this.bankSubName = bankSubName;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getHuanbaogongxiandu() {
		return huanbaogongxiandu;
	}
	public void setHuanbaogongxiandu(String huanbaogongxiandu) {
		this.huanbaogongxiandu = huanbaogongxiandu;
	}
	public String getEntrust_Time() {
		return Entrust_Time;
	}
	/**
	 * Capitalized fields such as Entrust_Time are assigned without this., which works because the
	 * parameter differs in case (entrust_Time vs Entrust_Time). If the parameter were renamed to
	 * match the field exactly, it would shadow the field and the assignment would change nothing.
	 */
	public void setEntrust_Time(String entrust_Time) {
		Entrust_Time = entrust_Time;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getOk_number() {
		return Ok_number;
	}
	public void setOk_number(String ok_number) {
		Ok_number = ok_number;
	}
	public String getRest_numer() {
		return Rest_numer;
	}
	public void setRest_numer(String rest_numer) {
		Rest_numer = rest_numer;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getZongmoney() {
		return zongmoney;
	}
	public void setZongmoney(String zongmoney) {
		this.zongmoney = zongmoney;
	}
	public String getFa_name() {
		return fa_name;
	}
	public void setFa_name(String fa_name) {
		this.fa_name = fa_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
