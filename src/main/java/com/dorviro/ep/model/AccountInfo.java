package com.dorviro.ep.model;

import java.io.Serializable;

/**
 * The verified phone of an account: country ISO code, phone number and the verification code
 * sent to it. Shared by the sign-up form and the account settings.
 */
public class AccountInfo implements Serializable {
	private static final long serialVersionUID = 2934812207562318457L;

	private String country;
	private String phoneNumber;
	private String verificationCode;

	public String getCountry() {
		return country;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
