package co.quavivio.pos;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start for a user: MainActivity under Robolectric, with the web side's calls read from
 * the file named by -Dcalls, one a line ("Plugin method {options}"), each reply printed under it.
 * Run by: mvn -q test -Dtest=StartRunner -Dcalls=FILE (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        WebSide.addAlarmTone();
        WebSide web = new WebSide();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            JSONObject reply = web.call(parts[0], parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"));
            System.out.println("> " + line.trim());
            System.out.println(reply.getBoolean("success")
                    ? "  resolved " + reply.optJSONObject("data")
                    : "  rejected " + reply.getJSONObject("error").optString("message"));
        }
        web.controller.pause().stop().destroy();
    }
}
