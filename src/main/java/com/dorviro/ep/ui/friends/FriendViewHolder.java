/*
 * Binds one FriendListItem row. The superclass binds the shared member fields first; this class
 * then sets the visibility of the status line, the new badge and the optional section header. The
 * header text depends on which of the two sections the row belongs to.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberHolder;
import com.dorviro.util.CommonUtil;

public class FriendViewHolder extends BaseMemberHolder {
	View headerDivider;
	TextView headerText;
	View newBadge;
	public FriendViewHolder(View view) {
		super(view);
		//Header
		headerDivider = view.findViewById(R.id.header_divider);
		headerText = (TextView) view.findViewById(R.id.header_tv);
		newBadge = view.findViewById(R.id.row_iv_flag_new);
	}
	@Override
	public void apply(BaseListItem item, ImageLoader imageLoader) {
		FriendListItem f = ((FriendListItem) item);
		super.apply(f, imageLoader);

		// A blank status hides the sub text line so the row leaves no empty gap.
		if(CommonUtil.isBlank(f.getSubInfo())){
			subTextTv.setVisibility(View.GONE);
		}else{
			subTextTv.setVisibility(View.VISIBLE);
		}		

		newBadge.setVisibility(f.newlyAdded ? View.VISIBLE : View.GONE);

		// FriendsFragment.showFriends sets showHeader only on the first row of each section, so at
		// most one header appears above the updated section and one above the regular section.
		if(f.showHeader){
			headerText.setVisibility(View.VISIBLE);
			headerDivider.setVisibility(View.VISIBLE);
			if(f.isUpdatedSection){
				//Update header
				headerText.setText(R.string.label_item_friend_header_update);	
			}else{
				//NormalHeader
				headerText.setText(R.string.label_item_friend_header_normal);
			}

		}else{
			// Rows are recycled, so both header views must be hidden here; a reused row that once
			// had a header would otherwise keep showing it.
			headerText.setVisibility(View.GONE);
			headerDivider.setVisibility(View.GONE);
		}
	}
}
