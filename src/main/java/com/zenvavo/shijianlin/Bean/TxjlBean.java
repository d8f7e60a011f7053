/*
 * Holds an int img value plus name, money and time strings.
 */
package com.zenvavo.shijianlin.Bean;

public class TxjlBean {
	
	public int img;
	public String name;
	public String money;
	public String time;

}
