package com.zenvavo.shijianlin.Request;

/**
 * 请求结果。RequestThread 把 ordinal 放进 Message.arg1，ClientApp 用 values()[arg1] 取回，
 * 所以常量顺序只在本枚举里定义一次。
 */
public class BaseRequest {

	/**
	 * Reordering these constants changes the arg1 values that messages carry.
	 */
	public enum RequestResult {
		RESULT_OK,		//请求成功，拿到了返回内容
		RESULT_NO_NET,	//没有网络，未发请求
		RESULT_FAIL		//连接失败或 HTTP 状态不是 200
	}
}
