/*
 * Receives one file for each socket connection handed over by Luko_ServerSocket through onReceive.
 * The first read of up to 32768 bytes must hold the whole header: "key: value" lines closed by a
 * blank line. The header is parsed into a Luko_MediaItem that gives the title, size and overall
 * size. If the volume has room, the rest of that first buffer and then the remaining stream are
 * written to a file under the store directory while progress goes to
 * Luko_ReceivingProgressStatusShow. State is shared through the activity returned by
 * Luko_ReceiverActivity.getWifi_obj() (receivingTitle, totalSizeReceived, endfile, notification
 * fields) and through two static counters, so that activity must exist whenever an instance is
 * built or receives.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ServerSocket;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_Utils;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing.Luko_ReceivingProgressStatusShow;

public class Luko_receiveFiles implements Luko_ServerSocket.SocketListener {
    private static final String LOG_TAG = "Luko_receiveFiles";
    /**
     * Static, so shared by every receiver instance: TotaltransferSize holds the bytes of the
     * current or last file, and SingleTransferMb adds those up across files.
     */
    public static long TotaltransferSize = 0;
    public static long SingleTransferMb = 0;
    private Handler mUiHandler;
    private Luko_FilesSendListn mLukoDataTransferListener;
    private String mStoreDir;
    private Luko_ServerSocket mServer;
    Context mContect;
    /**
     * Set true while a body is being written and false only after a complete write; it stays true
     * after a failure.
     */
    boolean file_transfering = false;

    /**
     * Any exception inside the try, including the IllegalArgumentException for an empty or
     * unusable storeDir, is caught and printed, so construction still succeeds. The notification
     * step runs outside the try, and its failure reaches the caller.
     */
    public Luko_receiveFiles(Context context, String storeDir, Luko_FilesSendListn dataTransferListener) {
        ReceivingNotification();
        try {
            mContect = context;
            mServer = new Luko_ServerSocket(this);
            mStoreDir = storeDir;
            mLukoDataTransferListener = dataTransferListener;
            mUiHandler = new Handler(Looper.getMainLooper());

            // Clears the end-of-session flag that a received "zHelo" title sets later in
            // onReceive.
            Luko_ReceiverActivity.getWifi_obj().endfile = false;

            if (TextUtils.isEmpty(mStoreDir)) {
                throw new IllegalArgumentException("storeDir must be valid");
            }

            File dir = new File(mStoreDir);
            // mkdirs returns false when the folder already exists, so the isDirectory check lets
            // an existing folder through and rejects only a path that is neither made nor a
            // directory.
            if (!(dir.mkdirs() || dir.isDirectory())) {
                throw new IllegalArgumentException("storeDir must be valid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads lines until end of input or the first empty or whitespace-only line. Each line with a
     * colon is stored under its trimmed, lower-cased key. A read error is printed and the item is
     * built from whatever was parsed so far.
     */
    private Luko_MediaItem parseHead(BufferedReader reader, byte[] data) throws IOException {

        Properties header = new Properties();
        try {
            String line = reader.readLine();
            while (line != null) {
                if (!(line != null && line.trim().length() > 0)) {
                    break;
                }

                // Splits at the first colon only, so "time: 10:30" stores key "time" with value
                // "10:30". A repeated key keeps its last value, and lines without a colon are
                // dropped.
                final int pos = line.indexOf(':');
                if (pos >= 0) {
                    header.put(line.substring(0, pos).trim().toLowerCase(), line.substring(pos + 1).trim());
                }

                line = reader.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return new Luko_MediaItem(header);
    }

    /**
     * Same parsing as parseHead, but the item is built with the receiver's context and the first
     * line is logged.
     */
    private Luko_MediaItem test_parseHead(BufferedReader reader) throws IOException {

        Properties header = new Properties();
        try {
            String line = reader.readLine();
            Log.i("iaminrl", " lines  = " + line);
            while (line != null) {
                if (!(line != null && line.trim().length() > 0)) {
                    break;
                }

                final int pos = line.indexOf(':');
                if (pos >= 0) {
                    header.put(line.substring(0, pos).trim().toLowerCase(), line.substring(pos + 1).trim());
                }

                line = reader.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Luko_MediaItem(header, mContect);
    }

    @Override
    public void onReceive(InputStream socketInputStream) {

        Log.i("iaminstv", "Luko_receiveFiles   OnReceive ... .. ");
        // Adds the previous file's byte count before this file resets TotaltransferSize, so
        // SingleTransferMb grows by one file for each call.
        SingleTransferMb = SingleTransferMb + TotaltransferSize;
        file_transfering = true;
        final byte[] fileReadBuffer = new byte[32768];
        final Luko_MediaItem lukoMediaItem;
        FileOutputStream fos = null;

        try {
            // steps to retrieve data from file that is sent by sender
            int readBytesCount = socketInputStream.read(fileReadBuffer, 0, 32768);
            // A read of 0 or end of stream produces only this toast; nothing is parsed or written
            // and the method ends.
            if (readBytesCount <= 0) {
                Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Luko_ReceiverActivity.getWifi_obj(), "Memory Full...Not Enough Space Available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ByteArrayInputStream bais = new ByteArrayInputStream(fileReadBuffer, 0, readBytesCount);
                BufferedReader reader = new BufferedReader(new InputStreamReader(bais));

                // retrieve file info
                lukoMediaItem = test_parseHead(reader);
                String title = lukoMediaItem.mTitle;
                Luko_ReceiverActivity.getWifi_obj().receivingTitle = title;

                final String newDirPath = mStoreDir;
                // Free space is measured on the volume holding the activity's external files
                // directory and compared with the size the header declares.
                File file = new File(Luko_ReceiverActivity.getWifi_obj().getExternalFilesDir(null).toString());
                long freeSpace = file.getFreeSpace();
                Log.i("iaminsz", "Receive Data  string = " + Luko_ReceiverActivity.getWifi_obj().receivingTitle + " size == " + Luko_MpThreeItems.getHumanReadableSize(Luko_ReceiverActivity.getWifi_obj(), lukoMediaItem.mSize) + " available == " + Luko_MpThreeItems.getHumanReadableSize(Luko_ReceiverActivity.getWifi_obj(), freeSpace));
                Log.i("iaminsz", " size in long== " + lukoMediaItem.mSize + " available in long == " + freeSpace);

                if (freeSpace >= lukoMediaItem.mSize) {

                    if (mLukoDataTransferListener != null) {
                        Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Luko_ReceivingProgressStatusShow.onBegin(mContect, lukoMediaItem);
                            }
                        });
                    }

                    // the file body starts after the header's blank line
                    int begin = Luko_Utils.locationAfterCRLFCRLF(fileReadBuffer, 0);
                    int remaining = 0;
                    // If the header fills the whole first read, remaining stays 0 and only later
                    // reads carry body bytes. For example, with 1000 bytes read and the body
                    // starting at 120, 880 bytes are written at once.
                    if (begin < readBytesCount) {
                        remaining = readBytesCount - begin;
                    }

                    String fineName = lukoMediaItem.mTitle;
                    fineName = fineName.trim();
                    fineName = Luko_Utils.genValidateFileName(fineName, "");

                    // A title of "base.apk" in any case is saved as the activity's appName plus
                    // ".apk".
                    if (title.equalsIgnoreCase("base.apk")) {
                        fineName = Luko_ReceiverActivity.getWifi_obj().appName + ".apk";
                    }
                    String filePath;
                    // Adds a separator only when the directory lacks one, so "/x/" and "/x" both
                    // give "/x/name".
                    if (newDirPath.endsWith(File.separator)) {
                        filePath = newDirPath + fineName;
                    } else {
                        filePath = newDirPath + File.separatorChar + fineName;
                    }

                    filePath = Luko_Utils.genUniqueFilePath(filePath);
                    Log.i("iaminsz", "thora sa uper path = " + filePath);

                    // Checked after the name is cleaned and made unique; a path that resolves
                    // outside the store directory ends the transfer through the catch below before
                    // any file is opened.
                    if (!isInsideDir(new File(newDirPath), new File(filePath))) {
                        throw new IOException("Invalid file name: " + fineName);
                    }

                    fos = new FileOutputStream(filePath);
                    fos.write(fileReadBuffer, begin, remaining);
                    fos.flush();


                    long total = remaining;
                    // The current file's count so far, so a body that fits in the first read is
                    // not counted again as the previous file's.
                    TotaltransferSize = total;
                    // Reads until the stream ends, that is until the sender closes its side; the
                    // declared size doesn't stop the loop.
                    while ((readBytesCount = socketInputStream.read(fileReadBuffer)) > 0) {
                        fos.write(fileReadBuffer, 0, readBytesCount);
                        total += readBytesCount;
                        // Progress counters and callbacks are updated only when a listener was
                        // given. onProgress runs on this socket thread, while onTotalProgress is
                        // posted to the UI thread.
                        if (mLukoDataTransferListener != null) {
                            // A final copy of the running total, which the posted Runnable
                            // captures.
                            final long progress = total;
                            TotaltransferSize = progress;
                            Luko_ReceivingProgressStatusShow.onProgress(mContect, lukoMediaItem, progress, lukoMediaItem.mSize);
                            Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Luko_ReceivingProgressStatusShow.onTotalProgress(mContect, lukoMediaItem, progress, lukoMediaItem.total_size);
                                }
                            });
                        }
                    }


                    // total counts the whole body, the part written from the first read included.
                    Luko_ReceiverActivity.getWifi_obj().totalSizeReceived = Luko_ReceiverActivity.getWifi_obj().totalSizeReceived + total;
                    fos.flush();
                    fos.close();
                    bais.close();
                    // The socket stream is closed here only after a full write; the error path
                    // leaves it to the server.
                    socketInputStream.close();
                    file_transfering = false;
                    // Percent of the whole session. For example, 50 bytes of 200 total_size logs
                    // 25.
                    Log.i("iaminstv", "Data Receiver trans file s = " + (int) (TotaltransferSize * 100 / lukoMediaItem.total_size) + " SingleTransferMb data  = " + SingleTransferMb);
                    Log.e("str equal say uper", "thora sa uper");
                    // A title of "zHelo" in any case marks the end of the session through endfile.
                    // Both the try and its catch set the flag, so it is set either way.
                    if (Luko_ReceiverActivity.getWifi_obj().receivingTitle.equalsIgnoreCase("zHelo")) {
                        try {
                            android.util.Log.e("FILEALL", "DONE" + Luko_ReceiverActivity.getWifi_obj().receivingTitle);

                            Luko_ReceiverActivity.getWifi_obj().endfile = true;


                            android.util.Log.e("Filealas", "functionworked");

                        } catch (Exception e2) {
                            e2.printStackTrace();
                            android.util.Log.e("FILEALL", "DONE" + Luko_ReceiverActivity.getWifi_obj().receivingTitle);
                            Luko_ReceiverActivity.getWifi_obj().endfile = true;
                            android.util.Log.e("Filealas", "functionworked");
                        }
                    }
                } // this is for file size > local Available memory
                else {
                    // The declared size exceeds free space; nothing is written and the rest of the
                    // stream is left unread.
                    Log.i("iaminsz", "Receive Data  Memory Full.............''''...Not Enough Space Available");
                    Luko_ReceiverActivity.getWifi_obj().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            android.widget.Toast.makeText(mContect, "Memory Full.............''''Not Enough Space Available", Toast.LENGTH_SHORT).show();
                            SweetAlertDialog pDialog = new SweetAlertDialog(Luko_ReceiverActivity.getWifi_obj(), SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Memory Full...").setContentText("Not Enough Space Available!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Confirming the dialog closes the receiving activity.
                                    Luko_ReceiverActivity.getWifi_obj().finish();

                                }
                            }).show();
                        }
                    });
                }
            }

        } catch (Exception e) {
            android.util.Log.e("Main BARA", "ERROR");
            // The file stream is closed on a failed transfer too; the socket is closed by the
            // server.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The end-of-session flag is set here too, so a failed "zHelo" transfer still ends the
            // session.
            if (Luko_ReceiverActivity.getWifi_obj().receivingTitle.equalsIgnoreCase("zHelo")) {
                try {
                    android.util.Log.e("FILEALL", "DONE" + Luko_ReceiverActivity.getWifi_obj().receivingTitle);

                    Luko_ReceiverActivity.getWifi_obj().endfile = true;


                    android.util.Log.e("Filealas", "functionworked");

                } catch (Exception e2) {
                    e2.printStackTrace();
                    android.util.Log.e("FILEALL", "DONE" + Luko_ReceiverActivity.getWifi_obj().receivingTitle);
                    Luko_ReceiverActivity.getWifi_obj().endfile = true;
                    android.util.Log.e("Filealas", "functionworked");
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * The receiving side sends nothing back on the socket.
     */
    @Override
    public void onSend(OutputStream socketOutputStream) {
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. Throws
     * IOException when a canonical path can't be resolved.
     */
    public static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator keeps "/a/bc" from counting as inside "/a/b". It also makes the
        // directory itself not count as inside.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }

    public void ReceivingNotification() {


        // The id is seconds since the epoch as text, and the message counter shown in the text
        // grows once for each receiver built.
        Luko_ReceiverActivity.getWifi_obj().notificationId = String.valueOf(System.currentTimeMillis() / 1000);
        Luko_ReceiverActivity.getWifi_obj().numMessages++;
        Luko_ReceiverActivity.getWifi_obj().nm = (NotificationManager) Luko_ReceiverActivity.getWifi_obj().getSystemService(Context.NOTIFICATION_SERVICE);
        Luko_ReceiverActivity.getWifi_obj().mBuilder = new NotificationCompat.Builder(Luko_ReceiverActivity.getWifi_obj())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Receiving File")
                .setContentText("Receiving in progress_pop_winodw file " + Luko_ReceiverActivity.getWifi_obj().numMessages)
                .setOngoing(false);
        Intent notificationIntent = new Intent(Luko_ReceiverActivity.getWifi_obj(), Luko_ReceiverActivity.class);
        // Request code 0 with the same intent and FLAG_UPDATE_CURRENT means repeated calls reuse
        // and update one PendingIntent, which opens Luko_ReceiverActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(Luko_ReceiverActivity.getWifi_obj(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Luko_ReceiverActivity.getWifi_obj().mBuilder.setContentIntent(contentIntent);
        // The built Notification is not kept; the builder and manager stay on the activity.
        Luko_ReceiverActivity.getWifi_obj().mBuilder.build();
    }
}
