/*
 * Passes every change of the search text to the fragment, which filters the member adapter by the
 * new query.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.util.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
	
	final MemberSelectFragment fragment;
	
	SearchTextWatcher(MemberSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.filterMembers(s.toString());
	}
}
