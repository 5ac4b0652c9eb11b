package com.sollalix.mohism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void appName() {
        assertEquals("Mohism", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertNotNull(new android.support.v4.app.Fragment());
    }
}
