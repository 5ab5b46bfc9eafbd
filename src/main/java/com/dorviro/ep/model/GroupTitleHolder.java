/*
 * Keeps the text view of a spinner's closed view, so GroupSpinnerAdapter can set the group name
 * without looking the view up again.
 */
package com.dorviro.ep.model;

import android.widget.TextView;

import com.dorviro.util.view.AdapterViewHolder;

public class GroupTitleHolder implements AdapterViewHolder {

  TextView groupNameTv;
  public GroupTitleHolder(TextView tv){
    this.groupNameTv = tv;
  }
}
