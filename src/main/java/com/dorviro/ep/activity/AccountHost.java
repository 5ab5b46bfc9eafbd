/*
 * Lets a component ask its host for the current account information.
 */
package com.dorviro.ep.activity;

import com.dorviro.ep.model.AccountInfo;

public interface AccountHost {
	public AccountInfo getAccountInfo();
}
