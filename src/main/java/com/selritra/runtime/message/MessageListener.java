/*
 * Receives a dispatched message's id, two ints and an object.
 */
package com.selritra.runtime.message;

/**
 * Implemented by the host app and registered with MessageDispatcher.addListener.
 */
public interface MessageListener {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
