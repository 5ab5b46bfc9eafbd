/*
 * Serializable alert setting: a type plus the string values for its on and off states, which
 * UpdateAlertTask places in its failure extras.
 */
package com.dorviro.ep.task;

import java.io.Serializable;

public class AlertParams implements Serializable
{
	public final AlertType type;
	public final String onValue;
	public final String offValue;
	
	public AlertParams(AlertType type, String onValue, String offValue)
	{
		this.type = type;
		this.onValue = onValue;
		this.offValue = offValue;
	}
	
	/**
	 * Example: isOn true gives onValue "TRUE" and offValue "FALSE".
	 */
	public AlertParams(AlertType type, boolean isOn)
	{
		this.type = type;
		this.onValue = Boolean.toString(isOn).toUpperCase();
		this.offValue = Boolean.toString(!isOn).toUpperCase();
	}
	
}
