/*
 * Shared base for the Robolectric tests: it starts the HTTP backend on port 8080 once per JVM and
 * gives waitFor for polling asynchronous results.
 */
package com.calvilor.gujaratvillagemaps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
abstract class AppTest {

    static com.sun.net.httpserver.HttpServer backend;

    static { // the backend stand-in, in this JVM
        try {
            backend = Backend.start(8080);
        } catch (java.io.IOException alreadyServing) {
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms; sleeping lets other threads work, idleFor runs queued
        // main-looper tasks, and the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
