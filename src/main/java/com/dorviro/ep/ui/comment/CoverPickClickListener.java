/*
 * Opens the cover-preset picker for the owning fragment, preselecting the current preset key when
 * the cover is a preset; the result returns to the fragment's onActivityResult under request code
 * 1013.
 */
package com.dorviro.ep.ui.comment;

import android.content.Intent;
import android.view.View;

import com.dorviro.ep.activity.group.GroupCoverPresetSelectOnCreate;

class CoverPickClickListener implements View.OnClickListener {

	final CreateGroupFragment owner;

	CoverPickClickListener(CreateGroupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(),
				GroupCoverPresetSelectOnCreate.class);
		// A custom photo has no preset key, so in that case the picker starts with nothing
		// preselected.
		if (owner.groupPhoto != null && owner.groupPhoto.isPreset()) {
			intent.putExtra("photo_preset_key",
					owner.groupPhoto.getPresetKey());
		}
		owner.startActivityForResult(intent, 1013);
	}
}
