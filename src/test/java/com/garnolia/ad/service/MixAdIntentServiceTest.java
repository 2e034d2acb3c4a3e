/*
 * Tests the ad config download end to end against a local HTTP server. setUp starts a server that
 * counts requests and answers with CONFIG at a status each test can change, and it points the
 * service at it through a system property. The service's handler runs on the test thread. The
 * tests then inspect mix_ad_pref, the static readers and the services started by requestAdIfNeeded
 * to check storing, throttling and failure.
 */
package com.garnolia.ad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MixAdIntentServiceTest {
    /**
     * One admob interstitial placement; its ad_pid contains "/", which the stored config reads
     * back as "_" per the assertion below.
     */
    private static final String CONFIG = "{\"ad_mix\":{\"ad_g_appid\":\"ca-app-pub-1~2\","
            + "\"ad_native_click_area_only_button_f\":0,\"ad_cache_f\":1,"
            + "\"ads\":[{\"ad_place\":\"chaye\",\"ad_pid\":\"ca-app-pub-1/3\","
            + "\"ad_source\":\"admob\",\"ad_type\":\"interstitial\"}]}}";

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private int status = 200;
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port on loopback, which setUp reads back to build the
        // request url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request bumps the counter before answering, so the count also covers failed
        // fetches; status is read per request, so a test sets it before running the service.
        server.createContext("/cfg.txt", exchange -> {
            requests.incrementAndGet();
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The service reads its config url from this property; tearDown clears it so other tests
        // see no leftover url.
        System.setProperty("mix_ad.request_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg.txt");
    }

    @After
    public void tearDown() {
        System.clearProperty("mix_ad.request_url");
        server.stop(0);
    }

    /**
     * Calls onHandleIntent directly instead of starting the service, so the fetch and the writes
     * finish before this returns.
     */
    private void runService() {
        MixAdIntentService service = Robolectric.buildService(MixAdIntentService.class).create().get();
        service.onHandleIntent(new Intent(application, MixAdIntentService.class));
    }

    /** The fetched config lands in mix_ad_pref; a second start within 12 hours fetches nothing. */
    @Test
    public void storesFetchedConfigAndThrottlesTwelveHours() throws Exception {
        runService();

        SharedPreferences prefs = application.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
        assertEquals(1, requests.get());
        assertEquals("ca-app-pub-1~2", prefs.getString("ad_g_appid", null));
        JSONObject mix = new JSONObject(MixAdIntentService.getAdMix(application));
        assertEquals("ca-app-pub-1_3", mix.getJSONArray("ads").getJSONObject(0).getString("ad_pid"));
        assertFalse(MixAdIntentService.isClickAreaOnlyButtonEnabled(application));
        // The fetch time is kept so the throttle can later be moved back by exactly twelve hours
        // from it.
        long fetchedAt = prefs.getLong("last_req_times", -1);

        runService();
        // Clears earlier start records so the next assertion sees only what requestAdIfNeeded
        // starts.
        shadowOf(application).clearStartedServices();
        MixAdIntentService.requestAdIfNeeded(application);
        assertEquals(1, requests.get());
        assertNull(shadowOf(application).getNextStartedService());

        // 43200000 ms is 12 hours, so the stored time now lies exactly 12 hours before the first
        // fetch, and the throttle lets a new start through.
        prefs.edit().putLong("last_req_times", fetchedAt - 43200000L).commit();
        MixAdIntentService.requestAdIfNeeded(application);
        assertNotNull(shadowOf(application).getNextStartedService());
        runService();
        assertEquals(2, requests.get());
    }

    /** A failed fetch stores nothing and leaves the throttle open, so the next start retries. */
    @Test
    public void failedFetchStoresNothing() {
        status = 500;
        runService();

        SharedPreferences prefs = application.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
        assertEquals(1, requests.get());
        assertEquals("", MixAdIntentService.getAdMix(application));
        // -1 is only the default of getLong, so this proves no fetch time was written.
        assertEquals(-1, prefs.getLong("last_req_times", -1));
    }
}
