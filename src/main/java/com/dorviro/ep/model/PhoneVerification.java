/*
 * Immutable record of a verifyNum, country and phone number, all set once in the constructor.
 */
package com.dorviro.ep.model;

public class PhoneVerification {

	public final String verifyNum;
	public final String country;
	public final String phoneNumber;
	
	public PhoneVerification(final String verifyNum, final String country, final String phoneNumber) {
		this.verifyNum = verifyNum;
		this.country = country;
		this.phoneNumber = phoneNumber;
	}
}
