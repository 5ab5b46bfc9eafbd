/*
 * Handles a click on a comment avatar by firing a TitledMessageEvent with the writer's user id,
 * stored as the writer label's tag by CommentViewHolder.bind, and the writer's displayed name.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.ui.event.TitledMessageEvent;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentViewHolder holder;

    CommentAvatarClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.evManager.fire(new TitledMessageEvent((String) holder.writerText.getTag(), holder.writerText.getText().toString()));
    }
}
