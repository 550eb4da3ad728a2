/*
 * Checks, through the bridge the web app uses, that MainActivity registers both plugins, that each
 * answers a call, and that destroying the activity stops a ringing alarm and the printer's thread
 * pool.
 */
package co.quavivio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.getcapacitor.Bridge;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bridgeReachesBothPluginsAndDestroyStopsThem() throws Exception {
        WebSide.addAlarmTone();
        WebSide web = new WebSide();
        // The plugin ids looked up here are the ones the web side uses in every call.
        Bridge bridge = web.controller.get().getBridge();
        assertNotNull(bridge.getPlugin("KitchenAlarm"));
        assertNotNull(bridge.getPlugin("ThermalPrinter"));

        // With nothing playing, stopAlarm still resolves with status stopped.
        JSONObject reply = web.call("KitchenAlarm", "stopAlarm", new JSONObject());
        assertTrue(reply.getBoolean("success"));
        assertEquals("stopped", reply.getJSONObject("data").getString("status"));
        // Empty options make testConnection reject for the missing IP, so the printer plugin
        // answers without any printer present.
        reply = web.call("ThermalPrinter", "testConnection", new JSONObject());
        assertFalse(reply.getBoolean("success"));
        assertEquals("Printer IP address is required", reply.getJSONObject("error").getString("message"));

        // Closing the activity while the alarm rings stops sound and vibration, keeps the banner
        // and shuts the printer pool down
        assertTrue(web.call("KitchenAlarm", "playAlarm", new JSONObject()).getBoolean("success"));
        // Taken before destroy so its state can still be checked after the activity is gone.
        MediaPlayer playing = (MediaPlayer) web.pluginField("KitchenAlarm", "mediaPlayer");
        // Walking the full lifecycle down to destroy is what triggers the plugin teardown checked
        // below.
        web.controller.pause().stop().destroy();

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isCancelled());
        assertNotNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9001));
        assertTrue(((ExecutorService) web.pluginField("ThermalPrinter", "executor")).isShutdown());
    }
}
