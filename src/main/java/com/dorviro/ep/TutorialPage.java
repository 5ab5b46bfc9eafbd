/*
 * Tutorial screens, each pairing the preference key that AppPrefs.consumeTutorialFlag uses to show
 * it once with the layout resource for it.
 */
package com.dorviro.ep;

public enum TutorialPage {
    ME("fist_access_me", R.layout.a_tutorial_me),
    FRIEND("fist_access_friend", R.layout.a_tutorial_friend),
    IAMHERE("fist_access_i_am_here", R.layout.a_tutorial_iamhere),
    SHAREPLACE("fist_access_share_place", R.layout.a_tutorial_shareplace),
    GROUP_MAIN("first_group_main", R.layout.a_tutorial_group_main),
    GROUP_LIST("first_group_list", R.layout.a_tutorial_group_list);

    /**
     * Keys are used exactly as written; changing one makes that tutorial show again, because a
     * missing key counts as not yet shown.
     */
    public String prefKey;
    public int layoutRes;

    TutorialPage(String prefKey, int layoutRes) {
        this.prefKey = prefKey;
        this.layoutRes = layoutRes;
    }
}
