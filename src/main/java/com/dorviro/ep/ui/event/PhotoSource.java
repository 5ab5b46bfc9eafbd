/*
 * Three photo actions, carried one at a time by PhotoEvent.
 */
package com.dorviro.ep.ui.event;

public enum PhotoSource {
    CAMERA, LIBRARY, DELETE;
}
