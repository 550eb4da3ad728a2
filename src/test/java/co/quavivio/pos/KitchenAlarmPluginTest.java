/*
 * Drives the KitchenAlarm plugin through the real bridge under Robolectric, the way the web app
 * calls it, then inspects the shadowed media player, vibrator and notification manager. Each test
 * first decides whether the device has a default alarm tone, then builds WebSide, which starts
 * MainActivity. The plugin's current player is read reflectively each time, so a test can follow
 * the instance that a second playAlarm or a stopAlarm replaces.
 */
package co.quavivio.pos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class KitchenAlarmPluginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    /**
     * Built inside each test, after addAlarmTone where the test wants a tone on the device.
     */
    private WebSide web;

    /**
     * Reads the plugin's mediaPlayer field afresh on each call; it is null once stopAlarm has run.
     */
    private MediaPlayer player() throws Exception {
        return (MediaPlayer) web.pluginField("KitchenAlarm", "mediaPlayer");
    }

    /**
     * Fails with the whole reply as the message, so a rejection shows its error text.
     */
    private void play(JSONObject options) throws Exception {
        JSONObject reply = web.call("KitchenAlarm", "playAlarm", options);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        assertEquals("playing", reply.getJSONObject("data").getString("status"));
    }

    @Test
    public void playAlarmLoopsTheAlarmToneVibratesAndNotifiesWithDefaults() throws Exception {
        WebSide.addAlarmTone();
        web = new WebSide();
        // Empty options take the defaults: looping sound, repeating vibration and the standard
        // banner title and text.
        play(new JSONObject());

        ShadowMediaPlayer sound = shadowOf(player());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertTrue(player().isLooping());
        assertEquals(AudioAttributes.USAGE_ALARM, sound.getAudioAttributes().getUsage());
        assertArrayEquals(new long[] {0, 800, 400, 800, 400, 800}, vibrator.getPattern());
        // A repeat index of 1 makes Android restart the pattern from index 1 after each pass,
        // skipping the leading 0 ms delay.
        assertEquals(1, vibrator.getRepeat());
        Notification banner = shadowOf(notifications).getNotification(9001);
        assertEquals("quavivio_kitchen_orders", banner.getChannelId());
        assertEquals("New Order Received", banner.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New customer order waiting in kitchen!", banner.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("quavivio_kitchen_orders").getImportance());
    }

    @Test
    public void secondPlayAlarmReleasesTheFirstAndPlaysOnceWithTheGivenTexts() throws Exception {
        WebSide.addAlarmTone();
        web = new WebSide();
        play(new JSONObject());
        MediaPlayer first = player();
        // repeating false gives a one-shot sound and vibration; title and message override the
        // banner defaults.
        play(new JSONObject().put("repeating", false).put("title", "Table 4").put("message", "Two soups"));

        // The earlier player was released, not just stopped, before the new one started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        assertFalse(player().isLooping());
        // -1 is Android's no-repeat value, so the pattern plays once.
        assertEquals(-1, vibrator.getRepeat());
        // Both calls post under the same id 9001, so the second banner replaces the first.
        Notification banner = shadowOf(notifications).getNotification(9001);
        assertEquals("Table 4", banner.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two soups", banner.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void playAlarmRejectsWhenTheDeviceHasNoAlarmTone() throws Exception {
        // No addAlarmTone here, so the shadow player has no media registered for the default alarm
        // URI and the call rejects; only the fixed message prefix is checked.
        web = new WebSide();
        JSONObject reply = web.call("KitchenAlarm", "playAlarm", new JSONObject());
        assertFalse(reply.getBoolean("success"));
        assertTrue(reply.toString(), reply.getJSONObject("error").getString("message").startsWith("Failed to play native kitchen alarm: "));
    }

    @Test
    public void stopAlarmStopsSoundAndVibrationAndRemovesTheNotification() throws Exception {
        WebSide.addAlarmTone();
        web = new WebSide();
        play(new JSONObject());
        MediaPlayer playing = player();

        JSONObject reply = web.call("KitchenAlarm", "stopAlarm", new JSONObject());
        assertEquals("stopped", reply.getJSONObject("data").getString("status"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // stopAlarm both releases the player and clears the plugin's reference to it.
        assertNull(player());
        assertTrue(vibrator.isCancelled());
        assertNull(shadowOf(notifications).getNotification(9001));
    }
}
