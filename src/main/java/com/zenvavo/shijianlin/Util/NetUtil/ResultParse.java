package com.zenvavo.shijianlin.Util.NetUtil;

/**
 * 把服务器返回的 result 代码转成提示文字（"0" 为成功）。
 * 与 ResulParase 分开：那边的 buy/sell 解析的是 Bean。
 */
public class ResultParse {

	private static final String BUSY = "服务器繁忙，请稍后重试";
	private static final String WRONG_PASS = "交易密码错误";

	/** 买入 / 用余额支付订单（BuyMDC） */
	public static String buy(String result) {
		if ("0".equals(result)) {
			return "购买成功";
		} else if ("-1".equals(result)) {
			return BUSY;
		} else if ("-2".equals(result)) {
			return WRONG_PASS;
		} else if ("-3".equals(result)) {
			return "余额不足";
		} else if ("-4".equals(result)) {
			return "价格或数量超出买入限制";
		}
		return "购买失败";
	}

	/** 卖出挂单（SellMDC） */
	public static String sell(String result) {
		if ("0".equals(result)) {
			return "挂售成功";
		} else if ("-1".equals(result)) {
			return BUSY;
		} else if ("-2".equals(result)) {
			return WRONG_PASS;
		} else if ("-3".equals(result)) {
			return "可卖数量不足";
		} else if ("-4".equals(result)) {
			return "价格或数量超出卖出限制";
		}
		return "挂售失败";
	}

	/** 修改昵称（UpdateMemberSimpleInfo） */
	public static String nichen(String result) {
		if ("0".equals(result)) {
			return "昵称修改成功";
		} else if ("-1".equals(result)) {
			return BUSY;
		}
		return "昵称修改失败";
	}

	/** 提现（WithdrawRMB） */
	public static String zfb_ti(String result) {
		if ("0".equals(result)) {
			return "提现申请已提交";
		} else if ("-1".equals(result)) {
			return BUSY;
		} else if ("-2".equals(result)) {
			return WRONG_PASS;
		} else if ("-3".equals(result)) {
			return "余额不足";
		}
		return "提现失败";
	}

	/** 转出到他人钱包（TransferTBCNone） */
	public static String zhuanchu(String result) {
		if ("0".equals(result)) {
			return "转出成功";
		} else if ("-1".equals(result)) {
			return BUSY;
		} else if ("-2".equals(result)) {
			return WRONG_PASS;
		} else if ("-3".equals(result)) {
			return "可转出数量不足";
		} else if ("-4".equals(result)) {
			return "对方钱包地址不存在";
		}
		return "转出失败";
	}
}
