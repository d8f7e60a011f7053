/*
 * Data holder for one contact or address, with a getter and setter per field and no logic. Every
 * field is a String, and fields left unset stay null.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

/**
 * 联系人 / 收货地址
 */
public class LianxirenBean {

	private String id;
	private String user_id;
	private String user;
	private String phone;
	/**
	 * The flags are kept as strings and not parsed here, so callers compare the text themselves.
	 */
	private String is_default;
	private String detail_address;
	private String is_select;
	/**
	 * code and address are stored apart from detail_address, and nothing here combines them.
	 */
	private String code;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getDetail_address() {
		return detail_address;
	}

	public void setDetail_address(String detail_address) {
		this.detail_address = detail_address;
	}

	public String getIs_select() {
		return is_select;
	}

	public void setIs_select(String is_select) {
		this.is_select = is_select;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
