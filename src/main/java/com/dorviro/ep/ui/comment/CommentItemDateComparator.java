/*
 * Orders CommentItem wrappers by their comments' creation dates, the same rule
 * CommentDateComparator applies to bare Comment objects.
 */
package com.dorviro.ep.ui.comment;

import java.util.Comparator;

class CommentItemDateComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCreateDate((CommentItem)lhs, (CommentItem)rhs);
    }

    public int compareCreateDate(CommentItem lhs, CommentItem rhs) {
        return lhs.comment.getCreateDate().compareTo(rhs.comment.getCreateDate());
    }
}
