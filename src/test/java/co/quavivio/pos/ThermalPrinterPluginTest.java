/*
 * Exercises the ThermalPrinter plugin against a fake printer: a loopback ServerSocket that serve()
 * answers on a background thread, one connection per call, collecting what arrives in received.
 * call() unwraps each reply into the resolved data or the rejection's error object. Tests join
 * printerThread before reading received, and closedPort supplies a port nothing listens on, for
 * connection failures.
 */
package co.quavivio.pos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThermalPrinterPluginTest {

    /**
     * Sentinels for serve's answer; being negative they cannot clash with a status byte written as
     * 0 to 255.
     */
    private static final int CLOSE = -1;
    private static final int SILENT = -2;

    private final WebSide web = new WebSide();
    /**
     * Port 0 lets the system pick a free port, read back with getLocalPort; the backlog of 1
     * matches serve taking one connection at a time.
     */
    private final ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private Thread printerThread;

    public ThermalPrinterPluginTest() throws Exception {
    }

    @After
    public void closePrinter() throws Exception {
        // Closing the server also ends a serve thread still blocked in accept, whose exception is
        // swallowed.
        printer.close();
    }

    /**
     * The printer takes one connection and keeps what it receives: all of it when answer is null,
     * else the 3-byte request, which it answers with the byte given, or by closing (CLOSE), or not
     * at all (SILENT) until the plugin gives up.
     */
    private void serve(Integer answer) {
        printerThread = new Thread(() -> {
            try (Socket socket = printer.accept()) {
                InputStream in = socket.getInputStream();
                // readAllBytes waits for the plugin to close its side, so the full payload is
                // captured; readNBytes(3) stops after the status request.
                received.write(answer == null ? in.readAllBytes() : in.readNBytes(3));
                if (answer != null && answer >= 0) {
                    socket.getOutputStream().write(answer);
                } else if (answer != null && answer == SILENT) {
                    // Keeps the connection open without replying until the plugin closes it on
                    // timeout; CLOSE falls through and the try block closes the socket.
                    in.readAllBytes();
                }
            } catch (Exception ignored) {
            }
        });
        printerThread.start();
    }

    private JSONObject call(String method, JSONObject options) throws Exception {
        JSONObject reply = web.call("ThermalPrinter", method, options);
        // Some failures resolve rather than reject, with success false inside data, so callers
        // check that field too.
        return reply.getBoolean("success") ? reply.getJSONObject("data") : reply.getJSONObject("error");
    }

    private JSONObject at(int port) throws Exception {
        return new JSONObject().put("ip", "127.0.0.1").put("port", port);
    }

    /**
     * The port was free a moment ago and is released on return, so connecting to it is normally
     * refused.
     */
    private int closedPort() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return free.getLocalPort();
        }
    }

    @Test
    public void printRawSendsTheDecodedBytesWholeToHostAndPortInIp() throws Exception {
        byte[] receipt = new byte[20000];
        new Random(7).nextBytes(receipt);
        serve(null);
        // ip carries its own port while the port option names a closed one, so success shows the
        // port in ip wins.
        JSONObject result = call("printRaw", new JSONObject()
                .put("ip", "127.0.0.1:" + printer.getLocalPort())
                .put("port", closedPort())
                .put("base64Payload", Base64.getEncoder().encodeToString(receipt)));
        // The server's readAllBytes ends only once the plugin closes the connection, so after the
        // join received holds everything sent.
        printerThread.join(5000);

        assertTrue(result.toString(), result.getBoolean("success"));
        assertEquals(receipt.length, result.getInt("bytesWritten"));
        assertArrayEquals(receipt, received.toByteArray());
    }

    @Test
    public void printRawRejectsMissingInputAndResolvesFailures() throws Exception {
        // Missing ip and a blank payload reject; a payload of only whitespace counts as missing.
        assertEquals("Printer IP address is required",
                call("printRaw", new JSONObject().put("base64Payload", "SGk=")).getString("message"));
        assertEquals("Base64 payload is required",
                call("printRaw", at(printer.getLocalPort()).put("base64Payload", " ")).getString("message"));

        // A single character is not valid Base64; this and a refused connection resolve with
        // success false and an error instead of rejecting.
        JSONObject notBase64 = call("printRaw", at(printer.getLocalPort()).put("base64Payload", "A"));
        assertFalse(notBase64.getBoolean("success"));
        assertTrue(notBase64.has("error"));
        JSONObject nobodyListens = call("printRaw", at(closedPort()).put("base64Payload", "SGk="));
        assertFalse(nobodyListens.getBoolean("success"));
        assertTrue(nobodyListens.has("error"));
    }

    @Test
    public void testConnectionTellsWhetherSomethingListens() throws Exception {
        serve(null);
        assertTrue(call("testConnection", at(printer.getLocalPort())).getBoolean("connected"));
        JSONObject nobodyListens = call("testConnection", at(closedPort()));
        assertFalse(nobodyListens.getBoolean("connected"));
        assertTrue(nobodyListens.has("error"));
    }

    @Test
    public void queryStatusSendsDleEotAndReadsTheStatusBits() throws Exception {
        // Answer 4 has only bit 2 set, which the plugin reports as coverOpen with paperOut false.
        serve(0x04);
        JSONObject status = call("queryStatus", at(printer.getLocalPort()));
        printerThread.join(5000);

        // The request is exactly DLE EOT 2, the three bytes serve reads before answering.
        assertArrayEquals(new byte[] {0x10, 0x04, 0x02}, received.toByteArray());
        assertTrue(status.getBoolean("online"));
        assertEquals(4, status.getInt("statusByte"));
        assertTrue(status.getBoolean("coverOpen"));
        assertFalse(status.getBoolean("paperOut"));
    }

    @Test
    public void queryStatusIsOfflineWhenThePrinterClosesOrNeverAnswers() throws Exception {
        serve(CLOSE);
        assertFalse(call("queryStatus", at(printer.getLocalPort())).getBoolean("online"));
        // Joined so the first connection is over before the same server socket is served again.
        printerThread.join(5000);

        serve(SILENT);
        long start = System.currentTimeMillis();
        JSONObject silent = call("queryStatus", at(printer.getLocalPort()).put("timeoutMs", 300));
        assertFalse(silent.getBoolean("online"));
        assertTrue(silent.has("error"));
        // Taking at least 300 ms shows the plugin waited out timeoutMs before reporting offline.
        assertTrue(System.currentTimeMillis() - start >= 300);
    }
}
