/*
 * Click handler that closes the tutorial activity it was created for by finishing it.
 */
package com.dorviro.ep.activity;

import android.view.View;

class TutorialCloseListener implements View.OnClickListener {
	
	final TutorialActivity activity;

	TutorialCloseListener(TutorialActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
