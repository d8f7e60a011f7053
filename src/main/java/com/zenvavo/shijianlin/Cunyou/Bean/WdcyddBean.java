/*
 * Data holder for one village-tour order row, with a getter and setter per field and no logic. All
 * fields are Strings, and unset ones stay null.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

/**
 * 我的村游订单（一行订单）
 */
public class WdcyddBean {

	/**
	 * id, goods_id and ordernum are three separate values, and nothing here links them.
	 */
	private String id;
	private String goodimg;
	private String goodname;
	/**
	 * Stay dates are kept as text; the class parses neither and does not check that time1 comes
	 * before time2.
	 */
	private String time1;
	private String time2;
	/**
	 * Room count and money are strings too, so any arithmetic on them needs parsing by the caller.
	 */
	private String roomnum;
	private String money;
	private String roomtype;
	private String guanjia_name;
	/**
	 * Order and refund states are raw strings whose values are set by whoever fills the bean.
	 */
	private String orderstate;
	private String goods_id;
	private String ordernum;
	private String refundstate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodimg() {
		return goodimg;
	}

	public void setGoodimg(String goodimg) {
		this.goodimg = goodimg;
	}

	public String getGoodname() {
		return goodname;
	}

	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}

	public String getTime1() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public String getTime2() {
		return time2;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(String roomtype) {
		this.roomtype = roomtype;
	}

	public String getGuanjia_name() {
		return guanjia_name;
	}

	public void setGuanjia_name(String guanjia_name) {
		this.guanjia_name = guanjia_name;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getRefundstate() {
		return refundstate;
	}

	public void setRefundstate(String refundstate) {
		this.refundstate = refundstate;
	}
}
