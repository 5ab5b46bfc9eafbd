/*
 * Rechecks the input fragment's next controls whenever the country selection changes.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener{
	
	final PhoneInputFragment fragment;
	
	SpinnerSelectListener(PhoneInputFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		fragment.updateNextButton();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With nothing selected the position is -1, so both controls are disabled.
		fragment.updateNextButton();
	}
}
