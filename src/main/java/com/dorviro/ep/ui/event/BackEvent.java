/*
 * Event with no fields, so its type alone is the message.
 */
package com.dorviro.ep.ui.event;

public class BackEvent {
}
