/*
 * Holds an int Img, two int counts and three strings; no logic.
 */
package com.zenvavo.shijianlin.Bean;

public class ZixunBean {

	public int Img;
	public String wang;
	public String time;
	public String Title;
	public int collect_num;
	public int look_num;

}
