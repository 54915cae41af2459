// Stand-in for androidx.core's NotificationCompat (not served by Maven Central): only the called
// members, building the notification through the platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

	public static final int DEFAULT_LIGHTS = Notification.DEFAULT_LIGHTS;

	public static class Builder {

		private final Notification.Builder builder;

		public Builder(Context context, String channelId) {
			builder = new Notification.Builder(context, channelId);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setNumber(int number) {
			builder.setNumber(number);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setLights(int argb, int onMs, int offMs) {
			builder.setLights(argb, onMs, offMs);
			return this;
		}

		public Builder setDefaults(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
