/*
 * Robolectric tests of the MessageDispatcher singleton: main-thread delivery through sendMessage,
 * routing by id, refusal of duplicate registrations, removal, and delivery of a non-main-thread
 * entry on DispatchThread. Every test shares the one instance, so tearDown clears all listeners
 * and no registration leaks into the next test.
 */
package com.selritra.runtime.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {
    private final MessageDispatcher dispatcher = MessageDispatcher.getInstance();

    /** Records each call as "what,arg1,arg2,obj@thread". */
    private static class Recorder implements MessageListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Thread of the latest call, checked to tell main-thread delivery from DispatchThread
         * delivery.
         */
        Thread thread;

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            calls.add(what + "," + arg1 + "," + arg2 + "," + obj);
            thread = Thread.currentThread();
        }
    }

    @After
    public void tearDown() {
        dispatcher.removeAllListeners();
    }

    private static void send(int what, int arg1, Object obj) {
        MessageDispatcher.sendMessage(what, arg1, obj);
        // Main-thread deliveries run only when the main looper processes its queue, so idling it
        // here makes them happen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendMessageReachesEveryListenerOfItsIdOnTheMainThread() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder other = new Recorder();
        dispatcher.addListener(100, first);
        dispatcher.addListener(100, second);
        dispatcher.addListener(101, other);

        // sendMessage takes no arg2, so every recorder sees 0 for it.
        send(100, 7, "payload");

        assertEquals(List.of("100,7,0,payload"), first.calls);
        assertEquals(List.of("100,7,0,payload"), second.calls);
        assertEquals(Looper.getMainLooper().getThread(), first.thread);
        assertTrue(other.calls.isEmpty());
    }

    @Test
    public void duplicateIsRefusedAndRemoveListenerStopsOnlyThatListener() {
        Recorder kept = new Recorder();
        Recorder removed = new Recorder();
        assertTrue(dispatcher.addListener(200, kept));
        // The same id with the same listener object is refused with false; only one registration
        // remains, so kept is called once per send.
        assertFalse(dispatcher.addListener(200, kept));
        dispatcher.addListener(200, removed);

        send(200, 1, null);
        dispatcher.removeListener(200, removed);
        // After the removal only kept is called, which shows that removeListener drops just that
        // one listener.
        send(200, 2, null);

        assertEquals(List.of("200,1,0,null", "200,2,0,null"), kept.calls);
        assertEquals(List.of("200,1,0,null"), removed.calls);
    }

    @Test
    public void removeAllListenersLeavesNoIdListening() {
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        dispatcher.addListener(300, a);
        dispatcher.addListener(4102, b);

        dispatcher.removeAllListeners();
        send(300, 1, null);
        send(4102, 1, null);

        assertTrue(a.calls.isEmpty());
        assertTrue(b.calls.isEmpty());
    }

    @Test
    public void queuedEntryIsCalledOnTheDispatchThread() throws InterruptedException {
        CountDownLatch called = new CountDownLatch(1);
        Recorder recorder = new Recorder() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                super.handleMessage(what, arg1, arg2, obj);
                called.countDown();
            }
        };
        // Built by hand and put into the package-private listeners map, because this entry needs
        // mainThread false to be routed to DispatchThread.
        ArrayList entries = new ArrayList();
        entries.add(new ListenerEntry(dispatcher, 400, recorder, false));
        dispatcher.listeners.put(400, entries);

        send(400, 9, "queued");

        // The call happens on another thread, so idling the main looper does not wait for it; the
        // latch does, and it fails after five seconds rather than hanging.
        assertTrue(called.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("400,9,0,queued"), recorder.calls);
        assertTrue(recorder.thread instanceof DispatchThread);
    }
}
