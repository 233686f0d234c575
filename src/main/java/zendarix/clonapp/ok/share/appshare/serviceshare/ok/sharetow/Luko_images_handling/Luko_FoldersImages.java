package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Lists the image folders (MediaStore buckets), each with its newest image as the cover.
 */
public class Luko_FoldersImages {

    /**
     * True while the current row's folder is already in the list.
     */
    public static boolean boolean_folder;

    public static ArrayList<Luko_Model_Photo> allimages_path(Activity activity) {
        ArrayList<Luko_Model_Photo> al_folders = new ArrayList<>();

        // DATA gives the file path; BUCKET_DISPLAY_NAME gives the folder the image is grouped
        // under.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Newest first, so the first image met in a folder is its cover
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Reset for every row; the search below sets it if the folder is already listed.
                boolean_folder = false;
                for (int i = 0; i < al_folders.size(); i++) {
                    // TextUtils.equals treats two null names as equal, so images with no bucket
                    // name share one entry.
                    if (TextUtils.equals(al_folders.get(i).getFloder_name(), folder)) {
                        boolean_folder = true;
                        break;
                    }
                }
                if (!boolean_folder) {
                    Luko_Model_Photo lukoModel_photo = new Luko_Model_Photo();
                    lukoModel_photo.setFloder_name(folder);
                    // Only the first image met in a folder, which is its newest, becomes the
                    // cover; later images from that folder are skipped.
                    lukoModel_photo.setFolder_pic(path);
                    al_folders.add(lukoModel_photo);
                }
            }
            cursor.close();
        }
        return al_folders;
    }
}
