/*
 * Holds int id constants for animations, one per named entry; they fit wherever an animation
 * resource id is expected, such as the animShowId and animHideId arguments of
 * UiUtil.switchViewsAnimated.
 */
package com.dorviro.util;

public final class AnimationIds {

    public static final int appear_delay = 2130968576;
    public static final int lv_image_fadein = 2130968577;
    public static final int slide_in = 2130968578;
    public static final int slide_in_from_bottom = 2130968579;
    public static final int slide_in_from_top = 2130968580;
    public static final int slide_out = 2130968581;
    public static final int slide_out_to_bottom = 2130968582;
    public static final int slide_out_to_top = 2130968583;
    public static final int toast_disappear = 2130968584;
}
