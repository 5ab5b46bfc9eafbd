/*
 * Runnable posted to the status list after populateStatuses. It scrolls to the first row when
 * asked, then switches the list to its content state, and does nothing if the list is null.
 */
package com.dorviro.ep.ui.profile;

class StatusListRefresher implements Runnable {
    final MemberProfileFragment fragment;
    final boolean scrollToTop;

    StatusListRefresher(MemberProfileFragment fragment, boolean scrollToTop) {
        this.fragment = fragment;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void run() {
        if (fragment.statusList != null) {
            if (scrollToTop) {
                fragment.statusList.getLv().getRefreshableView().setSelection(0);
            }
            fragment.statusList.showContent();
        }
    }
}
