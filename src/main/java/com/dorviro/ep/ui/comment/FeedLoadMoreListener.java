/*
 * Handles pull-to-refresh on the group board photo list. Pulling down starts a BoardPhotosTask for
 * the owner's group with no index. Pulling up starts one with the photo adapter's last index, so
 * the task can continue after the rows already shown.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.task.board.BoardPhotosTask;

class FeedLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

    final GroupBoardFragment owner;

    FeedLoadMoreListener(GroupBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
        new BoardPhotosTask(owner.getActivity(), owner.getGroup().getId(), null).execute();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
        new BoardPhotosTask(owner.getActivity(), owner.getGroup().getId(), owner.photoAdapter.getLastIndex()).execute();
    }

}
