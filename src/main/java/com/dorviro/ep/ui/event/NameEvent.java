/*
 * Immutable event holding a single name string.
 */
package com.dorviro.ep.ui.event;

public class NameEvent {
    public final String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
