/*
 * Wraps the account endpoints: signup, login, logout, deletion, password reset, Facebook linking,
 * email checks and phone verification. Each method packs its arguments into a MultiValueMap with
 * HttpClientFactory.createMap, sends it through ApiClient.executeRequest and returns the decoded
 * reply, or returns nothing. The two verification-code methods read login state and the stored
 * device id from AppPrefs, so they need the application context to be ready before they are
 * called.
 */
package com.dorviro.ep.api;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.model2.StatusCode;
import com.dorviro.ep.model2.UserAccount;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model.SignupRoute;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;

import org.springframework.util.MultiValueMap;

public class AccountApi {

	/**
	 * Sends no parameters, and the reply is decoded straight into a UserAccount.
	 */
	public static UserAccount readAccountSetting() {
		return ApiClient.executeRequest("/read_account_setting", null, UserAccount.class);
	}

    public static AuthResponse createUser(SignupInfo signupInfo) {
    	// The route is sent by its enum name, so renaming a SignupRoute constant changes the value
    	// the server receives.
    	MultiValueMap requestVars = HttpClientFactory.createMap(false, "signup_route", signupInfo.getSignupRoute().name(), "photo_file", signupInfo.getTempImg(), "name", signupInfo.getName(), "country", signupInfo.getCountry(), 
    			"phone_number", signupInfo.getPhoneNumber(), "verification_code", signupInfo.getVerificationCode(),  "email", signupInfo.getEmail(), "password", signupInfo.getPasswd());

    	// Only Facebook signups carry access_token; every other route sends the request without
    	// it.
    	if (SignupRoute.FACEBOOK == signupInfo.getSignupRoute()) {
    		requestVars.add("access_token", signupInfo.getAccessToken());
    	}
    	
        return ApiClient.executeRequest("/create_user", requestVars, false, AuthResponse.class);
    }

    public static FacebookConnResult connectFacebook(String deviceId, String fbAccessToken) {
    	MultiValueMap requestVars = HttpClientFactory.createMap("access_token", fbAccessToken);
    	// With a non-blank device id the request also carries email_user as "TRUE" plus the id; a
    	// blank or null id sends only the token.
    	if (!CommonUtil.isBlank(deviceId)) {
    		requestVars.add("email_user", Boolean.TRUE.toString().toUpperCase());
    		requestVars.add("device_id", deviceId);
    	}
    	
        return ApiClient.executeRequest("/connect_facebook", requestVars, false, FacebookConnResult.class);
    }

    public static Boolean checkEmailAvailable(String email) {
    	MultiValueMap map = HttpClientFactory.createMap("email", email);
        HashMap statusMap = ApiClient.executeRequest("/check_available_email", map, false, HashMap.class);
        // parseBoolean gives true only for the text "true" in any letter case, so any other value
        // of "available" comes back as false.
        boolean email_available = Boolean.parseBoolean(statusMap.get("available").toString());
        return email_available;
    }

	public static HashMap confirmVerificationCode(String countryCode, String phoneNumber, String verificationCode) {
		MultiValueMap requestParams = HttpClientFactory.createMap("country", countryCode, "phone_number", phoneNumber, "verification_code", verificationCode);
		
        Context appContext = EpisodeApplication.getAppContext();
		// The stored device id is added only for a logged-in user; otherwise the request goes
		// without it.
		if (AppPrefs.isLoggedIn(appContext)) {
			requestParams.add("device_id", AppPrefs.getStringPref(appContext, "ep_device_id"));
		}

		return ApiClient.executeRequest("/confirm_verification_code", requestParams, false, HashMap.class);
	}

	public static HashMap requestVerificationCode(String countryCode, String phoneNumber) {
		MultiValueMap requestVars = HttpClientFactory.createMap("country", countryCode, "phone_number", phoneNumber);
		
        Context appContext = EpisodeApplication.getAppContext();
		if (AppPrefs.isLoggedIn(appContext)) {
			requestVars.add("device_id", AppPrefs.getStringPref(appContext, "ep_device_id"));
		}


        // The network operator code is attached only when the helper returns non-null.
        String networkCode = CommonUtil.getNetworkOperator2(EpisodeApplication.getAppContext());
		if (networkCode != null) {
			requestVars.add("network_code", networkCode);
		}

		return ApiClient.executeRequest("/request_verification_code", requestVars, false, HashMap.class);
	}

	public static void deleteUser() {
		ApiClient.executeRequest("/delete_user", null, HashMap.class);
	}

	public static void forgotPassword(String email) {
        MultiValueMap requestParams = HttpClientFactory.createMap("email", email);

        ApiClient.executeRequest("/forgot_password", requestParams, false, HashMap.class);
	}

	public static StatusCode requestPhoneVerification(String countryCode, String phoneNumber) {
		
		// Posts to the same endpoint as requestVerificationCode, but adds phone_code, leaves out
		// the device and network fields, and decodes the reply into StatusCode instead of a map.
		MultiValueMap requestParams = HttpClientFactory.createMap("country", countryCode, "phone_number", phoneNumber, "phone_code", "YOUR_PHONE_CODE");

		return ApiClient.executeRequest("/request_verification_code", requestParams, StatusCode.class);
	}

	public static void logout() {
		ApiClient.executeRequest("/logout", null, HashMap.class);
	}

	public static AuthResponse login(String email, String password) {
		MultiValueMap requestParams = HttpClientFactory.createMap("email", email, "password", password);
		// The AuthResponse is returned as decoded; this method stores nothing itself.
		return ApiClient.executeRequest("/login", requestParams, false, AuthResponse.class);
	}

	public static void disconnectFacebook(String email, String password) {
		// Sends the email and password with the disconnect request and drops the reply.
		MultiValueMap requestParams = HttpClientFactory.createMap(false,"email", email, "password", password);
		ApiClient.executeRequest("/disconnect_facebook", requestParams, HashMap.class);
	}

}
