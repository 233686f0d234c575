/*
 * Sends a list of media files to a host over sockets, one file per connection. connectionData
 * waits, retrying each second, until the socket client's shared availability flag is set. It then
 * starts a chain of LoadAllData tasks. Each task sends one file, a text header followed by the raw
 * bytes, and starts the next task. When the list is used up, the send-again button is shown.
 * Progress goes to Luko_ProgressStatusShow through static byte counters.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_SenderActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_CustomWifiApManager;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ServerSocket;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_socketClient;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_ReciveMediaItems;

public class Luko_TestingSendindDataClient implements Luko_ServerSocket.SocketListener {
    /**
     * Ends each header line. On a line of its own it also marks the end of the header.
     */
    public final static String END_SYMBOL = "\r\n";
    /**
     * When true, each retry in connectionData first checks that the phone is still on the SSID
     * stored in Luko_CustomWifiApManager.ConnectedSSID.
     */
    public static boolean isonresume = false;
    /**
     * Static, so every instance of this class shares these byte counters.
     */
    public static long TotaltransferSize = 0, SingleTransferMb = 0;
    Luko_socketClient lukoSocketClient;
    String ipAddress;
    Context mContect;
    Handler handler;
    List<Luko_MediaItem> lukoMediaItemList;
    boolean send_file = true;
    /**
     * Index of the next item to send. It moves forward only after a file's send callback has
     * finished.
     */
    int i = 0;
    boolean isHandler = false;

    /**
     * Stores the context and host for later tasks. The body of the while runs at most once per
     * call, because every path inside it returns. Waiting is done by reposting this method, not by
     * looping.
     */
    public void connectionData(final Context c, final String hostAdd, final List<Luko_MediaItem> lukoMediaItemDatas) {

        this.mContect = c;
        this.ipAddress = hostAdd;


        // Keeps building new clients until the shared availability flag turns true; with
        // isonresume set, each pass checks the Wi-Fi network first. The next pass is posted a
        // second later, so the calling (UI) thread is never held while waiting.
        while (!Luko_socketClient.isNetworAvailable) {

            // The availability flag is read again at the check below, right after this new client
            // is built.
            lukoSocketClient = new Luko_socketClient(hostAdd);
            Log.i("iaminw", "do before wile");
            handler = new Handler();
            if (isonresume) {

                String this_ssid = Luko_SenderActivity.getCurrentSsid(c);

                Log.i("iaminw", " postDelayed .... =SSID = " + Luko_CustomWifiApManager.ConnectedSSID + " now  =" + this_ssid);

                if (this_ssid == null) {

                    Log.i("iaminw", "else Your Friend is offline= " + Luko_CustomWifiApManager.ConnectedSSID + " now  =" + this_ssid);
                    Toast.makeText(c, "Your Friend is offline", Toast.LENGTH_SHORT).show();
                    Luko_SenderActivity.getSenderActivity_obj().relOops.setVisibility(View.VISIBLE);

                    return;
                }

                // Quotes are stripped from the current SSID before it is compared with the stored
                // one. A different network counts as the friend being offline.
                if (!Luko_CustomWifiApManager.ConnectedSSID.equals(Luko_SenderActivity.getCurrentSsid(c).replace("\"", ""))) {
                    Log.i("iaminw", " Your Friend is offline" + Luko_CustomWifiApManager.ConnectedSSID + " now  =" + this_ssid);
                    Luko_SenderActivity.getSenderActivity_obj().relOops.setVisibility(View.VISIBLE);
                    Toast.makeText(c, "Your Friend is offline", Toast.LENGTH_SHORT).show();

                    return;
                }
            }

            if (!Luko_socketClient.isNetworAvailable) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops trying once the user has left the send screen.
                        if (!Luko_SenderActivity.getSenderActivity_obj().isFinishing()) {
                            connectionData(c, hostAdd, lukoMediaItemDatas);
                        }
                    }
                }, 1000);
                return;
            }
        }

        // The list is stored only once the connection is available, just before sending starts.
        lukoMediaItemList = lukoMediaItemDatas;

        Log.i("iaminw", "aafter wile");

        new LoadAllData().execute();

    }


    /**
     * Writes a header of "key:value" lines. The keys are the field values of a fresh
     * Luko_ReciveMediaItems, and the values come from the item. A blank line closes the header.
     * Errors are printed and the body is still sent.
     */
    private void sendHead(final OutputStream os, final Luko_MediaItem lukoMediaItemData) {
        try {


            Luko_ReciveMediaItems lukoReciveMediaItems = new Luko_ReciveMediaItems();

            Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Luko_ProgressStatusShow.onBegin(mContect, lukoMediaItemData);

                }
            });
            // The writer is flushed but not closed, so the socket stream stays open for sendBody.
            PrintWriter writer = new PrintWriter(os);
            writer.print(lukoReciveMediaItems.mId + ":" + lukoMediaItemData.mId + END_SYMBOL);
            writer.print(lukoReciveMediaItems.mData + ":" + lukoMediaItemData.mData + END_SYMBOL);
            writer.print(lukoReciveMediaItems.mTitle + ":" + lukoMediaItemData.mTitle + END_SYMBOL);
            writer.print(lukoReciveMediaItems.mSize + ":" + lukoMediaItemData.mSize + END_SYMBOL);
            // This is the size of all files together, so every header carries the same value.
            writer.print(lukoReciveMediaItems.mTotalSize + ":" + Luko_MediaItem.getTotal_files_size() + END_SYMBOL);
            writer.print(END_SYMBOL);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Streams the file at mData in chunks, reporting progress per file and overall. It closes the
     * output stream when done. On failure it closes the file and shows a toast, and the caller
     * still moves on to the next item.
     */
    private void sendBody(final OutputStream os, final Luko_MediaItem lukoMediaItemData) {

        FileInputStream is = null;
        try {

            // TotaltransferSize still holds the final count of the previous file. For example,
            // after a 5000-byte file, the next call adds 5000 here. For the first file it adds 0.
            SingleTransferMb += TotaltransferSize;


            byte[] buf = new byte[32 * 1024];//32k buffer

            is = new FileInputStream(lukoMediaItemData.mData);//file to be sent




            Log.i("iamins", "Send Data  str = 1908");
            int len;
            long transferSize = 0;

            Log.i("iamins", "id = " + lukoMediaItemData.mId + ":   title  = " + lukoMediaItemData.mTitle + ":  daat = " + lukoMediaItemData.mData);

            // A 100 KB file takes four reads of 32, 32, 32 and 4 KB. The loop ends when read
            // returns -1.
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
                transferSize += len;
                // A final copy is needed because the UI runnable below captures it.
                final long dataSize = transferSize;

                // Called on the sending thread, while the total-progress update is posted to the
                // UI thread.
                Luko_ProgressStatusShow.onProgress(mContect, lukoMediaItemData, dataSize, lukoMediaItemData.mSize);

                TotaltransferSize = dataSize;
                Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Luko_ProgressStatusShow.onTotalProgress(mContect, lukoMediaItemData, dataSize, Luko_MediaItem.getTotal_files_size());

                    }
                });

            }

            os.flush();


            // Closing the stream ends this connection's output, so each file needs a fresh client.
            os.close();

            Log.i("iamins", "send finished");
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The file could not be read or the connection dropped: the stream is closed and the
            // user is told which file did not go.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Luko_SenderActivity.getSenderActivity_obj().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContect, "Could not send " + lukoMediaItemData.mTitle, Toast.LENGTH_SHORT).show();
                }
            });
        }


    }


    @Override
    public void onSend(OutputStream os) {

    }

    @Override
    public void onReceive(InputStream is) {

    }


    /**
     * One task handles the item at index i. Tasks chain themselves, so the files go out strictly
     * one after another.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {

            Log.i("iaminw", "onPreExecute() i = " + i);

        }

        @Override
        protected Void doInBackground(Void... params) {


            // With an empty list, or once i has passed the last item, the else branch runs and the
            // send-again button appears.
            if (i < lukoMediaItemList.size()) {
                send_file = true;

                // The flag may have been reset when the previous client closed, so a new client is
                // built here before sending, until the user leaves the send screen.
                while (!Luko_socketClient.isNetworAvailable && !Luko_SenderActivity.getSenderActivity_obj().isFinishing()) {


                    lukoSocketClient = new Luko_socketClient(ipAddress);
                    Log.i("iaminw", "if thread  send_file  do before wile");

                }
                // This is reached only when the screen is finishing. send_file stays true, so the
                // button is not shown.
                if (!Luko_socketClient.isNetworAvailable) {
                    return null;
                }

                lukoSocketClient.send(new Luko_socketClient.SendCallback() {

                    @Override
                    public void send(OutputStream os) {
                        long start = System.currentTimeMillis();

                        Log.i("iaminw", "if  lukoSocketClient   = i = " + i);

                        sendHead(os, lukoMediaItemList.get(i));
                        sendBody(os, lukoMediaItemList.get(i));
                        // The client is closed after each file, which is why the next task builds
                        // or checks a client again.
                        lukoSocketClient.close();
                        long elapsed = System.currentTimeMillis() - start;
                        Log.i("iaminw", "send end: 1968  = " + elapsed);
                        // The index advances before the next task starts, so that task reads the
                        // following item. With three items, tasks at i = 0, 1 and 2 each send one
                        // file, and the task at i = 3 shows the button.
                        i++;
                        try {
                            // The half-second pause comes between closing one connection and
                            // starting the next task.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        new LoadAllData().execute();

                    }
                });


            } else {


                Log.i("iaminw", "else = lukoSocketClient   = i = " + i);

                send_file = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Only the task that found no item left clears send_file, so the button appears once,
            // after the last file.
            if (!send_file) {

                Luko_SenderActivity.getSenderActivity_obj().btnSendFileAain.setVisibility(View.VISIBLE);

            }


        }
    }


}
