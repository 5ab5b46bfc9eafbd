/*
 * Feed adapter for the group board that sends notice taps to the board fragment's feed detail
 * screen.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;

class BoardFeedAdapter extends FeedAdapter {

    final GroupBoardFragment board;

    BoardFeedAdapter(final GroupBoardFragment board, final Context context) {
        super(context);
        this.board = board;
    }

    @Override
    protected void onNoticeClicked(final String feedId) {
        board.openFeedDetail(feedId);
    }
}
