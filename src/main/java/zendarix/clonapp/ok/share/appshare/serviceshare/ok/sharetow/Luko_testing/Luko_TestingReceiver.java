/*
 * Saves each incoming transfer into a fixed directory, one file per onReceive call. The
 * constructor creates that directory and hands this object to a new Luko_ServerSocket as its
 * listener. onReceive parses a Properties header from the first read and builds a Luko_MediaItem
 * from it to get a title. It turns the title into a unique path under the store directory and
 * copies the rest of the stream into that file.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_receiveFiles;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ServerSocket;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_Utils;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;

/**
 * Receiver for the send screen's receiver path: stores each incoming file (header, blank line,
 * bytes) under storeDir, without any progress display.
 */
public class Luko_TestingReceiver implements Luko_ServerSocket.SocketListener {
    Context mContext;
    String mStoreDir;
    Luko_ServerSocket mServer;

    public Luko_TestingReceiver(Context context, String storeDir) {
        mContext = context;
        mStoreDir = storeDir;
        // Created up front so the FileOutputStream in onReceive can open a path inside it; mkdirs
        // does nothing when the directory already exists.
        new File(storeDir).mkdirs();
        mServer = new Luko_ServerSocket(this);
    }

    @Override
    public void onReceive(InputStream inputStream) {
        // One buffer serves both the header read and the copy loop. The header must lie within
        // this first read, because only these bytes are searched for the blank line.
        byte[] buffer = new byte[32768];
        FileOutputStream fos = null;
        try {
            int count = inputStream.read(buffer, 0, buffer.length);
            // A stream already at its end returns -1, and no file is created.
            if (count <= 0) {
                return;
            }
            // begin is used as the first body offset: bytes 0 to begin-1 go to Properties.load,
            // and bytes begin to count-1 are the start of the file.
            int begin = Luko_Utils.locationAfterCRLFCRLF(buffer, 0);
            Properties header = new Properties();
            header.load(new InputStreamReader(new ByteArrayInputStream(buffer, 0, begin)));
            Luko_MediaItem lukoMediaItem = new Luko_MediaItem(header, mContext);

            String fileName = Luko_Utils.genValidateFileName(lukoMediaItem.mTitle.trim(), "");
            String filePath = Luko_Utils.genUniqueFilePath(new File(mStoreDir, fileName).getPath());
            // When isInsideDir returns false, the IOException jumps to the catch before any file
            // is opened.
            if (!Luko_receiveFiles.isInsideDir(new File(mStoreDir), new File(filePath))) {
                throw new IOException("Invalid file name: " + fileName);
            }
            fos = new FileOutputStream(filePath);
            // Writes the body bytes that came in with the header; e.g. with count 1000 and begin
            // 120 it writes bytes 120 to 999, which is 880 bytes.
            fos.write(buffer, begin, count - begin);
            while ((count = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            Log.i("Luko_TestingReceiver", "stored " + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // fos is still null when the header or name step failed, so only a stream that was
            // actually opened gets closed here.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onSend(OutputStream outputStream) {
    }
}
