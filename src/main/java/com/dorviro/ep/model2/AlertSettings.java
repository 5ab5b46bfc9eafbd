/*
 * Settings for alerts: an all-alerts mode string, three on/off flags and a list of groups.
 */
package com.dorviro.ep.model2;

import java.util.ArrayList;

public class AlertSettings {
	public static final String ALL_ALERTS_ON = "ON";
	public static final String ALL_ALERTS_OFF = "OFF";
	public static final String ALL_ALERTS_NIGHT_OFF = "NIGHT_OFF";
	
	public String allAlerts;
	public boolean chatPreviewOn;
	public boolean myProfileAlert;
	public boolean newFriendAlert;
	
	private ArrayList<Group> groups;

	/**
	 * Returns the stored list itself, which is null until something assigns it.
	 */
	public  ArrayList<Group> getGroups() {
		return groups;
	}
	
}
