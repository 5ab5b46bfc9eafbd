/*
 * Immutable event holding one boolean, enabled, set at construction.
 */
package com.dorviro.ep.ui.event;

public class FlagEvent {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
