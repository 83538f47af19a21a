/*
 * Generic response envelope that pairs a status flag, a code and a message with a payload of type
 * T, a long primary key and a cache status string, all read and written through plain accessors.
 */
package net.ralrador.social.comm.entity;

/**
 *  Base Response
 *
 */
public class BaseResponse<T> {

	private String responseCacheStatus;
	private String responseCode;
	private T responseData;
	private String responseMessage;
	private Long responsePk;
	private Boolean responseStatus;
	
	/**
	 * Leaves status, code, message, data and cache status null; only the key starts at 0.
	 */
	public BaseResponse(){
		this.responsePk = 0L;
	}
	
	/**
	 * Fills status, code and message, while data and cache status stay null until set.
	 */
	public BaseResponse(Boolean responseStatus,String responseCode,String responseMessage){
		this.responsePk = 0L;
		this.responseStatus = responseStatus;
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
	}
	
	public String getResponseCacheStatus() {
		return this.responseCacheStatus;
	}

	public String getResponseCode(){
		return this.responseCode;
	}
	
	public T getResponseData(){
		return this.responseData;
	}
	
	public String getResponseMessage(){
		return this.responseMessage;
	}
	
	public Long getResponsePk(){
		return this.responsePk;
	}
	
	public Boolean getResponseStatus(){
		return this.responseStatus;
	}
	
	public void setResponseCacheStatus(String responseCacheStatus) {
		this.responseCacheStatus = responseCacheStatus;
	}
	
	public void setResponseCode(String responseCode){
		this.responseCode = responseCode;
	}
	
	public void setResponseData(T responseData){
		this.responseData = responseData;
	}
	
	public void setResponseMessage(String responseMessage){
		this.responseMessage = responseMessage;
	}
	
	/**
	 * Accepts null, which replaces the 0 default.
	 */
	public void setResponsePk(Long responsePk){
		this.responsePk = responsePk;
	}
	
	public void setResponseStatus(Boolean responseStatus){
		this.responseStatus = responseStatus;
	}
}
