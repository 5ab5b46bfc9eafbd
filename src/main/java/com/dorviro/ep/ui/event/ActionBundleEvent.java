/*
 * Immutable event pairing an ActionType with a Bundle of extras, stored as given.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

public class ActionBundleEvent {

    public final ActionType action;
    public final Bundle extras;

    public ActionBundleEvent(ActionType action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }
}
