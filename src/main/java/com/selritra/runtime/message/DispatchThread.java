/*
 * A daemon worker waits on the dispatcher's lock, drains pendingQueue into a snapshot array, and
 * then calls each drained entry's listener with the entry's stored values.
 */
package com.selritra.runtime.message;

/**
 * Delivers the entries that dispatch() queues in pendingQueue to listeners off the main thread.
 */
final class DispatchThread extends Thread {
    private final MessageDispatcher dispatcher;

    DispatchThread(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // As a daemon, this thread alone never keeps the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            Object[] entries;
            // The queue is read under lock, so a notify sent before wait() is not lost.
            synchronized (dispatcher.lock) {
                synchronized (dispatcher.pendingQueue) {
                    entries = dispatcher.pendingQueue.toArray();
                    dispatcher.pendingQueue.clear();
                }
                if (entries.length == 0) {
                    try {
                        dispatcher.lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends the thread for good.
                        return;
                    }
                    // After waking, the loop reads the queue again, because the wakeup alone does
                    // not prove that anything was queued.
                    continue;
                }
            }
            // Listeners run only after both locks are released, so neither lock is held while
            // listener code runs.
            for (Object o : entries) {
                ListenerEntry entry = (ListenerEntry) o;
                entry.getListener().handleMessage(entry.getWhat(), entry.arg1, entry.arg2, entry.obj);
            }
        }
    }
}
