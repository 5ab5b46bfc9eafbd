package com.dorviro.ep.ui.comment;

import com.dorviro.ep.task.board.BoardFeedsTask;

class FeedRefreshListener2 implements com.handmark.pulltorefresh.library.h {

    final GroupBoardFragment owner;

    FeedRefreshListener2(GroupBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // A pull to refresh reloads feeds from the start, so no last id is passed.
        new BoardFeedsTask(owner.getActivity(), owner.getGroup().getId(), null).execute();
    }

    @Override
    public void b() {
        // Loading more continues after the adapter's last id.
        new BoardFeedsTask(owner.getActivity(), owner.getGroup().getId(), owner.feedAdapter.getLastId()).execute();
    }

}
