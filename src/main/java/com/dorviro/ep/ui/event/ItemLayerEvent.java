/*
 * Immutable event pairing a Group with the Layer it concerns, either BG or HOST.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.model2.Group;

public class ItemLayerEvent {

    public final Group item;
    public final Layer layer;

    public ItemLayerEvent(Group item, Layer layer) {
        this.item = item;
        this.layer = layer;
    }

}
