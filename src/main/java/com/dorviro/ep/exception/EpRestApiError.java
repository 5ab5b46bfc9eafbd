/*
 * Wraps a failed HTTP call as a checked task exception, keeping the response status and trying to
 * parse the response body as JSON into an ErrorInfo: a route plus a map of per-argument error
 * codes and messages. BaseTask reads the status to choose login-required or forbidden events, and
 * FriendInviteTask uses it to update stored Facebook flags.
 */
package com.dorviro.ep.exception;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

public class EpRestApiError extends EpTaskException
{
	private static final long serialVersionUID = 285370868733206080L;
	
	/**
	 * One entry of the error map: an error number and a message, both read as strings from the
	 * JSON.
	 */
	public static class ArgErrorInfo
	{
		private String errno;
		private String errmsg;
		
		public String getErrmsg()
		{
			return errmsg;
		}
		public String getErrno()
		{
			return errno;
		}
		@Override
		public String toString()
		{
			return "ArgErrorInfo [errno=" + errno + ", errmsg=" + errmsg + "]";
		}
	}
	
	public static class ErrorInfo
	{
		private String route;
		private HashMap<String, ArgErrorInfo> error;
		public HashMap<String, ArgErrorInfo> getError()
		{
			return error;
		}
		public String getRoute()
		{
			return route;
		}
		@Override
		public String toString()
		{
			return "ErrorInfo [route=" + route + ", error=" + error + "]";
		}
	}
	

	/**
	 * The underscore naming policy maps JSON keys to fields; the field names here are single
	 * words, so keys such as "route" and "errmsg" match them unchanged.
	 */
	private static Gson gson = new GsonBuilder().setFieldNamingPolicy(
		FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
					).serializeNulls().create();
	
	HttpStatus httpStatus;
	ErrorInfo errorInfo = null;
	
	public EpRestApiError(HttpStatusCodeException httpResponse)
	{
		super(httpResponse);
		
		httpStatus = httpResponse.getStatusCode();
		// A body that does not parse is only logged, so errorInfo can stay null and callers of
		// getErrorInfo must allow for that.
		try
		{
			errorInfo = gson.fromJson(httpResponse
					.getResponseBodyAsString(), new TypeToken<ErrorInfo>() {}.getType());
			
		}
		catch(Throwable e2)
		{
			Log.w("episode", "EpRestApiError.EpRestApiError:", e2);
		}
	}

	public ErrorInfo getErrorInfo()
	{
		return errorInfo;
	}

	public HttpStatus getHttpStatus()
	{
		return httpStatus;
	}
	
	/**
	 * True for 410 or 412, the same two codes that handleRestError turns into Facebook validity
	 * and stream-permission updates.
	 */
	public boolean isFbTokenError()
	{
		int httpStatusCode = getHttpStatus().value();
		return httpStatusCode == 410 || httpStatusCode == 412;
	}
	
	@Override
	public String toString()
	{
		return "RespApiError [httpStatus=" + httpStatus + ", errorInfo="
				+ errorInfo + "]";
	}

}
