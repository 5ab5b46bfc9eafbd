/*
 * Immutable event giving a task and its error; LoginFragment observes it and shows a toast.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.task.TaskType;

public class LoginRequiredEvent {

    public final Throwable error;
    public final TaskType task;

    public LoginRequiredEvent(TaskType task, Throwable error) {
        this.error = error;
        this.task = task;
    }

    @Override
    public String toString() {
        // Only the error is printed, not the task.
        return "EpLoginRequiredEvent [e=" + error + "]";
    }

}
