/*
 * Holds only the member name, as a public string field.
 */
package com.zenvavo.shijianlin.Bean;

public class Mine_Bean {

	  public String memberName;

}
