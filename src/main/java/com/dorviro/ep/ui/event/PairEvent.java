/*
 * Immutable event holding two strings, first and second, in the order given.
 */
package com.dorviro.ep.ui.event;

public class PairEvent {

    public final String first;
    public final String second;

    public PairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
