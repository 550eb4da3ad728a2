/*
 * Stand-in for the network receipt printer (raw ESC/POS over TCP), a device that isn't here.
 * It listens on 127.0.0.1 at the port given, prints what each connection sends (hex and printable
 * text), and answers each DLE EOT n status request (0x10 0x04 n) with the status byte given.
 * Start: java stubs/PrinterStandIn.java 9100 0x12
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PrinterStandIn {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int status = Integer.decode(args[1]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Printer stand-in on 127.0.0.1:" + port + ", status byte " + status);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket, status)).start();
            }
        }
    }

    private static void serve(Socket socket, int status) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buffer = new byte[4096];
            int last = -1;
            int beforeLast = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                StringBuilder hex = new StringBuilder();
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    int b = buffer[i] & 0xff;
                    hex.append(String.format("%02x ", b));
                    text.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
                    if (beforeLast == 0x10 && last == 0x04) {
                        out.write(status);
                    }
                    beforeLast = last;
                    last = b;
                }
                out.flush();
                System.out.println(socket.getRemoteSocketAddress() + " sent " + n + " bytes\n  " + hex.toString().trim() + "\n  " + text);
            }
        } catch (IOException e) {
            System.out.println(socket.getRemoteSocketAddress() + ": " + e.getMessage());
        }
    }
}
