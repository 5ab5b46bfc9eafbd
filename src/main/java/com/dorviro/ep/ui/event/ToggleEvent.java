/*
 * Immutable event holding one boolean, enabled.
 */
package com.dorviro.ep.ui.event;

public class ToggleEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
