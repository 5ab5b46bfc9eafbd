package com.dorviro.ep.gateway;

/**
 * Targets that consumeNavigationIntent maps to an intent. Any other value gives null.
 */
enum NavigationTarget {
    GROUP,
    GROUP_MEMBER_INVITE,
    /** opens normal mode member profile or group member profile according to extraFlag */
    MEMBER,
    GROUP_FEED,
    NOTICE,
}
