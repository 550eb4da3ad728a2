package co.quavivio.pos;

import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.os.Looper;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the web side's part for the tests and StartRunner: starts MainActivity, hands each call to
 * its bridge as Capacitor's JavaScript does (window.androidBridge.postMessage) and reads the reply
 * that the bridge sends back to the WebView (window.Capacitor.fromNative).
 */
class WebSide {

    private static final String REPLY = "window.Capacitor.fromNative(";

    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final WebView webView = controller.get().getBridge().getWebView();
    private int lastCallbackId;

    /** Gives the device a one-minute default alarm tone, as a phone has. */
    static void addAlarmTone() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Reads a plugin's own state, such as the alarm's player or the printer's pool. */
    Object pluginField(String pluginId, String name) throws Exception {
        Object plugin = controller.get().getBridge().getPlugin(pluginId).getInstance();
        Field field = plugin.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(plugin);
    }

    JSONObject call(String pluginId, String methodName, JSONObject options) throws Exception {
        String callbackId = String.valueOf(++lastCallbackId);
        JSONObject message = new JSONObject()
                .put("callbackId", callbackId)
                .put("pluginId", pluginId)
                .put("methodName", methodName)
                .put("options", options);
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(message.toString());
        // The plugin runs on the bridge's own thread or its pool and posts the reply to the main looper
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.startsWith(REPLY)) {
                JSONObject reply = new JSONObject(script.substring(REPLY.length(), script.length() - 1));
                if (callbackId.equals(reply.getString("callbackId"))) {
                    return reply;
                }
            }
        }
        throw new AssertionError("No reply to " + message);
    }
}
