/*
 * Progress event that pairs a task type with its stage; BaseTask fires it only while the task's
 * fireEvents flag is on.
 */
package com.dorviro.ep.task;

public class TaskStateEvent
{
	public final TaskState state;
	public final TaskType taskType;
	
	public TaskStateEvent(TaskType taskType, TaskState state)
	{
		this.state = state;
		this.taskType = taskType;
	}
	
	@Override
	public String toString()
	{
		return "TaskStateChangedEvent [state=" + state + ", taskName=" + taskType + "]";
	}
}
