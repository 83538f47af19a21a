/*
 * Holds one server reply: a status flag, a code, a message, a typed payload and a numeric key,
 * each read and written through plain getters and setters. RetrofitHttpModel's observers receive
 * it as BaseResponse<Object> and pass it on whole to the caller's callback.
 */
package com.daldaro.aspectlibrary.http;

public class BaseResponse<T> {

  private String responseCode;
  private String responseMessage;
  private T responseData;
  private Boolean responseStatus;
  /**
   * This is the only field with a default. It reads 0, not null, until it is set, while the
   * three-argument constructor leaves responseData null.
   */
  private Long responsePk = 0L;

  public BaseResponse() {
  }

  public BaseResponse(Boolean responseStatus, String responseCode, String responseMessage) {
    this.responseStatus = responseStatus;
    this.responseCode = responseCode;
    this.responseMessage = responseMessage;
  }

  public String getResponseCode() {
    return responseCode;
  }

  public T getResponseData() {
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

  public void setResponseData(T responseData) {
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
