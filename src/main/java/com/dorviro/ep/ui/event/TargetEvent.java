/*
 * Event wrapping one FeedItem, exposed read-only through getTarget rather than through a public
 * field.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.ui.chat.FeedItem;

public class TargetEvent {

    public TargetEvent(FeedItem target) {
        this.target = target;
    }

    private FeedItem target;

    public FeedItem getTarget() {
        return target;
    }

}
