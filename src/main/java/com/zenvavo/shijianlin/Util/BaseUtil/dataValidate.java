/*
 * Validates user input with fixed regular expressions; each public check passes its string to
 * matches, which requires the whole string to match.
 */
package com.zenvavo.shijianlin.Util.BaseUtil;

import java.util.regex.Pattern;

/**
 * 输入校验。方法是静态的，调用方既用类名也用实例调用。null 视为不合法。
 */
public class dataValidate {

	/** 6 到 16 位字母、数字或下划线，且至少含一个小写字母和一个数字（R.string.guize） */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[0-9])[A-Za-z0-9_]{6,16}$");
	/** 大陆手机号：1 开头的 11 位数字，第二位 3-9 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9][0-9]{9}$");
	/** 正整数（"请输入正整数棵数"） */
	private static final Pattern INT_NUMBER = Pattern.compile("^[1-9][0-9]*$");
	/** 非负数，可带小数，如 100、0.5、12.00 */
	private static final Pattern NUMBER = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
	/** 只含汉字 */
	private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
	/** 邮箱 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

	public static boolean IsPassword(String str) {
		return matches(PASSWORD, str);
	}

	public static boolean Isphone_user(String str) {
		return matches(PHONE, str);
	}

	public static boolean IsIntNumber(String str) {
		return matches(INT_NUMBER, str);
	}

	public static boolean IsNumber(String str) {
		return matches(NUMBER, str);
	}

	public static boolean IsChinese(String str) {
		return matches(CHINESE, str);
	}

	/** 支付宝账号：11 位手机号或邮箱（R.string.zhifubaoxianzhi 支付宝账号格式不正确） */
	public static boolean Isweishu(String str) {
		// The phone pattern is tried first. The email pattern needs at least one dot after "@", so
		// "a@b" fails.
		return matches(PHONE, str) || matches(EMAIL, str);
	}

	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}
}
