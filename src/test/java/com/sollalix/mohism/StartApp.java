/*
 * Launches the app under Robolectric against a local BookServer and reports what appears on
 * screen. The server is started on a fixed port, and the app's server_base_url preference is
 * pointed at it. The package's launch intent is then resolved to an Activity class, which is
 * driven through its lifecycle. After that, the main Looper is idled repeatedly so posted work and
 * background results can arrive, visible texts are printed depth-first, and the decor view is
 * drawn into a PNG. The finally block stops the server even when launching or drawing fails.
 */
package com.sollalix.mohism;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.mohism.server.BookServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;

/**
 * The start, not a test: runs the book server stand-in, points the app's server setting at it, launches
 * the manifest's launcher activity (the Application first, as Android does), lets its tasks finish,
 * prints the texts on screen and saves a screenshot to target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.RealTabHost.class, StartApp.RealTabSpec.class})
public class StartApp {

    /** Robolectric's own TabHost and TabSpec shadows keep tabs out of the tab bar; these let the real ones run. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void start() throws Exception {
        // The image base URL is the setting's default, so the start serves on that port.
        BookServer server = BookServer.start(8090);
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // commit writes synchronously rather than deferring like apply, so the URL is stored
            // before the Activity reads settings during setup.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("server_base_url", "http://127.0.0.1:" + server.getPort()).commit();
            // The launcher is resolved from the manifest, so changing the launcher activity needs
            // no change here. A package without a launcher gives a null intent, and the next line
            // then throws NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the Activity through create, start, post-create, resume and visible, so
            // the view tree exists and is attached to a window.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Twenty rounds of idling and 100 ms sleeps give worker threads about two seconds to
            // finish. Each idle runs whatever they have posted to the main Looper in the meantime.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getSimpleName() + " on screen:");
            printTexts(root);
            // A view tree that was never laid out has size 0, and createBitmap rejects a zero
            // size, so 480 by 800 is used then.
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there; under Maven it does.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is hidden or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are printed; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
