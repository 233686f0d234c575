/*
 * The constructor connects at once on the calling thread and records the outcome in the static
 * flag. send hands the socket's output stream to a callback that writes the data. close clears the
 * flag and closes the socket.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One connection to the receiver's Luko_ServerSocket port; isNetworAvailable tells whether the
 * latest client is connected.
 */
public class Luko_socketClient {
    /**
     * Shared by all clients, so it reflects whichever client was created or closed last.
     */
    public static boolean isNetworAvailable = false;
    private Socket mSocket;

    public interface SendCallback {
        void send(OutputStream outputStream);
    }

    public Luko_socketClient(String host) {
        try {
            // Blocks until the connection succeeds or fails; Android refuses network calls on the
            // main thread, so construct this on a worker thread.
            mSocket = new Socket(host, Luko_ServerSocket.PORT);
            isNetworAvailable = true;
        } catch (IOException e) {
            isNetworAvailable = false;
            Log.i("Luko_socketClient", "connect failed: " + e);
        }
    }

    public void send(SendCallback callback) {
        try {
            // Only an IOException from getting the stream is caught here; the callback's signature
            // declares none, so it must handle its own write errors.
            callback.send(mSocket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        isNetworAvailable = false;
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
