/*
 * Immutable event holding one URL string.
 */
package com.dorviro.ep.ui.event;

public class UrlEvent {
    public final String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
