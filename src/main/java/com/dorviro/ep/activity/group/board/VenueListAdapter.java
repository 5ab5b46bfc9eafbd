/*
 * Fills the venue list: each row inflates v_venue_list_item, is wrapped in a VenueViewHolder and
 * is filled by bindVenue. Paging is switched off at construction, so no load-more row is expected.
 * An entry whose id is "add_venue" is shown as an add-venue prompt with the entry's name in the
 * subtitle, and every other entry shows its name and category title.
 */
package com.dorviro.ep.activity.group.board;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.model2.Venue;
import com.dorviro.util.view.PagingArrayAdapter;

class VenueListAdapter extends PagingArrayAdapter<Venue, VenueViewHolder>
{
    public VenueListAdapter(Context context)
    {
        super(context);
        setHasMore(false);
    }

    @Override
    public int getHasMoreViewResourceId()
    {
        return -1;
    }

    @Override
    public int getViewResouceId(int viewType)
    {
        return R.layout.v_venue_list_item;
    }

    @Override
    public VenueViewHolder createHolderFromView(View view, int viewType)
    {
        return createHolder(view, viewType);
    }

    public VenueViewHolder createHolder(View view, int viewType)
    {
        return new VenueViewHolder(view);
    }

    @Override
    public void setItemContent(VenueViewHolder viewHolder, Venue item, int position)
    {
        bindVenue(viewHolder, item, position);
    }

    public void bindVenue(VenueViewHolder holder, Venue venue, int position)
    {
        // getId() must not be null, since equals is called on it.
        if(venue.getId().equals("add_venue"))
        {
            holder.nameView.setText(R.string.label_add_venue_text);

            Resources res = getContext().getResources();
            holder.subtitleView.setText(res.getString(R.string.label_add_venue_text_sub, venue.getName()));
        }
        else
        {
            holder.nameView.setText(venue.getName());
            holder.subtitleView.setText(venue.getCategoryTitle());
        }
    }
}
