package com.dorviro.ep.ui.profile;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.ListAdapterBase;
import com.dorviro.ep.model2.StatusComment;
import com.dorviro.ep.model2.TodayTalk;
import com.dorviro.util.view.AdapterViewHolder;

/**
 * The Class ProfileStatusAdapter.
 */
class ProfileStatusAdapter extends ListAdapterBase
{

	/** The loader. */
	ImageLoader loader;

	/** The fragment. */
	final MemberProfileFragment fragment;

	/** Position of the write box, or -1 if none. */
	int selectedPosition = -1;

	/** The title. */
	String title;

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount()
	{
		// Type 0 is the loading footer, and types 1 to 3 follow ProfileItemType. This count must
		// match getItemViewType.
		return 4;
	}

	/**
	 * 
	 * Creates a new ProfileStatusAdapter instance.
	 * 
	 * @param fragment the fragment
	 * @param context the context
	 */
	public ProfileStatusAdapter(MemberProfileFragment fragment, Context context) 
	{
		super(context, "status");
		this.fragment = fragment;
	}

	/**
	 * Clears the selection of the leading selected items.
	 */
	private void clearSelections()
	{
		// Selected items form a leading run at the top. The loop stops at the first unselected
		// one. The write box always reports selected, so it never ends the run.
		for (int i = 0; i < getCount(); ++i)
		{
			if (((ProfileListItem) getItem(i)).isSelected())
				((ProfileListItem) getItem(i)).setSelected(false);
			else
				break;
		}
		notifyDataSetChanged();
	}

	/**
	 * Creates the holder matching the row's view type.
	 */
	public ProfileItemHolder createHolder(View view, int position)
	{
		ProfileItemHolder holder = null;
		// Type 0, the loading footer, matches no case, and null is returned for it.
		switch (getItemViewType(position))
		{
			case 1:
				holder = new StatusViewHolder(view);
				break;
			case 2:
				holder = new CommentViewHolder(fragment, view);
				break;
			case 3:
				holder = new WriteBoxViewHolder(view);
				break;
		}
		return holder;
	}

	/**
	 * Adds the status.
	 * 
	 * @param status the status
	 */
	public void addStatus(TodayTalk status)
	{
		// Only one write box is kept. Removing it also resets selectedPosition to -1.
		if (selectedPosition >= 0)
			removeItem((ProfileListItem) getItem(selectedPosition));
		// Unselects the previous leading run so that only the new status and its comments appear
		// highlighted.
		clearSelections();
		insertItem(new StatusItem(status.getId(), status.getText(), status.getCreateDate(), status.isBirthdayStatus(), true), 0);
		// The new status goes to the top with its write box right below. Example: afterwards
		// selectedPosition is 1.
		insertItem(new WriteBoxItem(status.getId()), 1);
	}

	/**
	 * Adds the comment.
	 * 
	 * @param statusComment the status comment
	 */
	public void addComment(StatusComment statusComment)
	{
		// Requires a write box (selectedPosition >= 0). Inserting at its index pushes the box down
		// one, so comments stay above it.
		insertItem(new CommentItem(statusComment.getStatusId(), statusComment.getCmt(), true), selectedPosition);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#add(java.lang.Object)
	 */
	@Override
	public void add(Object item)
	{
		// Base-class adds are routed through addItem so that selectedPosition stays in step.
		addItem((ProfileListItem)item);
	}

	/**
	 * Adds the item.
	 * 
	 * @param item the item
	 */
	public void addItem(ProfileListItem item)
	{
		if (item.getType() == ProfileItemType.WRITE_BOX)
			selectedPosition = getItemCount();
		super.add(item);
	}

	/**
	 * Insert item.
	 * 
	 * @param item the item
	 * @param position the i
	 */
	public void insertItem(ProfileListItem item, int position)
	{
		// Inserting at or above the write box shifts it down one, and inserting below leaves it in
		// place. Example: box at 1, insert at 0, box now at 2.
		if (item.getType() == ProfileItemType.WRITE_BOX)
			selectedPosition = position;
		else if (position <= selectedPosition)
			++selectedPosition;
		super.insert(item, position);
	}

	/**
	 * Bind item.
	 * 
	 * @param holder the holder
	 * @param item the item
	 * @param position the position
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void bindItem(ProfileItemHolder holder, ProfileListItem item,
	        int position)
	{
		holder.bind(item, loader);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#insert(java.lang.Object, int)
	 */
	@Override
	public void insert(Object item, int position)
	{
		// Base-class inserts are routed through insertItem to keep selectedPosition in step.
		insertItem((ProfileListItem)item, position);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#remove(java.lang.Object)
	 */
	@Override
	public void remove(Object object)
	{
		// Base-class removes are routed through removeItem to keep selectedPosition in step.
		removeItem((ProfileListItem) object);
	}

	/**
	 * Removes the item.
	 * 
	 * @param item the item to be removed
	 */
	public void removeItem(ProfileListItem item)
	{
		if (item.getType() == ProfileItemType.WRITE_BOX)
			selectedPosition = -1;
		else
		{
			for (int i = 0; i < selectedPosition; ++i)
			{
				if (getItem(i) == item)
				{
					--selectedPosition;
					break;
				}
			}
		}
		super.remove(item);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#clear()
	 */
	@Override
	public void clear()
	{
		super.clear();
		title   = null;
		// An empty list has no write box.
		selectedPosition = -1;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#createHolderFromView(android.view.View, int)
	 */
	@Override
	public AdapterViewHolder createHolderFromView(View convertView, int position)
	{
		return createHolder(convertView, position);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getHasMoreViewResourceId()
	 */
	@Override
	public int getHasMoreViewResourceId()
	{
		return R.layout.v_autoloading_loading;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position)
	{
		int typeId = 0;
		// The loading footer has no backing item, so it is checked before getItem.
		if (isHasMorePosition(position))
			return typeId;
		ProfileListItem item = (ProfileListItem) getItem(position);
		switch (item.getType())
		{
			case STATUS:
				typeId = 1;
				break;
			case CMT:
				typeId = 2;
				break;
			case WRITE_BOX:
				typeId = 3;
				break;
		}
		return typeId;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getViewResouceId(int)
	 */
	@Override
	public int getViewResouceId(int position)
	{
		int resid = 0;
		// The footer is checked first for the same reason as in getItemViewType.
		if (isHasMorePosition(position))
			return getHasMoreViewResourceId();
		ProfileListItem item = (ProfileListItem) getItem(position);
		switch (item.getType())
		{
			case STATUS:
				resid = R.layout.v_profile_status_status;
				break;
			case CMT:
				resid = R.layout.v_profile_status_cmt;
				break;
			case WRITE_BOX:
				resid = R.layout.v_profile_status_writebox;
				break;
		}
		return resid;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#setItemContent(com.dorviro.util.view.AdapterViewHolder, java.lang.Object, int)
	 */
	@Override
	public void setItemContent(AdapterViewHolder holder, Object t,
	        int position)
	{
		// The holder was created for this position's view type, so its item type matches.
		bindItem((ProfileItemHolder) holder, (ProfileListItem)t, position);
	}

}
