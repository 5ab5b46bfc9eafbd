/*
 * Holds the views of one comment row and fills them from a CommentItem. The constructor injects
 * the event manager through RoboGuice, looks up the avatar, writer, date and text views, and
 * attaches the avatar click listener, which reads writerText's tag and text. bind writes name,
 * date and linked text, stores the writer's user id as writerText's tag for that listener, and
 * starts the avatar load only when a loader is given.
 */
package com.dorviro.ep.ui.comment;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.util.view.AdapterViewHolder;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class CommentViewHolder implements AdapterViewHolder {
    private ImageView avatarView;
    @Inject
    EventManager evManager;


    TextView writerText;
    MovementMethod linkMovement = LinkMovementMethod.getInstance();
    private TextView contentText;
    private TextView createDateText;

    public CommentViewHolder(final View view) {
        // Injection runs first so evManager is set before the avatar listener can fire, since that
        // listener reads it.
        RoboGuice.injectMembers(view.getContext(), this);
        avatarView = (ImageView) view.findViewById(R.id.row_iv);
        writerText = (TextView) view.findViewById(R.id.writer_tv);
        createDateText = (TextView) view.findViewById(R.id.create_dt_tv);
        contentText = (TextView)view.findViewById(R.id.text_tv);
        contentText.setLinksClickable(true);
        avatarView.setOnClickListener(new CommentAvatarClickListener(this));

    }

    public void bind(final CommentItem commentItem, ImageLoader imageLoader) {

        writerText.setText(commentItem.comment.getWriter().getName());
        createDateText.setText(commentItem.comment.getCreateDateStr());
        contentText.setText(commentItem.text);

        // only linkified text needs link handling
        if(commentItem.text instanceof Spannable){
            contentText.setMovementMethod(linkMovement);
        } else{
            // A recycled row may still carry the link movement from an earlier comment, so plain
            // text clears it.
            contentText.setMovementMethod(null);
        }

        writerText.setTag(commentItem.comment.getWriter().getUserId());
        if (imageLoader != null) {
            imageLoader.loadImage(commentItem.comment.getWriter().getPhotoUrl(), avatarView, ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST, R.drawable.photo_icon_1);
        }

    }
}
