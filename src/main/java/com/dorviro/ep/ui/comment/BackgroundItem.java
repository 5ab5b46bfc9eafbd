/*
 * Holds one selectable group background: a photo made from a file name, the display name, a picked
 * flag and a position index that forms its key.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.model.ServerPhoto;
import com.dorviro.ep.model.ImageType;

class BackgroundItem {
        ServerPhoto background;
        String name;
        boolean picked = false;
        private int index;

        BackgroundItem(String fileName, int index) {
            background = new ServerPhoto(fileName, ImageType.GROUP_BACKGROUND);
            this.name = fileName;
            this.index = index;
        }

        public String getBackgroundKey() {
            // Index 3 gives "background_03". Values of 100 or more are not cut, so 123 gives
            // "background_123".
            return String.format("background_%02d", index);
        }
    }
