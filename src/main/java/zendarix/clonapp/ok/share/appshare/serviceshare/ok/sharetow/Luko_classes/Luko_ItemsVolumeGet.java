/*
 * Turns a byte count into a display string using a B, KiB, MiB or GiB unit string resource.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.content.Context;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ItemsVolumeGet {
    /**
     * Each branch uses the largest unit the size reaches. 1023 stays in bytes as 1023.0, and
     * 1,073,741,824 is the first value in the GiB branch, showing as 1.0. Negative sizes fall in
     * the byte branch.
     */
    public static String getHumanReadableSize(long apkSize, Context context) {
        String humanReadableSize = "";
        if (apkSize < 1024) {
            humanReadableSize = (String.format(context.getString(R.string.app_size_b), (double) (apkSize)));
        } else if (apkSize < Math.pow(1024, 2)) {
            // Divides as double, like the MiB and GiB branches, so 1536 bytes shows as 1.50 KiB.
            humanReadableSize = (String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024));
        } else if (apkSize < Math.pow(1024, 3)) {
            humanReadableSize = (String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2)));
        } else {
            humanReadableSize = (String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3)));
        }
        return humanReadableSize;
    }
}
