package com.dorviro.ep;

import android.os.Handler;
import android.os.Message;

import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.GcmData;

/**
 * Handler callback that shows the toast postToHandler chose: a what of 0 shows an error toast with
 * the message, and any other value shows the custom push toast.
 */
class GcmMessageCallback implements Handler.Callback {
    final GCMIntentService owner;

    GcmMessageCallback(GCMIntentService owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final GcmData data = (GcmData) msg.getData().getSerializable("data");

        if (msg.what == 0)
            UiHelper.showErrorToast(data.message);
        else
            owner.showPushToast(owner.getApplicationContext(), data);

        // Returning false lets Handler.handleMessage run afterwards as well.
        return false;
    }
}
