// Stand-in for an unknown obfuscated SDK call com.a.a.a_2.b (told when a book leaves the shelf):
// the call is recorded, nothing is sent.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {

    /** Recorded calls, "bookId|who". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void b(Context ctx, String bookId, String who) {
        calls.add(bookId + "|" + who);
    }
}
