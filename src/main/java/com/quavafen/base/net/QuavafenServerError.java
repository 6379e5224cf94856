/*
 * Volley error that carries a server-reported status, error code and message, all set through
 * setters after construction. getMessage returns only the value given to setMessage, not text
 * passed to a constructor, so it is null until setMessage runs.
 */
package com.quavafen.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError 
{
	private int status;
	
	private int errorCode;
	
	private String message;
	
	/**
	 * Leaves status and errorCode at 0 and the message null.
	 */
	public QuavafenServerError()
	{
		
	}
	
	public QuavafenServerError(NetworkResponse response)
	{
		super(response);
	}
	
	public QuavafenServerError(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	
	public QuavafenServerError(String exceptionMessage) 
	{
		super(exceptionMessage);
	}

	public QuavafenServerError(Throwable cause) 
	{
		super(cause);
	}

	public int getStatus() 
	{
		return status;
	}

	public void setStatus(int status) 
	{
		this.status = status;
	}

	public int getErrorCode() 
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode) 
	{
		this.errorCode = errorCode;
	}

	@Override
	public String getMessage() 
	{
		return message;
	}

	public void setMessage(String message) 
	{
		this.message = message;
	}
}
