/*
 * Exposes two calls, KitchenAlarm.playAlarm and stopAlarm, that start and stop a loud alert for a
 * new order. playAlarm stops any earlier sound, loops the device's default alarm tone through
 * MediaPlayer with alarm audio usage, starts a vibration waveform and posts a high-importance
 * notification. The mediaPlayer and vibrator fields carry that state from playAlarm to stopAlarm
 * and handleOnDestroy, which undo it. stopAlarm also removes the notification by its fixed ID.
 */
package co.quavivio.pos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "KitchenAlarm")
public class KitchenAlarmPlugin extends Plugin {

    private static final String CHANNEL_ID = "quavivio_kitchen_orders";
    /**
     * One fixed ID, so each new alarm replaces the previous banner instead of stacking, and
     * stopAlarm can cancel it without tracking anything.
     */
    private static final int NOTIFICATION_ID = 9001;

    /**
     * Holds the player started by playAlarm until stopSoundOnly releases it; null means nothing is
     * playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept after playAlarm so stopAlarm and handleOnDestroy can cancel a repeating waveform that
     * would otherwise run on.
     */
    private Vibrator vibrator;

    @PluginMethod
    public void playAlarm(PluginCall call) {
        try {
            // Read options if they exist
            boolean repeating = call.getBoolean("repeating", true);
            String title = call.getString("title", "New Order Received");
            String message = call.getString("message", "New customer order waiting in kitchen!");

            Context context = getContext();

            // Stop any currently playing sound first
            stopSoundOnly();

            // Get default alarm tone, falling back to notification then ringtone
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }

            // Initialize MediaPlayer
            mediaPlayer = new MediaPlayer();
            // The player is already stored in the field here, so if this or a later step throws,
            // the next stopSoundOnly call still releases it.
            mediaPlayer.setDataSource(context, alarmUri);

            // Play through the alarm audio usage
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);
            mediaPlayer.setLooping(repeating);
            // prepare() loads the source synchronously on the calling thread; start() must come
            // after it or MediaPlayer throws IllegalStateException.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Start vibration, repeating if requested
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // Vibration pattern: wait 0ms, vibrate 800ms, sleep 400ms, vibrate 800ms, sleep 400ms, vibrate 800ms
                long[] pattern = { 0, 800, 400, 800, 400, 800 };
                // A repeat index of 1 loops from element 1, giving 800 ms on and 400 ms off
                // indefinitely; -1 plays the 3200 ms pattern once.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeating ? 1 : -1));
            }

            // Show urgent system notification banner
            showNotification(context, title, message);

            JSObject res = new JSObject();
            res.put("status", "playing");
            call.resolve(res);
        } catch (Exception e) {
            // Any failure, from data source to notification, rejects the JS promise with the
            // exception message.
            call.reject("Failed to play native kitchen alarm: " + e.getMessage(), e);
        }
    }

    @PluginMethod
    public void stopAlarm(PluginCall call) {
        try {
            // Sound and vibration are stopped first so that a failure later, while cancelling the
            // notification, cannot leave the alarm running.
            stopSoundOnly();
            if (vibrator != null) {
                vibrator.cancel();
            }

            // Cancel active notification
            NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NOTIFICATION_ID);
            }

            JSObject res = new JSObject();
            res.put("status", "stopped");
            call.resolve(res);
        } catch (Exception e) {
            call.reject("Failed to stop native kitchen alarm: " + e.getMessage(), e);
        }
    }

    /**
     * Shared by playAlarm, stopAlarm and handleOnDestroy; it does nothing when no player exists,
     * so calling it twice is fine.
     */
    private void stopSoundOnly() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                // Ignore
            } finally {
                // Cleared even when release throws, so the next playAlarm always builds a fresh
                // player.
                mediaPlayer = null;
            }
        }
    }

    private void showNotification(Context context, String title, String text) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;

            // Create high priority alarm channel
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Kitchen Order Alerts",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("High-priority alarms for incoming restaurant orders");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{ 0, 800, 400, 800 });
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Android accepts re-creating an existing channel ID, so this runs on every alarm; the
            // importance and vibration set at first creation stay in effect.
            nm.createNotificationChannel(channel);

            // Build notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_lock_idle_alarm) // default system alarm icon
                    .setContentTitle(title)
                    .setContentText(text)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setAutoCancel(true);

            // Any failure here is swallowed, so playAlarm still resolves with "playing" when only
            // the banner fails.
            nm.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            // Notification failures are ignored
        }
    }

    @Override
    protected void handleOnDestroy() {
        super.handleOnDestroy();
        // Stops sound and vibration but leaves any posted notification in place.
        stopSoundOnly();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
