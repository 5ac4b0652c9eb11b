// Stand-in for Tingyun APM's traced Gson call: hands on to Gson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
