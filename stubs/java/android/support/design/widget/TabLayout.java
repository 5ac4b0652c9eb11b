// Stand-in for the obfuscated static helpers TabLayout.b_2 (screen size, blur, has-text test); no tab widget.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class TabLayout {

    public static final class b_2 {

        /** A blurred copy of src: scaled down by the radius and back up with filtering. */
        public static Bitmap a(Bitmap src, int radius, boolean reuseSource) {
            if (src == null) return null;
            int w = src.getWidth(), h = src.getHeight(), r = Math.max(1, radius);
            Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / r), Math.max(1, h / r), true);
            return Bitmap.createScaledBitmap(small, w, h, true);
        }

        /** {width, height} of the display in px. */
        public static int[] h(Context ctx) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            return new int[] {dm.widthPixels, dm.heightPixels};
        }

        /** Has text: neither null, empty nor blank. */
        public static boolean g(String s) {
            return s != null && !s.trim().isEmpty();
        }
    }
}
