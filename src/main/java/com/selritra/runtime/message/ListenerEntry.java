/*
 * Holds one registration that the dispatcher routes by id and by thread choice; DispatchThread
 * reads its listener and its payload slots when it delivers.
 */
package com.selritra.runtime.message;

/**
 * One listener registered for one message id. arg1, arg2 and obj carry a queued delivery's values.
 */
final class ListenerEntry {
    private final int what;
    private final MessageListener listener;
    /**
     * Chooses the delivery thread; an entry built with false is delivered on DispatchThread.
     */
    private final boolean mainThread;

    /**
     * These are not final, so each delivery's values can be stored on the entry before it is
     * queued.
     */
    int arg1;
    int arg2;
    Object obj;

    ListenerEntry(MessageDispatcher dispatcher, int what, MessageListener listener, boolean mainThread) {
        this.what = what;
        this.listener = listener;
        this.mainThread = mainThread;
    }

    int getWhat() {
        return what;
    }

    MessageListener getListener() {
        return listener;
    }

    boolean isMainThread() {
        return mainThread;
    }

    // The same id and the same listener object.
    boolean isSameAs(ListenerEntry other) {
        // The listener is compared by identity, not equals, so two equal but distinct listeners
        // count as different.
        return what == other.what && listener == other.listener;
    }
}
