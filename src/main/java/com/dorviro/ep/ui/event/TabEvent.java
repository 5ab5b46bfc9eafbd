/*
 * Immutable event pairing a Group with one Tab.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.model2.Group;

public class TabEvent {

    public final Group item;
    public final Tab tab;

    public TabEvent(Group item, Tab tab) {
        this.item = item;
        this.tab = tab;
    }

}
