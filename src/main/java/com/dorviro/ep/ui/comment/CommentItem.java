/*
 * Pairs a comment with its text run through CommonUtil.linkify once at construction, so each bind
 * reuses it.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.model2.Comment;
import com.dorviro.util.CommonUtil;

class CommentItem {
    Comment comment;
    CharSequence text;

    public CommentItem(Comment comment) {
        this.comment = comment;
        text = CommonUtil.linkify(this.comment.getComment());
    }
}
