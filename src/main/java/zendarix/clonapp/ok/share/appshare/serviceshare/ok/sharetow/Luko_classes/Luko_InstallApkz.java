/*
 * Builds the list of apps that have a launcher activity and an APK path under /data/app/. Each one
 * becomes an unselected Luko_AppList with label, icon, package, APK byte size and path.
 * GetInstalledAppList stores the context in the static appContext before the loop. The private
 * size formatter needs that context for its string resources, so the formatter only works after
 * this method has run.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_AppList;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_InstallApkz {
    static Context appContext;

    public static ArrayList<Luko_AppList> GetInstalledAppList(Context context) {
        appContext = context;
        ArrayList<Luko_AppList> res = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // Matching ACTION_MAIN with CATEGORY_LAUNCHER returns one ResolveInfo per launcher
        // activity, not one per package.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
//         *****Getting the list of installed applications*********
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        Iterator<ResolveInfo> it = pkgAppsList.iterator();
        //********Iterating all the installed apps*********
        while (it.hasNext()) {
            ResolveInfo info = it.next();
            //Getting app icon
            Drawable icon = context.getPackageManager().getApplicationIcon(info.activityInfo.applicationInfo);
            //*********Getting the application path, package and name*********
            String strAppPath = info.activityInfo.applicationInfo.publicSourceDir.toString();
            String strPackageName = info.activityInfo.applicationInfo.packageName.toString();
            String title = ((info != null) ? context.getPackageManager().getApplicationLabel(info.activityInfo.applicationInfo) : "???").toString();
            // The size is the byte length of the APK at publicSourceDir; File.length gives 0 when
            // the file is missing or unreadable.
            long siz = new File(info.activityInfo.applicationInfo.publicSourceDir).length();
            Log.i("iamin", " app name  = " + title+" size  = "+getHumanReadableSize(siz));
            //********Keeping only apps installed under /data/app/********
            if (strAppPath.startsWith("/data/app/")) {
                try {
                    Log.i("iamin", "Package : " + strPackageName);
                    // com.google.android.gms is left out even when its APK lies under /data/app/.
                    if (!strPackageName.equals("com.google.android.gms")) {
                        res.add(new Luko_AppList(title, icon, strPackageName, siz, false, strAppPath));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return res;
    }

    /**
     * Picks the unit by the thresholds 1024, 1024 squared and 1024 cubed, then formats the scaled
     * double with the matching string resource; 5,242,880 bytes falls in the MiB branch as 5.0.
     */
    private static String getHumanReadableSize(long apkSize) {
        String humanReadableSize = "";
        if (apkSize < 1024) {
            humanReadableSize = (String.format(appContext.getString(R.string.app_size_b), (double) (apkSize)));
        } else if (apkSize < Math.pow(1024, 2)) {
            humanReadableSize = (String.format(appContext.getString(R.string.app_size_kib), (double) apkSize / 1024));
        } else if (apkSize < Math.pow(1024, 3)) {
            humanReadableSize = (String.format(appContext.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2)));
        } else {
            humanReadableSize = (String.format(appContext.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3)));
        }
        return humanReadableSize;
    }
}
