/*
 * Completion event fired by BaseTask: a success carries the result, and a failure carries the
 * exception and an optional extras bundle.
 */
package com.dorviro.ep.task;

import android.os.Bundle;

public class TaskFinishedEvent
{
	public final Throwable exception;
	public final TaskType taskType;
	public final Object result;
	public final Bundle extras;
	
	public TaskFinishedEvent(TaskType taskType, Object result)
	{
		this.taskType = taskType;
		this.result = result;
		exception = null;
		extras = null;
	}
	
	public TaskFinishedEvent(TaskType taskType, Throwable exception, Bundle extras)
	{
		this.exception = exception;
		this.taskType = taskType;
		this.result = null;
		this.extras = extras;
	}
	
	/**
	 * Success is judged only by a null exception, so a failure event built with a null exception
	 * reads as a success.
	 */
	public boolean isSuccess()
	{
		return exception == null;
	}
	
	@Override
	public String toString()
	{
		return "EpAyncTaskFinishedEvent [taskName=" + taskType + ", exception="
				+ exception + ", result=" + result + "]";
	}
	
}
