/*
 * Data holder for one room review, with a getter and setter per field and no logic or validation.
 * String fields stay null and numeric fields stay 0 until they are set.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

/**
 * 房间评论；good_level_zheng 是整体好评度，num_tupian 是评论图片数（tu1..tu3）
 */
public class PinlunBean {

	private String evaluate_content;
	private String evaluate_member;
	private String evaluate_reply_content;
	/**
	 * The time is kept as text; nothing here parses or formats it.
	 */
	private String evaluate_time;
	/**
	 * Up to three picture addresses; any slot not filled stays null.
	 */
	private String tu1;
	private String tu2;
	private String tu3;
	private String userName;
	private String userimg;
	private String roomtype;
	/**
	 * Stored apart from tu1..tu3, and the setter does not count them, so whoever fills the bean
	 * must keep the number and the picture fields in step.
	 */
	private int num_tupian;
	/**
	 * An integer level kept apart from the float in good_level_zheng; neither setter updates the
	 * other.
	 */
	private int good_level;
	private float good_level_zheng;

	public String getEvaluate_content() {
		return evaluate_content;
	}

	public void setEvaluate_content(String evaluate_content) {
		this.evaluate_content = evaluate_content;
	}

	public String getEvaluate_member() {
		return evaluate_member;
	}

	public void setEvaluate_member(String evaluate_member) {
		this.evaluate_member = evaluate_member;
	}

	public String getEvaluate_reply_content() {
		return evaluate_reply_content;
	}

	public void setEvaluate_reply_content(String evaluate_reply_content) {
		this.evaluate_reply_content = evaluate_reply_content;
	}

	public String getEvaluate_time() {
		return evaluate_time;
	}

	public void setEvaluate_time(String evaluate_time) {
		this.evaluate_time = evaluate_time;
	}

	public String getTu1() {
		return tu1;
	}

	public void setTu1(String tu1) {
		this.tu1 = tu1;
	}

	public String getTu2() {
		return tu2;
	}

	public void setTu2(String tu2) {
		this.tu2 = tu2;
	}

	public String getTu3() {
		return tu3;
	}

	public void setTu3(String tu3) {
		this.tu3 = tu3;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(String roomtype) {
		this.roomtype = roomtype;
	}

	public int getNum_tupian() {
		return num_tupian;
	}

	public void setNum_tupian(int num_tupian) {
		this.num_tupian = num_tupian;
	}

	public int getGood_level() {
		return good_level;
	}

	public void setGood_level(int good_level) {
		this.good_level = good_level;
	}

	public float getGood_level_zheng() {
		return good_level_zheng;
	}

	public void setGood_level_zheng(float good_level_zheng) {
		this.good_level_zheng = good_level_zheng;
	}
}
