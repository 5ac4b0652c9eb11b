// Stand-in for an obfuscated Umeng update listener interface (com.umeng.update.a_2): one int callback.
package com.umeng.update;

public interface a_2 {
    void a(int which);
}
