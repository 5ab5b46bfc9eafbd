/*
 * Caches the text view of one GroupSpinnerAdapter drop-down row, stored as that row's view tag.
 */
package com.dorviro.ep.model;

import android.widget.TextView;

class GroupSpinnerTag {
    TextView groupNameTv;
}
