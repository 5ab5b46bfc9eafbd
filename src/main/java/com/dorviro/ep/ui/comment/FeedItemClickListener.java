/*
 * Handles taps on the board feed list: feeds flagged as birth open the writer's member profile,
 * and every other feed opens the detail screen through the board fragment.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.BoardFeed;

class FeedItemClickListener implements AdapterView.OnItemClickListener {

    final GroupBoardFragment board;

    FeedItemClickListener(final GroupBoardFragment board) {
        this.board = board;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final
    View v, final
                            int location, final long id) {
        int index = location;
        // Positions count the list's header rows first, so with one header a tap at position 3
        // reads adapter item 2.
        index -= board.feedList.getLv().getRefreshableView().getHeaderViewsCount();

        final BoardFeed i = ((FeedItem) board.feedAdapter.getItem(index)).feed;

        if (i.isBirth()) {
            MemberProfile.startFromFragment(board, i.getWriter().getUserId(), i.getWriter().getName());
        } else {
            board.openFeedDetail(i.getId());
        }
    }

}
