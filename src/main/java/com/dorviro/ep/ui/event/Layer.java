/*
 * Two layer values carried with a Group by ItemLayerEvent.
 */
package com.dorviro.ep.ui.event;

public enum Layer {
    BG, HOST;
}
