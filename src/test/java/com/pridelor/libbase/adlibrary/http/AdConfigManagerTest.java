/*
 * Tests how AdConfigManager answers config listeners when the server is up, when it is down but a
 * cache exists, and when it is down with no cache. newRun clears the static config and sets
 * configState back to NOT_LOADED, so the next added listener starts a fresh load. load adds a
 * counting listener, waits for the answer and requires exactly one.
 */
package com.pridelor.libbase.adlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridelor.libbase.LibTestHost;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The ad config comes from the server, and from its cache when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @After
    public void tearDown() {
        newRun();
        LibTestHost.reset();
    }

    private static void newRun() {
        AdConfigManager.config = null;
        // configState is set by reflection, unlike config, which is assigned directly.
        ReflectionHelpers.setStaticField(AdConfigManager.class, "configState", AdConfigManager.LoadState.NOT_LOADED);
    }

    private static void load(AtomicInteger answered) throws InterruptedException {
        // Taking the count before adding the listener lets one counter serve several loads;
        // exactly one more answer is required, so a duplicate callback fails.
        int before = answered.get();
        AdConfigManager.addConfigListener(answered::incrementAndGet);
        LibTestHost.waitFor(() -> answered.get() > before);
        assertEquals(before + 1, answered.get());
    }

    @Test
    public void serverDownFallsBackToCachedConfig() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        // The spec maps the config path to the JSON body expected to become config.
        MockWebServer server = LibTestHost.serve("/ad/gormore/config={\"splash\":\"on\"}");
        load(answered);
        assertEquals("on", AdConfigManager.config.get("splash"));

        // With the server stopped and state cleared, the second load can only get splash from what
        // the first load cached.
        server.shutdown();
        newRun();
        load(answered);
        assertEquals("on", AdConfigManager.config.get("splash"));
    }

    @Test
    public void serverDownWithoutCacheLeavesNoConfig() throws Exception {
        LibTestHost.serve().shutdown();
        load(new AtomicInteger());
        assertNull(AdConfigManager.config);
    }

    @Test
    public void listenerAddedWhileFailureIsFlushedIsAnsweredByTheRetry() throws Exception {
        LibTestHost.serve().shutdown();
        AtomicInteger late = new AtomicInteger();
        // The outer listener adds another listener while it is being answered; that late listener
        // must be answered exactly once, by the retry after the failure.
        AdConfigManager.addConfigListener(() -> AdConfigManager.addConfigListener(late::incrementAndGet));
        LibTestHost.waitFor(() -> late.get() > 0);
        assertEquals(1, late.get());
    }
}
