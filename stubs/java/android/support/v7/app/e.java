// Stand-in for appcompat's obfuscated AlertDialog class e: e.a_2 is the same builder as AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class e {

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context ctx) {
            super(ctx);
        }
    }
}
