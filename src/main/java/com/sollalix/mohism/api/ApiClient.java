/*
 * Gives one entry point to the book server: a lazily created singleton for the account and user
 * calls, and a shared ApiService for content. Each method builds a path with URL-encoded query
 * values and hands it to ApiService's call or get, which do the HTTP and JSON work. Every method
 * blocks on the network, and Android refuses network access on the main thread, so they belong on
 * a worker thread.
 */
package com.sollalix.mohism.api;

import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.BeanVoucher;
import com.sollalix.mohism.model.H5RecommendBook;
import com.sollalix.mohism.model.PayBalance;
import com.sollalix.mohism.model.ResultServer;
import com.sollalix.mohism.model.SollalixOnlineConfig;
import com.sollalix.mohism.model.UserAdminRoot;
import com.sollalix.mohism.model.UserVipInfo;

import java.io.IOException;

import static com.sollalix.mohism.api.ApiService.call;
import static com.sollalix.mohism.api.ApiService.get;
import static com.sollalix.mohism.api.ApiService.encodeQuery;

/**
 * Entry to the book server: the account calls here, the content calls in {@link #getApi()}.
 * Requests, setting and error rules are those of {@link ApiService}.
 */
public class ApiClient
{
    private static ApiClient instance;

    /**
     * One ApiService serves all callers; it keeps no per-call state and reads the base URL anew on
     * each request.
     */
    private static final ApiService api = new ApiService();

    /**
     * Creates the client once; later calls (from any thread) do nothing.
     */
    public static synchronized void init()
    {
        if (instance == null) {
            instance = new ApiClient();
        }
    }

    public static ApiClient getInstance()
    {
        // Goes through the synchronized init each time, so the lock is taken on every call.
        init();
        return instance;
    }

    public static ApiService getApi()
    {
        return api;
    }

    /**
     * Signs in as a new user: the server creates one and issues its token.
     */
    public Account login() throws IOException
    {
        // POST with no body and no token; the answer itself carries the new account.
        return call("POST", "/login", Account.class);
    }

    /**
     * Tells the server the account signs out; its token is no longer valid afterwards.
     */
    public void logout(String token) throws IOException
    {
        // The answer is parsed but dropped; only an HTTP or parse failure reaches the caller, as
        // IOException.
        call("POST", "/logout?token=" + encodeQuery(token), ResultServer.class);
    }

    public UserAdminRoot fetchAdminRoot(String token) throws IOException
    {
        return get("/user/admin?token=" + encodeQuery(token), UserAdminRoot.class);
    }

    public BeanVoucher fetchBeanVoucher(String token) throws IOException
    {
        return get("/user/bean-voucher?token=" + encodeQuery(token), BeanVoucher.class);
    }

    public UserVipInfo fetchVipInfo(String token) throws IOException
    {
        return get("/user/vip?token=" + encodeQuery(token), UserVipInfo.class);
    }

    /**
     * The balance and the count of available vouchers. The flag is not sent: the server always
     * answers the current balance.
     */
    public PayBalance getBalance(String token, boolean refresh) throws IOException
    {
        return get("/user/balance?token=" + encodeQuery(token), PayBalance.class);
    }

    public SollalixOnlineConfig fetchOnlineConfig() throws IOException
    {
        return get("/config", SollalixOnlineConfig.class);
    }

    /**
     * Reports who recommended this install. Its caller has no error path, so a failed call
     * answers null.
     */
    public ResultServer fetchRecommend(String deviceId, String recommended, String op)
    {
        try {
            // encodeQuery can throw too, so a failure while building the path also ends in null.
            return call("POST", "/device/recommend?device=" + encodeQuery(deviceId)
                    + "&recommended=" + encodeQuery(recommended) + "&op=" + encodeQuery(op), ResultServer.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public H5RecommendBook getRecommendBook(String recommendId) throws IOException
    {
        // The id is encoded as one path segment, so characters such as "/" become %2F and cannot
        // change the route.
        return get("/book-lists/" + encodeQuery(recommendId), H5RecommendBook.class);
    }
}
