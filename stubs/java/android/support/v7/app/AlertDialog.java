// Stand-in for appcompat's AlertDialog.Builder under its obfuscated member names, over android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context ctx) {
            builder = new android.app.AlertDialog.Builder(ctx);
        }

        /** setTitle. */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** setMessage. */
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setPositiveButton. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** create. */
        public android.app.AlertDialog b() {
            return builder.create();
        }

        /** show. */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
