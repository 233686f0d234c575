package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on PORT on a background thread and hands each accepted connection's input to the
 * listener, one file per connection. Only one server holds the port: a new one takes it over.
 */
public class Luko_ServerSocket {
    public static final int PORT = 8988;
    /**
     * Static so close() can free the port from anywhere, and so that a new server replaces the old
     * one.
     */
    private static ServerSocket sServerSocket;
    private SocketListener mListener;

    public interface SocketListener {
        void onReceive(InputStream inputStream);

        void onSend(OutputStream outputStream);
    }

    public Luko_ServerSocket(SocketListener listener) {
        mListener = listener;
        // Any earlier server is closed first; otherwise bind would fail because the port is taken.
        close();
        try {
            final ServerSocket server = new ServerSocket();
            // Lets the port be bound again right after a previous server closed, even while its
            // old connections linger.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(PORT));
            sServerSocket = server;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listen(server);
                }
            }).start();
        } catch (IOException e) {
            // If binding fails, nothing listens and sServerSocket stays null.
            e.printStackTrace();
        }
    }

    private void listen(ServerSocket server) {
        // The loop ends once close() shuts this server: the blocked accept throws, and the loop
        // then sees the server closed.
        while (!server.isClosed()) {
            // The socket is closed as soon as onReceive returns, so the listener must read the
            // whole file before it returns.
            try (Socket socket = server.accept()) {
                mListener.onReceive(socket.getInputStream());
            } catch (Exception e) {
                Log.i("Luko_ServerSocket", "connection ended: " + e);
            }
        }
    }

    /**
     * Frees the port, so a later receiving screen can listen again.
     */
    public static void close() {
        try {
            if (sServerSocket != null) {
                sServerSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        sServerSocket = null;
    }
}
