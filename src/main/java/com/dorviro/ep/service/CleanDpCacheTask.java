/*
 * Clears the DP cache through DpCacheCleaner, but only when CommonUtil reports the package named
 * in execute as not installed.
 */
package com.dorviro.ep.service;

import com.dorviro.util.CommonUtil;

class CleanDpCacheTask implements BackRequestTask {

	final BackRequestService service;
	
	CleanDpCacheTask(BackRequestService service) {
		this.service = service;
	}
	
	private void cleanCache() {
		
		DpCacheCleaner.clean(service.getApplicationContext());
		
	}
	
	@Override
	public void execute() {
		
		if (!CommonUtil.isPackageInstalled(service.getApplicationContext(), "com.dorviro.datepresso")) {
			cleanCache();
		}
		
	}

}
