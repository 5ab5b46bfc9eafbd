/*
 * Immutable event pairing an ActionType with extras, given either as a Bundle or as strings.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

import com.dorviro.util.CommonUtil;

public class ActionEvent {
    public final ActionType action;
    public final Bundle extras;

    /**
     * CommonUtil.bundleOf turns the strings into the Bundle.
     */
    public ActionEvent(ActionType action, String... extras) {
        this.action = action;
        this.extras = CommonUtil.bundleOf(extras);
    }

    public ActionEvent(ActionType action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }
}
