/*
 * Holds the group rows shown by the group list screen. Each item is a GroupCover, and every row
 * uses the same layout and binds through a GroupRowHolder with the image loader the fragment
 * assigns. As items are added, it also records the ids of groups flagged as new-flag targets, so
 * the fragment can tell when a single group carries the main tab's new mark.
 */
package com.dorviro.ep.ui.profile;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.view.AdapterViewHolder;
import com.dorviro.util.view.PagingArrayAdapter;

import java.util.ArrayList;

class GroupListAdapter extends PagingArrayAdapter {

	/**
	 * Filled only by addGroup and emptied only by clear, so it tracks the current items. Adding
	 * the same group twice records its id twice.
	 */
	public final ArrayList<String> newFlagTargetIds = new ArrayList();
	/**
	 * Set by the fragment in onResume before rows are bound; bindGroupRow hands it to each holder
	 * for the cover image.
	 */
	ImageLoader imageLoader;
	
	
	public GroupListAdapter(Context context) {
		super(context);
	}
	

    /**
     * Scans the items in order and returns the first whose group id matches, or null when none
     * does.
     */
    public GroupCover findItemById(String id) {
        int count = getItemCount();

        for (int i = 0; i < count; ++i) {
            GroupCover group = (GroupCover) getItem(i);

            if (group.group.getId().equals(id)) {
                return group;
            }
        }

        return null;
    }

	public GroupRowHolder newHolder(View v, int itemCount) {
		return new GroupRowHolder(v);
	}

	public void addGroup(GroupCover group) {
		super.add(group);

		// The item is added before this check, so a null entry still takes a list slot but records
		// no id.
		if (group != null) {
			if (group.group.isNewFlagTarget()) {
				newFlagTargetIds.add(group.group.getId());
			}
		}
	}

	public void bindGroupRow(GroupRowHolder holder, GroupCover item,
			int position) {
		holder.bindGroup(item, this.imageLoader);
	}

	@Override
	public void add(Object object) {
		addGroup((GroupCover) object);
	}

	@Override
	public void clear() {
		super.clear();
		newFlagTargetIds.clear();
	}

	@Override
	public AdapterViewHolder createHolderFromView(View rowView,
			int itemCount) {
		return newHolder(rowView, itemCount);
	}

	@Override
	public int getHasMoreViewResourceId() {
		return 0;
	}

	@Override
	public int getViewResouceId(int viewCode) {
		return R.layout.v_group_list_item;
	}

	@Override
	public void setItemContent(AdapterViewHolder holder, Object item,
			int position) {
		bindGroupRow((GroupRowHolder) holder, (GroupCover) item, position);
	}

}
