/*
 * Holds one listing record as plain data with no logic. It mixes goods fields (price, address,
 * image, id) with tour fields (tourId, sale prices, end time, sale count). Every field is public
 * and each accessor only reads or writes it, so direct field access and getters or setters see the
 * same value. The current price and the two sale prices are doubles, while the reference price and
 * the sale count stay strings.
 */
package com.zenvavo.shijianlin.Bean;

public class FujinBean {
	
	/**
	 * Defaults to 0.0 until set, so an unset price looks the same as a real zero price.
	 */
	public double goods_price;//现价
	public String goods_address;//地址
	public String goods_experience_price;//参考价
	public String is;//活动是否结束
	
	public String evaluate_content;//描述
	
	/**
	 * An int that defaults to 0 when never set, so unlike the String tourId it can never be null.
	 */
	public int goods_id;//编号
	public String is_more;//推荐时间
	public String tourId;//编号
	public double vipsalemeney;//贵宾价
	public double salemeney;//售价
	public String endtime;//结束时间
	public String salecount;//购买数量
	public String title;//名称
	public String goods_name;//名称

	/**
	 * These four have no inline note; each has a plain getter and setter below.
	 */
	public String recommend_name;
	public String imgurl;
	public String labels;
	public String goods_img;
	
	public String getGoods_address() {
		return goods_address;
	}



	public void setGoods_address(String goods_address) {
		this.goods_address = goods_address;
	}



	public String getGoods_experience_price() {
		return goods_experience_price;
	}



	public void setGoods_experience_price(String goods_experience_price) {
		this.goods_experience_price = goods_experience_price;
	}



	public String getIs() {
		return is;
	}



	public void setIs(String is) {
		this.is = is;
	}







	public String getEvaluate_content() {
		return evaluate_content;
	}



	public void setEvaluate_content(String evaluate_content) {
		this.evaluate_content = evaluate_content;
	}



	public double getGoods_price() {
		return goods_price;
	}



	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}



	public int getGoods_id() {
		return goods_id;
	}



	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}



	public String getGoods_img() {
		return goods_img;
	}



	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}







	public String getGoods_name() {
		return goods_name;
	}



	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}



	public String getRecommend_name() {
		return recommend_name;
	}



	public void setRecommend_name(String recommend_name) {
		this.recommend_name = recommend_name;
	}



	public String getIs_more() {
		return is_more;
	}



	public void setIs_more(String is_more) {
		this.is_more = is_more;
	}



	public String getTourId() {
		return tourId;
	}



	public void setTourId(String tourId) {
		this.tourId = tourId;
	}







	public double getSalemeney() {
		return salemeney;
	}



	public void setSalemeney(double salemeney) {
		this.salemeney = salemeney;
	}



	public double getVipsalemeney() {
		return vipsalemeney;
	}



	public void setVipsalemeney(double vipsalemeney) {
		this.vipsalemeney = vipsalemeney;
	}



	public String getEndtime() {
		return endtime;
	}







	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}


	public String getImgurl() {
		return imgurl;
	}



	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}



	public String getLabels() {
		return labels;
	}



	public void setLabels(String labels) {
		this.labels = labels;
	}



	public String getSalecount() {
		return salecount;
	}



	public void setSalecount(String salecount) {
		this.salecount = salecount;
	}



	/**
	 * This float overload widens the value to double, so 0.1f is stored as 0.10000000149011612,
	 * not 0.1. An int argument such as 5 also lands here, because int widening to float is more
	 * specific than widening to double, and it is stored as 5.0.
	 */
	public void setSalemeney(float salemeney) {
		this.salemeney = salemeney;
	}



	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	/**
	 * Uses the same float-to-double widening as the float setSalemeney; the double overload above
	 * keeps the exact double it is given.
	 */
	public void setVipsalemeney(float vipsalemeney) {
		this.vipsalemeney = vipsalemeney;
	}










	
}
