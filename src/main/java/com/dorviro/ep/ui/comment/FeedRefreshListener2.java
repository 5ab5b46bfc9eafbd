/*
 * Handles pull-to-refresh on the group board feed list. Pulling down starts a BoardFeedsTask for
 * the owner's group with no index. Pulling up starts one with the feed adapter's last index, so
 * the task can continue after the feeds already shown.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.task.board.BoardFeedsTask;

class FeedRefreshListener2 implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

    final GroupBoardFragment owner;

    FeedRefreshListener2(GroupBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
        new BoardFeedsTask(owner.getActivity(), owner.getGroup().getId(), null).execute();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
        new BoardFeedsTask(owner.getActivity(), owner.getGroup().getId(), owner.feedAdapter.getLastIndex()).execute();
    }

}
