/*
 * Shows group names in a spinner. The closed view goes through PagingArrayAdapter's holder
 * mechanism with GroupTitleHolder, while drop-down rows are built here with a GroupSpinnerTag
 * cached as each row's tag. Groups flagged by setGroupNew show in the ep_text_orange color in the
 * drop-down and all others in ep_text_brown.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.ep.model2.Group;
import com.dorviro.util.view.PagingArrayAdapter;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends PagingArrayAdapter<Group, GroupTitleHolder>{
  
  LayoutInflater inflater;
  int normalColor, newColor;
  
  public GroupSpinnerAdapter(Context context) {
    super(context);
    this.inflater = LayoutInflater.from(context);
    this.normalColor = context.getResources().getColor(R.color.ep_text_brown);
    this.newColor = context.getResources().getColor(R.color.ep_text_orange);
  }


  @Override
  public void setItemContent(GroupTitleHolder holder, Group item, int position) {
      holder.groupNameTv.setText(item.getGroupName());  
  }

  @Override
  public GroupTitleHolder createHolderFromView(View view, int position) {
    return new GroupTitleHolder((TextView)view.findViewById(android.R.id.text1));
  }
  
  /**
   * Sets the flag on every Group whose ID equals gId, mutating the shared Group objects. It does
   * not refresh the views, and nothing here clears the flag.
   */
  public void setGroupNew(String gId){
    for(int i=0;i<this.getCount();i++) {
      
      Group g = this.getItem(i);
      
      if(g.getId().equals(gId)) {
        g.setNewGroup(true);
      }
    }
  }
  
  /**
   * Same as the single-ID version; contains uses equals, so IDs match by string value.
   */
  public void setGroupNew(ArrayList<String> gIds){
    for(int i=0;i<this.getCount();i++) {
      
      Group g = this.getItem(i);
      
      if(gIds.contains(g.getId())) {
        g.setNewGroup(true);
      }
    }
  }
  
  @Override
  public int getViewResouceId(int position) {
    return R.layout.v_group_navigation_title_item;
  }
  
  @Override
  public int getHasMoreViewResourceId() {
    return -1;
  }

  
  
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      
      // A recycled convertView is reused, and its cached GroupSpinnerTag avoids repeated
      // findViewById calls.
      if(row == null)
      {
          LayoutInflater inflater = this.inflater;
          row = inflater.inflate(R.layout.v_simple_spinner_item, parent, false);
      }
      
      GroupSpinnerTag holder = (GroupSpinnerTag)row.getTag();
      if(holder == null)
      {
          holder = new GroupSpinnerTag();
          holder.groupNameTv = (TextView)row.findViewById(android.R.id.text1);
          row.setTag(holder);
      }
      
      holder.groupNameTv.setText(this.getItem(position).getGroupName());
      
      
      // Position 0 always gets the normal color, even when its group is flagged new.
      if(this.getItem(position).isNewGroup() && position > 0) {
        holder.groupNameTv.setTextColor(this.newColor);
      } else {
        holder.groupNameTv.setTextColor(this.normalColor);
      }
      
      return row;
  }



}
