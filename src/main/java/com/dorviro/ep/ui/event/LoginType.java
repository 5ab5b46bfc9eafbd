/*
 * Four login kinds, carried one at a time by LoginTypeEvent.
 */
package com.dorviro.ep.ui.event;

public enum LoginType {
    EP, FB, KAKAO, CONTACT;
}
