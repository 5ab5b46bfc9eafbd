/*
 * Immutable event wrapping one PhoneVerification result.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.model.PhoneVerification;

public class ResultEvent {
    public final PhoneVerification result;

    public ResultEvent(PhoneVerification result) {
        this.result = result;
    }
}
