package com.zenvavo.shijianlin.Bean;

public class Zixun_list_Bean {

		public String title;//文章名称
		public String refname;//作者姓名
		/**
		 * The article body is held as one plain string.
		 */
		public String context;//内容	
		public String createtime;//时间

}
