/*
 * Precomputes display values for a Group: its member count as text and a cover image chosen from
 * two possible sources.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.ep.model2.Group;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ServerPhoto;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.UrlPhoto;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.image.BitmapTarget;

class GroupCover {

    final Group group;

    final String memberCountText;

    String coverUrl;
    ImageVisibility coverType;
    BitmapTarget coverImage;

    GroupCover(Group group) {
        this.group = group;
        // Computed once here, so later changes to the group's count do not show in this text.
        this.memberCountText = Integer.toString(group.getMemberCount());

        // A non-blank URL wins and is treated as public; otherwise a non-blank getCoverPhoto value
        // is loaded as a group-visible ServerPhoto.
        if (!CommonUtil.isBlank(group.getCoverPhotoUrl())) {
            coverUrl = group.getCoverPhotoUrl();
            coverType = ImageVisibility.EP_PUBLIC;
            coverImage = new UrlPhoto(group.getCoverPhotoUrl(), ImageType.GROUP_COVER);
        } else if (!CommonUtil.isBlank(group.getCoverPhoto())) {
            coverUrl = group.getCoverPhoto();
            coverType = ImageVisibility.EP_GROUP;
            coverImage = new ServerPhoto(group.getCoverPhoto(), ImageType.GROUP_COVER);
        } else {
            // When there is no cover, coverUrl and coverType also stay null.
            coverImage = null;
        }
    }
}
