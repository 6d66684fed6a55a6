package com.landavel.futebolaovivo2;

import example.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with its own backend stand-in, serving the shipped data, which a test may change first. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    JSONObject data;
    BackendServer backend;

    /**
     * The backend serves this same object, so a test's changes to data show in later responses,
     * even after the app has started.
     */
    @Before
    public void startBackend() throws Exception {
        data = BackendServer.games();
        backend = new BackendServer(data);
    }

    /**
     * Runs even when the test fails, so the next test does not find the old backend still running.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }
}
