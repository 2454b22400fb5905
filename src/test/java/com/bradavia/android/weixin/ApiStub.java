/*
 * Gives each test its own stub API server, shared across Robolectric sandbox class loaders through
 * JVM system properties rather than static fields. start replaces any earlier server, stores its
 * stop action and its host as properties, and points ProjectConstants.Url at it. host reads the
 * stored value back, and await pumps the main looper until a condition is met.
 */
package com.bradavia.android.weixin;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.stubserver.StubApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stub API server on a free loopback port, with the app pointed at it.
 */
public final class ApiStub {

    /** Kept in the system properties, so that every Robolectric sandbox class loader sees the same server. */
    private static final String HOST_PROPERTY = "weixin.stub.api.host";
    /**
     * Holds a Runnable object rather than a string, so it goes in through getProperties().put; it
     * is how the next start reaches a server created under another class loader.
     */
    private static final String STOP_PROPERTY = "weixin.stub.api.stop";

    private ApiStub() {}

    /**
     * Stops the server of the test before, starts one with the shipped data, so that each test sees the
     * data file's state, sets ProjectConstants.Url.setAPI_HOST and returns the host.
     */
    public static synchronized String start() {
        Object stop = System.getProperties().get(STOP_PROPERTY);
        if (stop instanceof Runnable) {
            ((Runnable) stop).run();
        }
        final StubApiServer server;
        try {
            // Port 0 lets the system choose a free port, so consecutive runs do not collide on a
            // fixed one.
            server = StubApiServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.getProperties().put(STOP_PROPERTY, (Runnable) server::stop);
        System.setProperty(HOST_PROPERTY, server.getApiHost());
        // Must come after the server starts, because the host carries the chosen port.
        ProjectConstants.Url.setAPI_HOST(server.getApiHost());
        return server.getApiHost();
    }

    /** The host of the running server. */
    public static String host() {
        return System.getProperty(HOST_PROPERTY);
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last idle still passes, and
        // a timeout fails with this message.
        assertTrue("the answer did not come", condition.getAsBoolean());
    }
}
