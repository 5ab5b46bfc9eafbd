package com.dorviro.ep.gateway;

/**
 * model for pending navigation request
 */
class NavigationRequest {
    public NavigationTarget target;
    /** ad hoc flag for object-specific value */
    public boolean extraFlag;
    public String[] args;

    /**
     * The varargs array is stored as given. Its meaning per target is set by PendingNavigation.
     */
    NavigationRequest(NavigationTarget target, boolean extraFlag, String... params) {
        this.target = target;
        this.extraFlag = extraFlag;
        this.args = params;
    }
}
