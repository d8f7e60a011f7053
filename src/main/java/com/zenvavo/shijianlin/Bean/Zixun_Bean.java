/*
 * Combines account balances (coin and currency amounts, locked amounts, total held) with article
 * fields (image url, title, author, reply count, views, time) in one record. Fields are public
 * with plain accessors. Most values are strings, but code and looknum are ints and read as 0 when
 * never set.
 */
package com.zenvavo.shijianlin.Bean;

public class Zixun_Bean {

		public String id;//id
        public String mxg;//矿币
        public String rmb;//人民币
        public String  lock_mxg;//锁仓矿币
        public String lock_rmb;//锁仓人民币
        public String total_rmb;//持有总金额
        public String imgurl;//图片地址
		public String title;//文章名称
		public String refname;//作者姓名
		/**
		 * Has no inline note; as an int, an absent value reads as 0 rather than null.
		 */
		public int code;
		public String commentnum;	//回复数	
		/**
		 * Kept as an int while commentnum is a String, so the two counts need different handling
		 * when shown or compared.
		 */
		public int looknum;		//点击量
		public String createtime;//时间
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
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
		public String getLock_mxg() {
			return lock_mxg;
		}
		public void setLock_mxg(String lock_mxg) {
			this.lock_mxg = lock_mxg;
		}
		public String getLock_rmb() {
			return lock_rmb;
		}
		public void setLock_rmb(String lock_rmb) {
			this.lock_rmb = lock_rmb;
		}
		public String getTotal_rmb() {
			return total_rmb;
		}
		public void setTotal_rmb(String total_rmb) {
			this.total_rmb = total_rmb;
		}
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getRefname() {
			return refname;
		}
		public void setRefname(String refname) {
			this.refname = refname;
		}
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		
		public String getCommentnum() {
			return commentnum;
		}
		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
		}
		
		public int getLooknum() {
			return looknum;
		}
		public void setLooknum(int looknum) {
			this.looknum = looknum;
		}
		public String getCreatetime() {
			return createtime;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
	
		


}
