/*
 * Immutable event holding an index and whether that index is selected.
 */
package com.dorviro.ep.ui.event;

public class IndexEvent {
    public final int index;
    public final boolean selected;

    public IndexEvent(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
