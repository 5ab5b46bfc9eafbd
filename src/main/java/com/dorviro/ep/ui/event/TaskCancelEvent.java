/*
 * Immutable event naming a task to cancel; LoadingDialog fires it when cancelled.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.task.TaskType;

public class TaskCancelEvent {

    public TaskCancelEvent(TaskType task) {
        this.task = task;
    }

    public final TaskType task;

}
