/*
 * Holds one row with two groups of fields, all strings behind public fields with plain accessors.
 * The Wdsc_ fields describe a saved article: image, title, author, time, and comment and view
 * counts. The remaining fields describe a trade record: type, price, quantity and total. Nothing
 * here checks which group is filled or whether the numbers parse.
 */
package com.zenvavo.shijianlin.Bean;

public class ShareBean {
   

	public String id;//id
	/**
	 * id and collectid are separate strings; setting one never changes the other.
	 */
	public String collectid;//id
	public String Wdsc_img;//图片
	public String Wdsc_title;//标题
	public String Wdsc_people;//作者
	public String Wdsc_time;//时间
	public String Wdsc_talk_number;//评论数量
	public String Wdsc_look_number;//观看数量
	/**
	 * Data, Time and Wdsc_time are three separate strings, and nothing here relates or converts
	 * them.
	 */
	public String Data;//时间
	public String Add_Money;//发表的矿币
	public String Time;//持有时间
	public String Leixin;//类型
	public String Ok_money;//成交价格
	public String Ok_number;//成交数量
	public String Zong_money;//总金额
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCollectid() {
		return collectid;
	}
	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}
	public String getWdsc_img() {
		return Wdsc_img;
	}
	public void setWdsc_img(String wdsc_img) {
		// Setters for capitalized fields assign without this., relying on the parameter's
		// lowercase first letter (wdsc_img vs Wdsc_img) to keep it apart from the field. A
		// parameter named exactly like the field would shadow it and leave the field unset.
		Wdsc_img = wdsc_img;
	}
	public String getWdsc_title() {
		return Wdsc_title;
	}
	public void setWdsc_title(String wdsc_title) {
		Wdsc_title = wdsc_title;
	}
	public String getWdsc_people() {
		return Wdsc_people;
	}
	public void setWdsc_people(String wdsc_people) {
		Wdsc_people = wdsc_people;
	}
	public String getWdsc_time() {
		return Wdsc_time;
	}
	public void setWdsc_time(String wdsc_time) {
		Wdsc_time = wdsc_time;
	}
	public String getWdsc_talk_number() {
		return Wdsc_talk_number;
	}
	public void setWdsc_talk_number(String wdsc_talk_number) {
		Wdsc_talk_number = wdsc_talk_number;
	}
	public String getWdsc_look_number() {
		return Wdsc_look_number;
	}
	public void setWdsc_look_number(String wdsc_look_number) {
		Wdsc_look_number = wdsc_look_number;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public String getAdd_Money() {
		return Add_Money;
	}
	public void setAdd_Money(String add_Money) {
		Add_Money = add_Money;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getLeixin() {
		return Leixin;
	}
	public void setLeixin(String leixin) {
		Leixin = leixin;
	}
	public String getOk_money() {
		return Ok_money;
	}
	public void setOk_money(String ok_money) {
		Ok_money = ok_money;
	}
	public String getOk_number() {
		return Ok_number;
	}
	public void setOk_number(String ok_number) {
		Ok_number = ok_number;
	}
	public String getZong_money() {
		return Zong_money;
	}
	public void setZong_money(String zong_money) {
		Zong_money = zong_money;
	}
	
	
}
