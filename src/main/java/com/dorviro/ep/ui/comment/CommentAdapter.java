/*
 * Fills a list adapter with the comments of a board feed and binds each row to a
 * CommentViewHolder. setComments empties the adapter, sorts the feed's comments by creation date,
 * wraps each in a CommentItem and reports whether more comments remain beyond those loaded.
 * lastCommentId holds the id of whichever comment is first after a sort. The overridden hooks
 * createHolderFromView and setItemContent route to CommentViewHolder.bind.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.ListAdapterBase;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.Comment;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.AdapterViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CommentAdapter extends ListAdapterBase {
    CommentDateComparator dateComparator = new CommentDateComparator();
    ImageLoader imageLoader;

    public CommentAdapter(Context context) {
        super(context, "comment");
    }

    public CommentViewHolder createHolder(View convertView, int position) {
        return new CommentViewHolder(convertView);
    }

    String lastCommentId = "";

    public void setComments(BoardFeed feed) {
        clear();
        List<Comment> comments = null;
        if (feed != null) {
            comments = feed.getComments();
        }
        if (!CommonUtil.isCollectionEmpty(comments)) {
            // Sorts the feed's own list in place by ascending getCreateDate, so index 0 below is
            // the comment with the smallest date.
            Collections.sort(comments, dateComparator);
            setNotifyOnChange(false);
            for (Comment c : comments) {
                add(new CommentItem(c));
            }
            lastCommentId = comments.get(0).getId();
            // More remain when the feed's total exceeds those delivered: a count of 25 with 20
            // loaded passes true, 20 with 20 passes false.
            onLoadMoreFinished(feed.getCommentCount() > feed.getComments().size());
        } else {
            // A null feed or empty list leaves the adapter empty and keeps the previous
            // lastCommentId.
            onLoadMoreFinished(false);
        }
    }

    public void bindItem(final CommentViewHolder holder, final CommentItem commentItem, int position) {
        holder.bind(commentItem, imageLoader);
    }

    @Override
    public AdapterViewHolder createHolderFromView(View convertView, int position) {
        return createHolder(convertView, position);
    }

    @Override
    public int getHasMoreViewResourceId() {
        return R.layout.v_autoloading_loading;
    }

    @Override
    public int getViewResouceId(int position) {
        return R.layout.v_feed_comment;
    }

    @Override
    public void setItemContent(AdapterViewHolder h, Object item,
                               int position) {
        CommentViewHolder holder = (CommentViewHolder) h;
        CommentItem commentItem = (CommentItem) item;
        bindItem(holder, commentItem, position);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
        if (!isEmpty()) {
            // Re-reads the first item so lastCommentId follows the new order; an empty adapter
            // keeps the old id.
            lastCommentId = ((CommentItem) getItem(0)).comment.getId();
        }
    }

}
