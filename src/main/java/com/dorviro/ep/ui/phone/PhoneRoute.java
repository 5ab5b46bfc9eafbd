/*
 * Selects sign-up or account-setting behaviour in the phone input fragment.
 */
package com.dorviro.ep.ui.phone;

public enum PhoneRoute {
	SIGNUP,
	ACCOUNT_SETTING
}
