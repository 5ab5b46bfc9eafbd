/*
 * Filters BaseMemberAdapter's full member list by lowercased search text and writes the matches
 * into the adapter's shown list. performFiltering copies originalItems and keeps the members whose
 * matchFilter accepts the text, passing along the contact-member flag set at construction; blank
 * text keeps them all. publishResults then clears and refills the shown list through the
 * filter-only methods, so originalItems stays whole.
 */
package com.dorviro.ep.model;

import android.widget.Filter;

import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.util.CommonUtil;

import java.util.ArrayList;

class MemberFilter extends Filter {
	final BaseMemberAdapter	adapter;

	private boolean					isContactMember;
	Object									lock	= new Object();

	MemberFilter(BaseMemberAdapter adapter_, boolean isContactMember_) {
		adapter = adapter_;
		isContactMember = isContactMember_;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// prefix must not be null. Case is folded once, so every matchFilter call gets lowercase
		// text.
		String filterString = prefix.toString().toLowerCase();
		final FilterResults results = new FilterResults();

		ArrayList<BaseListItem> values = new ArrayList<BaseListItem>();
		if (CommonUtil.isBlank(filterString)) {
			synchronized (lock) {
				// A copy is published, never originalItems itself, because the adapter's shown
				// list is refilled from this result.
				values = new ArrayList<BaseListItem>(adapter.originalItems);
			}
		} else {
			ArrayList<BaseListItem> tempValues;
			// 원본 목록을 잠금 안에서 복사한 뒤 필터링한다.
			synchronized (lock) {
				// Android runs performFiltering off the UI thread, so matching works on a snapshot
				// instead of the live list.
				tempValues = new ArrayList<BaseListItem>(adapter.originalItems);
			}

			for (BaseListItem object : tempValues) {
				SimpleMember value = object.getItem();
				if (value.matchFilter(filterString, isContactMember)) {
					values.add(object);
				}
			}
		}

		results.values = values;
		results.count = values.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		@SuppressWarnings("unchecked")
		ArrayList<BaseListItem> newValues = (ArrayList<BaseListItem>) results.values;
		// publishResults runs on the UI thread, where the shown list is rebuilt from the new
		// values.
		adapter.clearInFilter();
		for (int i = 0, l = newValues.size(); i < l; i++) {
			adapter.addInFilter(newValues.get(i));
		}

		// Zero matches invalidate the list instead of just refreshing it.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
