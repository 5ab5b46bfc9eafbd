/*
 * Event that BaseTask fires before each run, even when state events are switched off.
 */
package com.dorviro.ep.task;

public class TaskStartedEvent
{
	public final TaskType taskType;
	
	public TaskStartedEvent(TaskType taskType)
	{
		this.taskType = taskType;
	}
}
