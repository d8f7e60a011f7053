/*
 * Holds one tour record in public fields with plain accessors, keeping every value as a string,
 * prices and sale count included.
 */
package com.zenvavo.shijianlin.Bean;

public class LvyouBean {
    
	public String tourId;//编号
	/**
	 * In FujinBean the fields of the same names hold doubles, but both prices here are strings.
	 * Moving data between the two beans therefore needs a parse or format step.
	 */
	public String vipsalemeney;//贵宾价
	public String salemeney;//售价
	public String endtime;//结束时间
	public String salecount;//购买数量
	public String title;//名称
	public String imgurl;//图片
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
	public String getSalecount() {
		return salecount;
	}
	public void setSalecount(String salecount) {
		this.salecount = salecount;
	}
	public String getSalemeney() {
		return salemeney;
	}
	public void setSalemeney(String salemeney) {
		this.salemeney = salemeney;
	}
	public String getVipsalemeney() {
		return vipsalemeney;
	}
	public void setVipsalemeney(String vipsalemeney) {
		this.vipsalemeney = vipsalemeney;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTourId() {
		return tourId;
	}
	public void setTourId(String tourId) {
		this.tourId = tourId;
	}
}
