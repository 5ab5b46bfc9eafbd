/*
 * Immutable event holding visible and loading flags plus a Bundle of extras, all set at
 * construction.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

public class OptionsEvent {

    public final boolean visible;
    public final boolean loading;
    public final Bundle extras;

    public OptionsEvent(boolean visible, boolean loading, Bundle extras) {
        this.visible = visible;
        this.loading = loading;
        this.extras = extras;
    }

}
