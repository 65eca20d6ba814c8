/*
 * Shares one lazily started StubServer across all tests in the JVM and lets a test pump
 * Robolectric's main looper until a reply has been processed.
 */
package com.daldenia.nyfavor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The stand-in server on the port of the app's URL setting, and waiting for its replies. */
public final class Backend {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(StubServer.portFromSetting());
        }
        return server;
    }

    /** Idles the main looper, where loopj posts each reply, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails after 15 seconds; the condition is tested first, so a condition that already
            // holds costs no wait.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs work posted after the reply that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
