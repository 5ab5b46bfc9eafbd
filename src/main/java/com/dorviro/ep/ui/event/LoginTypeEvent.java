/*
 * Immutable event holding the one LoginType given at construction.
 */
package com.dorviro.ep.ui.event;

public class LoginTypeEvent {
    public final LoginType loginType;

    public LoginTypeEvent(LoginType loginType) {
        this.loginType = loginType;
    }
}
