/*
 * Hands every click on its view to the host fragment's submit.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class PromoClickListener implements View.OnClickListener {
	final ForgetPasswordFragment host;
	
	PromoClickListener(final ForgetPasswordFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.submit();
	}

}
