/*
 * The two signup routes; SignupInfo starts at EMAIL and setFbInfo switches it to FACEBOOK.
 */
package com.dorviro.ep.model;

public enum SignupRoute {
	EMAIL, FACEBOOK;
}
