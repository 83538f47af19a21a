/*
 * Response envelope like BaseResponse but with a raw Map payload and no cache status; only the
 * three-argument constructor gives it an empty data map.
 */
package net.ralrador.social.comm.entity;

import java.util.HashMap;
import java.util.Map;

public class BaseResponseObject {

	private String responseCode;
	private Map responseData;
	private String responseMessage;
	private Long responsePk;
	private Boolean responseStatus;
	
	/**
	 * Here the data map stays null, unlike with the three-argument constructor.
	 */
	public BaseResponseObject(){
		this.responsePk = 0L;
	}
	
	public BaseResponseObject(Boolean responseStatus,String responseCode,String responseMessage){
		this.responsePk = 0L;
		this.responseStatus = responseStatus;
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
		// The field is always null at this point in a fresh object, so this branch always creates
		// an empty HashMap.
		if( this.responseData==null ){
			this.responseData = new HashMap<String, Object>();
		}
	}
	
	
	public String getResponseCode(){
		return this.responseCode;
	}
	
	public Map getResponseData(){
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
	
	public void setResponseCode(String responseCode){
		this.responseCode = responseCode;
	}
	
	/**
	 * Replaces the map outright, null included.
	 */
	public void setResponseData(Map responseData){
		this.responseData = responseData;
	}
	
	public void setResponseMessage(String responseMessage){
		this.responseMessage = responseMessage;
	}
	
	public void setResponsePk(Long responsePk){
		this.responsePk = responsePk;
	}
	
	public void setResponseStatus(Boolean responseStatus){
		this.responseStatus = responseStatus;
	}
}
