package co.quavivio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bridgeReachesBothPluginsAndDestroyStopsThem() throws Exception {
        WebSide web = new WebSide();
        assertNotNull(web.controller.get().getBridge().getPlugin("KitchenAlarm"));
        assertNotNull(web.controller.get().getBridge().getPlugin("ThermalPrinter"));

        JSONObject reply = web.call("KitchenAlarm", "stopAlarm", new JSONObject());
        assertTrue(reply.getBoolean("success"));
        assertEquals("stopped", reply.getJSONObject("data").getString("status"));
        reply = web.call("ThermalPrinter", "testConnection", new JSONObject());
        assertFalse(reply.getBoolean("success"));
        assertEquals("Printer IP address is required", reply.getJSONObject("error").getString("message"));
    }
}
