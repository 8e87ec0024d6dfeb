// Stand-in for the support library's NotificationCompat under its shrunk member names:
// builds a platform android.app.Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public static class BigPictureStyle {
        /** The picture. */
        public Bitmap a;
        private CharSequence summary;

        /** Sets the summary text. */
        public BigPictureStyle a(CharSequence summary) {
            this.summary = summary;
            return this;
        }
    }

    public static class Builder {
        /** The content intent. */
        public PendingIntent f;
        private final Context context;
        private int icon;
        private CharSequence title;
        private boolean autoCancel;
        private Uri sound;
        private BigPictureStyle style;

        public Builder(Context context, byte unused) {
            this.context = context;
        }

        /** Sets the small icon. */
        public Builder a(int icon) {
            this.icon = icon;
            return this;
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Cancels the notification when it is tapped. */
        public Builder a() {
            autoCancel = true;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setStyle(BigPictureStyle style) {
            this.style = style;
            return this;
        }

        /** Builds the notification. */
        public Notification c() {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setAutoCancel(autoCancel)
                    .setSound(sound)
                    .setContentIntent(f);
            if (style != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(style.a).setSummaryText(style.summary));
            }
            return builder.build();
        }
    }
}
