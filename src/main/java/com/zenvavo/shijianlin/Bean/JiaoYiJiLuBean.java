/*
 * Holds one trade record as five private strings (time, type, price, quantity, total) reached only
 * through getters and setters; nothing here parses or checks them.
 */
package com.zenvavo.shijianlin.Bean;

public class JiaoYiJiLuBean {
	private String Deal_Time;

	private String Deal_Type;
	private String Deal_Money;
	private String Deal_Number;
	private String Zong_Money;
	public String getDeal_Time() {
		return Deal_Time;
	}
	/**
	 * Assigns without this., relying on the parameter's lowercase first letter to keep it apart
	 * from the field; each setter here relies on the same case difference.
	 */
	public void setDeal_Time(String deal_Time) {
		Deal_Time = deal_Time;
	}
	public String getDeal_Type() {
		return Deal_Type;
	}
	public void setDeal_Type(String deal_Type) {
		Deal_Type = deal_Type;
	}
	public String getDeal_Money() {
		return Deal_Money;
	}
	public void setDeal_Money(String deal_Money) {
		Deal_Money = deal_Money;
	}
	public String getDeal_Number() {
		return Deal_Number;
	}
	public void setDeal_Number(String deal_Number) {
		Deal_Number = deal_Number;
	}
	public String getZong_Money() {
		return Zong_Money;
	}
	public void setZong_Money(String zong_Money) {
		Zong_Money = zong_Money;
	}
	

}
