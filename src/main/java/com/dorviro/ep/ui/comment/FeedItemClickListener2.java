/*
 * Opens the feed detail for a tapped photo row on the group board by mapping the list position to
 * the photo adapter's item and using its feed id.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

class FeedItemClickListener2 implements AdapterView.OnItemClickListener {

    final GroupBoardFragment owner;

    FeedItemClickListener2(GroupBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted. With one header,
        // position 3 reads adapter item 2.
        owner.openFeedDetail(((PhotoItem) owner.photoAdapter.getItem(position - owner.feedList.getLv().getRefreshableView().getHeaderViewsCount())).photo.getFeedId());
    }

}
