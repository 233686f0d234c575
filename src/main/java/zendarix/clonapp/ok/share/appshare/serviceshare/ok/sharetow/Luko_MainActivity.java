/*
 * Inflates the main layout and wires four buttons, each starting one activity from this screen:
 * the loading screen for sending, the receiver screen, the history list and the promotional pages.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_HistoryActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverActivity;

/**
 * Main screen: one button for each screen, Send, Receive, Received files and More apps.
 */
public class Luko_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_main);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending goes through Luko_LoadingActivity, and unlike the receive button this
                // one leaves that class's filecheck flag as it is.
                startActivity(new Intent(Luko_MainActivity.this, Luko_LoadingActivity.class));
            }
        });
        findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Luko_ReceiverActivity takes the receiver path while filecheck is false.
                Luko_LoadingActivity.filecheck = false;
                // The flag is cleared before the start, so it is false whenever the receiver
                // screen opens from here, whatever an earlier screen left in it.
                startActivity(new Intent(Luko_MainActivity.this, Luko_ReceiverActivity.class));
            }
        });
        findViewById(R.id.btn_received).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of files received earlier.
                startActivity(new Intent(Luko_MainActivity.this, Luko_HistoryActivity.class));
            }
        });
        findViewById(R.id.btn_moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the library's pager screen of Games, Hot, New and Tool pages.
                startActivity(new Intent(Luko_MainActivity.this, PromotionalApps.class));
            }
        });
    }
}
