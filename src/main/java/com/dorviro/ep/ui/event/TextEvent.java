/*
 * Immutable event holding one text string.
 */
package com.dorviro.ep.ui.event;

public class TextEvent {
    public final String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
