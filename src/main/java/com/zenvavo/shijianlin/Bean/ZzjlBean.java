/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zenvavo.shijianlin.Bean;

public class ZzjlBean {

}
