/*
 * Keeps one static flag that setUseHttpDns overwrites on each call.
 */
package com.sollalix.mohism.api.dns;

/** Whether host names are resolved over HTTP DNS (online parameter "use_http_dns"). */
public final class HttpDnsConfig {
    private static boolean useHttpDns;

    private HttpDnsConfig() {
    }

    public static void setUseHttpDns(boolean use) {
        useHttpDns = use;
    }
}
