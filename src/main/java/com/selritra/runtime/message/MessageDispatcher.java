/*
 * Routes integer-keyed messages to MessageListener entries that are registered per message id.
 * sendMessage packs the id and arguments into an android Message and posts it through a static
 * handler bound to the main looper. dispatch walks the listener list for an id, calling
 * main-thread entries in place and queuing per-message copies of the others on pendingQueue before
 * notifying lock. getInstance lazily creates the one shared instance, and its constructor starts
 * dispatchThread, which receives this dispatcher.
 */
package com.selritra.runtime.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

public final class MessageDispatcher {
    private static Handler handler;
    private static MessageDispatcher instance = null;

    static {
        // Bound to the main looper, so every message posted by sendMessage is handled on the main
        // thread.
        handler = new DispatchHandler(Looper
                .getMainLooper());
    }

    /**
     * Keys are message ids autoboxed to Integer and values are ArrayLists of ListenerEntry; the
     * table synchronizes its own calls but not the lists inside it.
     */
    Hashtable listeners = null;
    LinkedList pendingQueue = null;

    Object lock = new Object();

    private Thread dispatchThread = new DispatchThread(this);

    private MessageDispatcher() {
        if (this.listeners == null) {
            this.listeners = new Hashtable();
        } else {
            this.listeners.clear();
        }
        if (this.pendingQueue == null) {
            this.pendingQueue = new LinkedList();
        } else {
            this.pendingQueue.clear();
        }
        // The isAlive check keeps start from being called on a running thread, which Thread
        // rejects with IllegalThreadStateException.
        synchronized (this.dispatchThread) {
            if (!this.dispatchThread.isAlive()) {
                this.dispatchThread.start();
            }
        }
    }

    public static void sendMessage(int what, int arg1, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = 0;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    // Delivers a message to its listeners, either directly or through the dispatch thread's queue.
    static void dispatch(MessageDispatcher dispatcher, int what, int arg1, int arg2, Object obj) {
        if (dispatcher.listeners != null) {
            ArrayList l = (ArrayList) dispatcher.listeners.get(what);
            if (l != null) {
                for (int i = 0; i < l.size(); i++) {
                    ListenerEntry entry = (ListenerEntry) l.get(i);
                    if (entry.getWhat() == what) {
                        if (entry.isMainThread()) {
                            entry.getListener().handleMessage(what, arg1, arg2, obj);
                        } else {
                            // A fresh entry per message, so each queued item carries its own arg1,
                            // arg2 and obj and the registered entry is left untouched.
                            ListenerEntry pending = new ListenerEntry(dispatcher, entry.getWhat(),
                                    entry.getListener(), entry.isMainThread());
                            pending.arg1 = arg1;
                            pending.arg2 = arg2;
                            pending.obj = obj;
                            synchronized (dispatcher.pendingQueue) {
                                dispatcher.pendingQueue.add(pending);
                            }
                            try {
                                // notify needs the lock monitor held; the queue and the wakeup use
                                // separate monitors.
                                synchronized (dispatcher.lock) {
                                    dispatcher.lock.notify();
                                }
                            } catch (Exception e) {
                                com.selritra.log.Logger.printError();
                            }
                        }
                    }
                }
            }
        }
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * Returns false when an entry equal by isSameAs is already registered for the id; the first
     * listener for an id creates its list. Entries are marked main-thread, so dispatch calls them
     * in place.
     */
    public final boolean addListener(int what, MessageListener listener) {
        ListenerEntry entry = new ListenerEntry(this, what, listener, true);

        ArrayList l = (ArrayList) this.listeners.get(what);
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                ListenerEntry existing = (ListenerEntry) l.get(i);
                if (entry.isSameAs(existing))
                    return false;
            }
            l.add(entry);
        } else {
            l = new ArrayList();
            l.add(entry);
            this.listeners.put(what, l);
        }
        return true;
    }

    // Drops every listener of every message id.
    public final void removeAllListeners() {
        this.listeners.clear();
    }

    /**
     * Removes only the first entry that matches both the id and the same listener reference, and
     * does nothing for an unknown id; an emptied list stays in the table.
     */
    public final void removeListener(int what, MessageListener listener) {
        ArrayList l = (ArrayList) this.listeners.get(what);
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                ListenerEntry entry = (ListenerEntry) l.get(i);
                if ((entry.getWhat() != what) || (entry.getListener() != listener))
                    continue;
                l.remove(i);
                break;
            }
        }
    }
}
