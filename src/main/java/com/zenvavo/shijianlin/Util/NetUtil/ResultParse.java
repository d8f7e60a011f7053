/*
 * Maps a server result code to the message shown to the user. Each public method passes its own
 * success text, failure text and error texts to parse.
 */
package com.zenvavo.shijianlin.Util.NetUtil;

/**
 * 把服务器返回的 result 代码转成提示文字（"0" 为成功）。
 * 与 ResulParase 分开：那边的 buy/sell 解析的是 Bean。
 */
public class ResultParse {

	private static final String WRONG_PASS = "交易密码错误";

	/**
	 * "0" 为 ok，"-1" 为服务器繁忙，"-2"、"-3"…依次对应 errors，其余为 fail。
	 */
	private static String parse(String result, String ok, String fail, String... errors) {
		if ("0".equals(result)) {
			return ok;
		} else if ("-1".equals(result)) {
			return "服务器繁忙，请稍后重试";
		}
		// errors[i] matches code -2-i. For example, buy("-3") skips "-2" at i=0 and returns
		// errors[1], the insufficient-balance text. Codes beyond the list, such as zfb_ti("-4"),
		// return the failure text.
		for (int i = 0; i < errors.length; i++) {
			if (String.valueOf(-2 - i).equals(result)) {
				return errors[i];
			}
		}
		return fail;
	}

	/** 买入 / 用余额支付订单（BuyMDC） */
	public static String buy(String result) {
		return parse(result, "购买成功", "购买失败", WRONG_PASS, "余额不足", "价格或数量超出买入限制");
	}

	/** 卖出挂单（SellMDC） */
	public static String sell(String result) {
		return parse(result, "挂售成功", "挂售失败", WRONG_PASS, "可卖数量不足", "价格或数量超出卖出限制");
	}

	/** 修改昵称（UpdateMemberSimpleInfo） */
	public static String nichen(String result) {
		return parse(result, "昵称修改成功", "昵称修改失败");
	}

	/** 提现（WithdrawRMB） */
	public static String zfb_ti(String result) {
		return parse(result, "提现申请已提交", "提现失败", WRONG_PASS, "余额不足");
	}

	/** 转出到他人钱包（TransferTBCNone） */
	public static String zhuanchu(String result) {
		return parse(result, "转出成功", "转出失败", WRONG_PASS, "可转出数量不足", "对方钱包地址不存在");
	}
}
