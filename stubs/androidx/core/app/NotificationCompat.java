// Stand-in for androidx.core's NotificationCompat under its obfuscated member names (not served here):
// hands on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // The two-argument framework builder exists only from API 26, while androidx's builder
            // accepts a channel id on every level.
            builder = new Notification.Builder(context, channelId);
        }

        /** Title. */
        public Builder e(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder d(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        /** Small icon. */
        public Builder j(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Ongoing. */
        public Builder h(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** Alert only once. */
        public Builder g(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /** Build. */
        public Notification a() {
            return builder.build();
        }
    }
}
