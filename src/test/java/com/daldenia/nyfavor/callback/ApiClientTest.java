/*
 * Checks how replies are turned into the response objects handed to a Callback. A local HttpServer
 * serves a 500 and two 200 bodies to show the status ApiResponseHandler gives each failure.
 * Backend's server is used to check a normal reply, the session status for logged-out and stale
 * users, and the category cache. Recorder captures both callbacks, and started shows whether a
 * request was sent at all.
 */
package com.daldenia.nyfavor.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.loopj.android.http.AsyncHttpClient;
import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.model.Account;
import com.daldenia.nyfavor.response.CategoryListResponse;
import com.daldenia.nyfavor.response.ProductListResponse;
import com.daldenia.nyfavor.storage.AuthInfoStorage;
import com.loopj.android.http.RequestParams;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.storage.ApiResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Records what the handler hands on: onFailure when the request starts, onSuccess with the reply. */
    static final class Recorder implements Callback {
        boolean started;
        BaseResponse response;

        @Override
        public void onSuccess(BaseResponse response) {
            this.response = response;
        }

        @Override
        public void onFailure() {
            started = true;
        }
    }

    /**
     * Sends a plain GET through ApiResponseHandler with an empty BaseResponse to fill. It checks
     * that the start was signalled before get returned, then waits for the filled reply.
     */
    private static Recorder get(String url) {
        Recorder recorder = new Recorder();
        new AsyncHttpClient().get(RuntimeEnvironment.getApplication(), url, new RequestParams(),
                new ApiResponseHandler(new BaseResponse(), recorder));
        assertTrue(recorder.started);
        Backend.waitUntil(() -> recorder.response != null);
        return recorder;
    }

    @Test
    public void failedRepliesGetTheHandlersCodes() throws Exception {
        // Port 0 lets the system choose a free port, read back below with getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/error", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        for (String body : new String[] {"not json", "[1]"}) {
            // Each body is served under its own length, so "not json" is at /8 and "[1]" at /3.
            // The loop variable is a new effectively final variable on each pass, so each handler
            // keeps its own body.
            http.createContext("/" + body.length(), exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
        }
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            assertEquals(BaseResponse.RET_HTTP_ERROR, get(base + "/error").response.getStatus());
            assertEquals(BaseResponse.RET_HTTP_ERROR, get(base + "/8").response.getStatus());
            // Text that is not JSON gets the HTTP error code. "[1]" parses as JSON, a one-item
            // array, yet gets the data error code.
            assertEquals(BaseResponse.RET_DATA_ERROR, get(base + "/3").response.getStatus());
        } finally {
            http.stop(0);
        }
        // Once the server is stopped, the same URL gets no answer, and the handler reports
        // RET_TIMEOUT.
        assertEquals(BaseResponse.RET_TIMEOUT, get(base + "/error").response.getStatus());
    }

    @Test
    public void replyEnvelopeAndDataReachOnSuccess() {
        Backend.server();
        Recorder recorder = new Recorder();
        // The reply reaches onSuccess already typed as ProductListResponse, with started set
        // before the call returned.
        ApiClient.getInstance().loadNearbyProducts(RuntimeEnvironment.getApplication(), 112.53, 33.0, recorder);
        assertTrue(recorder.started);
        Backend.waitUntil(() -> recorder.response != null);
        assertEquals(BaseResponse.RET_SUCCESS, recorder.response.getStatus());
        assertFalse(((ProductListResponse) recorder.response).getProducts().isEmpty());
    }

    @Test
    public void sessionCallsAnswer4007() {
        Backend.server();
        ApiClient client = ApiClient.getInstance();
        // logged out: answered here at once, nothing sent
        Recorder local = new Recorder();
        // Without a session, loadUserInfo answers through onSuccess before returning and never
        // calls onFailure, so no request was started.
        client.loadUserInfo(RuntimeEnvironment.getApplication(), local);
        assertFalse(local.started);
        assertEquals(4007, local.response.getStatus());

        // a token the server does not know: its 4007 clears the stored session
        Account stale = new Account();
        stale.setName("someone");
        stale.setToken("stale");
        new AuthInfoStorage(RuntimeEnvironment.getApplication()).saveAuthInfo(stale);
        // init reads the saved auth info back, so the client counts as logged in with the stale
        // token.
        client.init(RuntimeEnvironment.getApplication());
        assertTrue(client.isLoggedIn());
        Recorder remote = new Recorder();
        client.loadUserInfo(RuntimeEnvironment.getApplication(), remote);
        Backend.waitUntil(() -> remote.response != null);
        assertEquals(4007, remote.response.getStatus());
        // The 4007 reply both reaches the caller and clears the login and the stored auth info.
        assertFalse(client.isLoggedIn());
        assertEquals(null, new AuthInfoStorage(RuntimeEnvironment.getApplication()).getAuthInfo());
    }

    @Test
    public void categoriesComeFromTheSeededCacheUntilARefreshReplacesThem() {
        Backend.server();
        // loadCategories returns at once from the seeded cache, marked with timestamp 0. A later
        // refresh replaces it with a list whose timestamp is above 0.
        CategoryListResponse seeded = ApiClient.getInstance().loadCategories();
        assertEquals(0, seeded.getTimestamp());
        assertFalse(seeded.getCategories().isEmpty());
        Backend.waitUntil(() -> ApiClient.getInstance().loadCategories().getTimestamp() > 0);
    }
}
