/*
 * Base for background tasks. Subclasses supply runTask, which call runs in the background, and the
 * callbacks turn the outcome into EventManager events tagged with taskType. A run fires
 * TaskStartedEvent, then at most one of TaskFinishedEvent, LoginRequiredEvent or ForbiddenEvent.
 * TaskStateEvents for LOADING and the DONE states come with these only while fireEvents is true.
 */
package com.dorviro.ep.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.inject.Inject;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.exception.EpTaskException;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.LoginRequiredEvent;

import org.springframework.http.HttpStatus;

import roboguice.event.EventManager;
import roboguice.util.RoboAsyncTask;

abstract public class BaseTask<ResultType> extends RoboAsyncTask<ResultType>
{
	protected TaskType taskType;

	/**
	 * Subclasses switch this off in their constructor, as FbConnectTask does, to suppress only the
	 * TaskStateEvents; the other events still fire.
	 */
	private boolean fireEvents = true;
	
	public BaseTask(Context context, TaskType taskType)
	{
		super(context);
		this.taskType = taskType;
	}
	
	/**
	 * Extras attached to the failure TaskFinishedEvent; null unless a subclass overrides it, as
	 * PhotoUploadTask and UpdateAlertTask do.
	 */
	protected Bundle createResultBundle(Throwable ex)
	{
		return null;
	}
	
	protected void setFireEvents(boolean val)
	{
		fireEvents = val;
	}
	
	protected abstract ResultType runTask();
	
	@Override
	public final ResultType call() throws Exception
	{
		// Exceptions pass through unchanged, while other throwables such as Errors are wrapped in
		// EpTaskException to fit call's throws clause.
		try
		{
			return runTask();
		}
		catch(Exception e)
		{
			throw e;
		}
		catch(Throwable t)
		{
			throw new EpTaskException(t);
		}
	}
	
	/**
	 * Subclasses call this before rethrowing. A 410 stores the Facebook info as invalid and a 412
	 * stores the stream permission as false, each passing only that one field flag to the save;
	 * every other error is ignored.
	 */
	protected void handleRestError(Throwable exception)
	{
		if(exception instanceof EpRestApiError)
		{
			EpRestApiError epEx = (EpRestApiError)exception;
			// Facebook token no longer valid
			if(epEx.getHttpStatus().value() == 410)
			{
				FbInfo fbData = new FbInfo();
				fbData.isValid = false;
				AppPrefs.saveFbInfo(getContext(), fbData, FbInfo.FB_INFO_FIELD_IS_VALID);
			}
			else if(epEx.getHttpStatus().value() == 412)
			{
				FbInfo fbData = new FbInfo();
				fbData.hasPermissionStream = false;
				AppPrefs.saveFbInfo(getContext(), fbData, FbInfo.FB_INFO_FIELD_HAS_PERM_STREAM);
			}
		}
	}
	
	@Inject
	protected EventManager evManager;	

	@Override
	protected void onPreExecute()
	{
		if (fireEvents)
		{
			evManager.fire(new TaskStateEvent(taskType, TaskState.LOADING));
		}
		evManager.fire(new TaskStartedEvent(taskType));
	}
	
	/**
	 * Set by whichever completion callback runs first, so a task never delivers a second
	 * completion event.
	 */
	private boolean finished = false;

	@Override
	protected void onSuccess(ResultType result)
	{
		if(!finished)
		{
			finished = true;
			
			if (fireEvents)
			{
				evManager.fire(new TaskStateEvent(taskType, TaskState.DONE_OK));
			}
			evManager.fire(new TaskFinishedEvent(taskType, result));
		}
	}
	
	private void fireErrorEvent(Throwable ex)
	{
		if (fireEvents)
		{
			evManager.fire(new TaskStateEvent(taskType, TaskState.DONE_ERROR));
		}
		evManager.fire(new ForbiddenEvent(taskType, ex));
	}
	
	private void fireUnauthorizedEvent(Throwable ex)
	{
		if (fireEvents)
		{
			evManager.fire(new TaskStateEvent(taskType, TaskState.DONE_ERROR));
		}
		evManager.fire(new LoginRequiredEvent(taskType, ex));
	}

	@Override
	protected void onThrowable(Throwable ex)
	{
		Log.e("episode", "EpAsyncTask.onThrowable:", ex);
		if(!finished)
		{
			finished = true;
			
			if(ex instanceof EpRestApiError)
			{
				EpRestApiError epEx = (EpRestApiError)ex;
				
				// A 401 fires only LoginRequiredEvent and a 403 only ForbiddenEvent, each after a
				// DONE_ERROR state; neither of them sends a TaskFinishedEvent.
				if(epEx.getHttpStatus() == HttpStatus.UNAUTHORIZED)
				{
					fireUnauthorizedEvent(ex);
					return;
				}
				else if(epEx.getHttpStatus() == HttpStatus.FORBIDDEN)
				{
					fireErrorEvent(ex);
					return;
				}
			}
			else
			{
				// A non-API exception whose message, or whose cause's message, contains this text
				// is handled as a 401: an EpRestApiError with UNAUTHORIZED status is built and
				// sent in a LoginRequiredEvent.
				if(
						(ex.getMessage() != null
							&& ex.getMessage().contains("No authentication challenges found"))
						||(ex.getCause() != null
							&& ex.getCause().getMessage() != null
							&& ex.getCause().getMessage().contains("No authentication challenges found"))
					)
				{
					EpRestApiError epEx = new EpRestApiError(new org.springframework.web.client.HttpClientErrorException(HttpStatus.UNAUTHORIZED));
					fireUnauthorizedEvent(epEx);
					return;
				}
			}
			
			if (fireEvents)
			{
				evManager.fire(new TaskStateEvent(taskType, TaskState.DONE_ERROR));
			}
			// Every other failure ends with a TaskFinishedEvent carrying the exception and the
			// subclass's extras bundle.
			evManager.fire(new TaskFinishedEvent(taskType, ex, createResultBundle(ex)));
		}
	}
}
