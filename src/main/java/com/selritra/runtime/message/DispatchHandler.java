/*
 * Runs on its looper's thread and passes each message's what, arg1, arg2 and obj to the static
 * dispatch of the dispatcher singleton.
 */
package com.selritra.runtime.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands each message sent through MessageDispatcher.sendMessage to its listeners.
 */
final class DispatchHandler extends Handler {
    DispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageDispatcher.dispatch(MessageDispatcher.getInstance(), msg.what, msg.arg1, msg.arg2, msg.obj);
    }
}
