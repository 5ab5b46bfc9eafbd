package com.dorviro.ep.ui.comment;

import com.dorviro.ep.task.board.BoardPhotosTask;

class FeedLoadMoreListener implements com.handmark.pulltorefresh.library.h {

    final GroupBoardFragment owner;

    FeedLoadMoreListener(GroupBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // A refresh reloads photos from the start, so no last id is passed.
        new BoardPhotosTask(owner.getActivity(), owner.getGroup().getId(), null).execute();
    }

    @Override
    public void b() {
        // Loading more continues after photoAdapter's lastId.
        new BoardPhotosTask(owner.getActivity(), owner.getGroup().getId(), owner.photoAdapter.lastId).execute();
    }

}
