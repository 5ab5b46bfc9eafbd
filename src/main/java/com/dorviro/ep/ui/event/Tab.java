/*
 * Four tab values, carried with a Group by TabEvent.
 */
package com.dorviro.ep.ui.event;

public enum Tab {
    MAIN, MEMBER, CHAT, BOARD;

}
