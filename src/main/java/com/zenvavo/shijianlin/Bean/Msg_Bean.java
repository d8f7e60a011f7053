/*
 * Carries a code string and a message string, both public, with no logic.
 */
package com.zenvavo.shijianlin.Bean;

public class Msg_Bean {

		public	String code;//验证码

		public String msg;//提示信息
}
