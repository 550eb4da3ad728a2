/*
 * Sends raw bytes to a network receipt printer over a plain TCP socket and probes whether it is
 * reachable. Each of the three plugin calls validates its input, resolves host and port through
 * parseEndpoint, then runs the socket work on a shared thread pool so the calling thread does not
 * block. Missing input rejects the call, while network or decoding failures resolve normally with
 * a false flag and an error message. The pool is shut down when the plugin is destroyed.
 */
package co.quavivio.pos;

import android.util.Base64;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@CapacitorPlugin(name = "ThermalPrinter")
public class ThermalPrinterPlugin extends Plugin {

    /**
     * A cached pool creates threads as needed, so several print or status calls to different
     * printers run in parallel rather than queueing.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Immutable host and port pair produced by parseEndpoint and read inside the socket tasks.
     */
    private static class Endpoint {
        final String host;
        final int port;

        Endpoint(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    private Endpoint parseEndpoint(String ipValue, Integer explicitPort) {
        String host = ipValue != null ? ipValue.trim() : "";
        int basePort = explicitPort != null && explicitPort > 0 ? explicitPort : 9100;

        // Accept "host:port" but leave IPv6 addresses alone
        if (host.contains(":") && !host.contains("::")) {
            String[] parts = host.split(":");
            if (parts.length == 2) {
                String parsedHost = parts[0].trim();

                int parsedPort = basePort;
                try {
                    parsedPort = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException ignored) {
                }

                return new Endpoint(parsedHost, parsedPort);
            }
        }

        return new Endpoint(host, basePort);
    }

    @PluginMethod
    public void printRaw(PluginCall call) {
        final String ip = call.getString("ip");
        final Integer port = call.getInt("port", 9100);
        final String payload = call.getString("base64Payload");
        final Integer timeoutMsOption = call.getInt("timeoutMs", 4000);

        if (ip == null || ip.trim().isEmpty()) {
            call.reject("Printer IP address is required");
            return;
        }

        if (payload == null || payload.trim().isEmpty()) {
            call.reject("Base64 payload is required");
            return;
        }

        final Endpoint endpoint = parseEndpoint(ip, port);
        // Null, zero or negative timeouts fall back to 4000 ms; testConnection and queryStatus do
        // the same with 3000 and 2000.
        final int timeoutMs = timeoutMsOption != null && timeoutMsOption > 0 ? timeoutMsOption : 4000;

        // Inputs are final and captured by the lambda; the call is resolved later from a pool
        // thread.
        executor.execute(() -> {
            Socket socket = null;

            try {
                // Decoding happens inside the try, so malformed Base64 resolves with success false
                // instead of rejecting.
                byte[] data = Base64.decode(payload, Base64.DEFAULT);

                socket = new Socket();
                // With linger on, close() waits up to 2 seconds for unsent bytes to drain rather
                // than discarding them.
                socket.setSoLinger(true, 2);
                // The timeout bounds only the connect; an unreachable host fails after timeoutMs
                // instead of the system default.
                socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), timeoutMs);
                socket.setSoTimeout(timeoutMs);

                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(data);
                outputStream.flush();

                // Give the printer a moment to take the data before closing
                try {
                    // An interrupt, such as from shutdownNow, is swallowed here and the write is
                    // still reported as successful.
                    Thread.sleep(120);
                } catch (InterruptedException ignored) {
                }

                JSObject ret = new JSObject();
                ret.put("success", true);
                ret.put("bytesWritten", data.length);
                call.resolve(ret);
            } catch (Exception e) {
                JSObject ret = new JSObject();
                ret.put("success", false);
                // Resolved, not rejected, so callers must check success rather than rely on
                // promise rejection.
                ret.put("error", e.getMessage() != null ? e.getMessage() : "Failed to connect to printer");
                call.resolve(ret);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @PluginMethod
    public void testConnection(PluginCall call) {
        final String ip = call.getString("ip");
        final Integer port = call.getInt("port", 9100);
        final Integer timeoutMsOption = call.getInt("timeoutMs", 3000);

        if (ip == null || ip.trim().isEmpty()) {
            call.reject("Printer IP address is required");
            return;
        }

        final Endpoint endpoint = parseEndpoint(ip, port);
        final int timeoutMs = timeoutMsOption != null && timeoutMsOption > 0 ? timeoutMsOption : 3000;

        executor.execute(() -> {
            Socket socket = null;

            try {
                socket = new Socket();
                // Reachability is judged by the TCP connect alone; no bytes are sent, and the
                // socket is closed at once.
                socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), timeoutMs);

                JSObject ret = new JSObject();
                ret.put("connected", true);
                call.resolve(ret);
            } catch (Exception e) {
                JSObject ret = new JSObject();
                ret.put("connected", false);
                ret.put("error", e.getMessage() != null ? e.getMessage() : "Could not reach printer");
                call.resolve(ret);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @PluginMethod
    public void queryStatus(PluginCall call) {
        final String ip = call.getString("ip");
        final Integer port = call.getInt("port", 9100);
        final Integer timeoutMsOption = call.getInt("timeoutMs", 2000);

        if (ip == null || ip.trim().isEmpty()) {
            call.reject("Printer IP address is required");
            return;
        }

        final Endpoint endpoint = parseEndpoint(ip, port);
        final int timeoutMs = timeoutMsOption != null && timeoutMsOption > 0 ? timeoutMsOption : 2000;

        executor.execute(() -> {
            Socket socket = null;

            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), timeoutMs);
                // Without this read timeout, a printer that accepts the connection but never
                // answers would block this pool thread indefinitely.
                socket.setSoTimeout(timeoutMs);

                OutputStream out = socket.getOutputStream();
                InputStream in = socket.getInputStream();

                // DLE EOT 2: real-time offline status request (bit 2 cover open, bit 5 paper end)
                out.write(new byte[] {0x10, 0x04, 0x02});
                out.flush();

                // Returns one byte from 0 to 255, -1 if the printer closes the stream, or throws
                // SocketTimeoutException, which is reported as offline.
                int statusByte = in.read();
                boolean online = statusByte != -1;
                // Any byte at all counts as online; 0x24 (36) sets both coverOpen and paperOut,
                // while 0x12 (18) sets neither.
                boolean coverOpen = statusByte != -1 && (statusByte & 0x04) != 0;
                boolean paperOut = statusByte != -1 && (statusByte & 0x20) != 0;

                JSObject ret = new JSObject();
                ret.put("online", online);
                ret.put("statusByte", statusByte);
                ret.put("coverOpen", coverOpen);
                ret.put("paperOut", paperOut);
                call.resolve(ret);
            } catch (Exception e) {
                JSObject ret = new JSObject();
                ret.put("online", false);
                ret.put("error", e.getMessage() != null ? e.getMessage() : "Unable to query printer status");
                call.resolve(ret);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @Override
    protected void handleOnDestroy() {
        super.handleOnDestroy();
        try {
            // Interrupts running tasks and stops new ones; an in-flight call may still resolve
            // from its pool thread.
            executor.shutdownNow();
        } catch (Exception ignored) {
        }
    }
}
