/*
 * Brings location registration in line with the current preference by calling
 * LocationClaimHelper.refresh with the application context.
 */
package com.dorviro.ep.service;

import com.dorviro.ep.location.LocationClaimHelper;

class LocationClaimRegisterTask implements BackRequestTask {

	final BackRequestService service;
	
	LocationClaimRegisterTask(BackRequestService service) {
		this.service = service;
	}
	
	@Override
	public void execute() {
		
		LocationClaimHelper.refresh(service.getApplicationContext());
		
	}

}
