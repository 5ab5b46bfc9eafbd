/*
 * Immutable event carrying an ActionType and extras plus a boolean flag, which comes first in the
 * constructor.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

public class ActionWithFlagEvent {
    public final ActionType action;
    public final Bundle extras;
    public final boolean flag;

    public ActionWithFlagEvent(boolean flag, ActionType action, Bundle extras) {
        this.flag = flag;
        this.action = action;
        this.extras = extras;
    }

}
