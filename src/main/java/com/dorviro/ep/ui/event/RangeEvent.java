/*
 * Integer range whose constructor maps from to min and to to max.
 */
package com.dorviro.ep.ui.event;

public class RangeEvent {
    public final int max;
    public final int min;

    public RangeEvent(int from, int to) {
        this.min = from;
        this.max = to;
    }

    /**
     * Valid only when 0 < min < max, so (1, 5) passes and (3, 3) fails.
     */
    public boolean isValid() {
        return max > min && min > 0;
    }
}
