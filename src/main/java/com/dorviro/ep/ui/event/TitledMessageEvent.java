/*
 * Immutable event holding a title, a message and optional extras.
 */
package com.dorviro.ep.ui.event;

import android.os.Bundle;

public class TitledMessageEvent {
    public final String message;
    public final String title;
    public final Bundle extras;

    public TitledMessageEvent(String title, String message) {
        // Leaves extras null; in both constructors the title comes before the message.
        this(title, message, null);
    }

    public TitledMessageEvent(String title, String message, Bundle extras) {
        this.title = title;
        this.message = message;
        this.extras = extras;
    }
}
