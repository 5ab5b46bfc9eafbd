/*
 * Thread whose only job is to send one prepared Message to the service's handler.
 */
package com.dorviro.ep;

import android.os.Message;

class MessageSender extends Thread{

    final Message message;
    final GCMIntentService service;
    MessageSender(GCMIntentService s,Message msg){
        this.service = s;
        this.message =msg;
    }

    public void run(){
        service.handler.sendMessage(message);
    }
}
