package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;

/**
 * Camera folder images; arrayList_images, arrayList_date and camera_boolean_folder are the statics
 * of Luko_GetFolderImages.
 */
public class Luko_GetCamPhoto extends Luko_GetFolderImages {

    /**
     * Reads the images of the camera bucket, newest DATE_TAKEN first, into arrayList_images and,
     * index for index, their dates as text into arrayList_date; returns one unselected item each.
     */
    public static ArrayList<Luko_CamModel> fn_imagespath(Context context) {
        ArrayList<Luko_CamModel> al_images = new ArrayList<>();
        // The shared lists are cleared first, so each call replaces whatever an earlier call
        // stored.
        arrayList_images.clear();
        arrayList_date.clear();
        // Images are grouped by day in the device's language; the time of day is dropped.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{Luko_LoadAllGetData.CameraFolder},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                arrayList_images.add(path);
                // DATE_TAKEN is in milliseconds, which is what Date expects.
                arrayList_date.add(format.format(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)))));
                al_images.add(new Luko_CamModel(path, false));
            }
            // A null cursor leaves both shared lists empty and returns an empty list.
            cursor.close();
        }
        return al_images;
    }
}
