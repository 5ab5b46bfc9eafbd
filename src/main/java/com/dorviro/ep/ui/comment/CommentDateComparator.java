/*
 * Orders raw Comment objects by their creation dates, the rule CommentAdapter uses to sort a
 * feed's comments; arguments of any other type throw ClassCastException.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.model2.Comment;

import java.util.Comparator;

class CommentDateComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCreateDate((Comment)lhs, (Comment)rhs);
    }

    public int compareCreateDate(Comment lhs, Comment rhs) {
        return lhs.getCreateDate().compareTo(rhs.getCreateDate());
    }
}
