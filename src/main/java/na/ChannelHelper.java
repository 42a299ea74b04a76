package na;

import android.app.NotificationChannel;

/**
 * Settings of the SIP SDK's missed-call notification channel: lights and vibration on.
 */
public class ChannelHelper {
    public static void configure(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }
}
