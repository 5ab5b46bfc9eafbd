/*
 * Holds the name and subtitle TextViews of one venue row. They are looked up once at construction,
 * so binding does not search the view tree again.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.util.view.AdapterViewHolder;

class VenueViewHolder implements AdapterViewHolder
{
    TextView nameView;

    TextView subtitleView;

    public VenueViewHolder(View view)
    {
        nameView = (TextView) view.findViewById(R.id.venue_name_tv);
        subtitleView = (TextView) view.findViewById(R.id.venue_sub_tv);
    }
}
