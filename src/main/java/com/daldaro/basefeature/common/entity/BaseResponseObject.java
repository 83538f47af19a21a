/*
 * Holds the outcome of an operation as a status flag, code, message, numeric key and an untyped
 * map of extra data, read and written through plain accessors. The three-argument constructor
 * starts the data map as an empty HashMap, while the no-argument one leaves it null until
 * setResponseData is called.
 */
package com.daldaro.basefeature.common.entity;

import java.util.HashMap;
import java.util.Map;

public class BaseResponseObject {
	/**
	 * Defaults to 0 rather than null, so getResponsePk returns 0 when it was never set.
	 */
	private Long responsePk = 0L;
	private Boolean responseStatus;
	private String responseCode;
	private String responseMessage;
	/**
	 * A raw Map, so keys and values are typed as Object and any read needs a cast.
	 */
	private Map responseData;

	public BaseResponseObject() {
	}

	// 构造方法
	public BaseResponseObject(Boolean responseStatus, String responseCode,
			String responseMessage) {
		super();
		this.responseStatus = responseStatus;
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
		if (this.responseData == null) {
			this.responseData = new HashMap();
		}
	}

	public String getResponseCode() {
		return responseCode;
	}

	public Map getResponseData() {
		return responseData;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public Long getResponsePk() {
		return responsePk;
	}

	public Boolean getResponseStatus() {
		return responseStatus;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseData(Map responseData) {
		this.responseData = responseData;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setResponsePk(Long responsePk) {
		this.responsePk = responsePk;
	}

	public void setResponseStatus(Boolean responseStatus) {
		this.responseStatus = responseStatus;
	}
}
