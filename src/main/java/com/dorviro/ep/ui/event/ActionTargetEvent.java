/*
 * Immutable event carrying an ActionType, a target name and a Bundle of extras, all stored as
 * passed.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

public class ActionTargetEvent {
    public final ActionType action;
    public final String name;
    public final Bundle extras;

    public ActionTargetEvent(ActionType action, String name, Bundle extras) {
        this.action = action;
        this.name = name;
        this.extras = extras;
    }

}
