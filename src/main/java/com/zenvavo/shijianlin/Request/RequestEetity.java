package com.zenvavo.shijianlin.Request;

/**
 * 一次请求的数据：POST 表单内容和返回结果的回调。
 * RequestThread 只保存这个对象的引用，所以 setSendData 可以在 setRequest 之后调用。
 */
public class RequestEetity extends BaseRequest {

	/**
	 * For POST, RequestThread sends a null value as an empty body.
	 */
	private String sendData;
	/**
	 * Must be set before a request can succeed: RequestThread calls it on RESULT_OK.
	 */
	private OnResponsePareseListener responsePareseListener;

	public interface OnResponsePareseListener {
		/** 在 UI 线程回调，参数是返回的原始内容（JSON 字符串） */
		void onParese(String responseStr);
	}

	/** 表单内容，例如 "userid=1&name=张三"，按 application/x-www-form-urlencoded 发送 */
	public void setSendData(String sendData) {
		this.sendData = sendData;
	}

	public String getSendData() {
		return sendData;
	}

	public void setResponsePareseListener(OnResponsePareseListener listener) {
		this.responsePareseListener = listener;
	}

	public OnResponsePareseListener getResponsePareseListener() {
		return responsePareseListener;
	}
}
