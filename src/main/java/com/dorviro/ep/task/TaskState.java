/*
 * Stages reported in TaskStateEvent: before running, after success, and after a failure.
 */
package com.dorviro.ep.task;

public enum TaskState
{
	LOADING,
	DONE_OK,
	DONE_ERROR,
}
