/*
 * Shared response envelope holding a numeric code and a message.
 */
package com.rallerel.response;

public class BaseDataResponse 
{
	public int ResponseCode;
	public String ResponseMsg;
	
	public BaseDataResponse()
	{
		
	}
	
	public String getMessage() 
	{
		return ResponseMsg;
	}
	
	public void setMessage(String message)
	{
		this.ResponseMsg = message;
	}
	
	/**
	 * Success means a positive code; zero or negative fails.
	 */
	public boolean isStatus()
	{
		return ResponseCode > 0;
	}
	
	public void setStatus(int status)
	{
		ResponseCode = status;
	}

}
