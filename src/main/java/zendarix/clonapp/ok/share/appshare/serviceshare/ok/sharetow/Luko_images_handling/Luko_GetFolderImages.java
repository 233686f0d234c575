/*
 * Lists the images in one named gallery folder, newest first, as Luko_Model_Photo objects. It
 * queries MediaStore for the file path and bucket name of every image, ordered by date taken
 * descending. Because the query has no selection, the loop does the filtering and keeps only rows
 * whose bucket equals the requested folder. Each call stores the folder and context in static
 * fields and returns a fresh list.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class Luko_GetFolderImages {

    static String folder_name;

    public static ArrayList<String> arrayList_date=new ArrayList<>();
    public static ArrayList<String> arrayList_images=new ArrayList<>();
    public static boolean camera_boolean_folder;
    static Context context;





    /**
     * The match is exact and case-sensitive, so "Camera" and "camera" are different folders. A
     * folder name that no image has yields an empty list.
     */
    public static ArrayList<Luko_Model_Photo> photo_folder_path(Context c, String folder){

        folder_name = folder;
        ArrayList<Luko_Model_Photo> al_images = new ArrayList<>();
        context=c;
        al_images.clear();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // DATA is the absolute file path that the adapters later pass to Glide and File.
        // BUCKET_DISPLAY_NAME is the folder label and is used only for filtering.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        cursor = context.getContentResolver().query(uri, projection, null,
                null, orderBy);

        // getColumnIndexOrThrow throws IllegalArgumentException when a projected column is absent,
        // instead of returning -1.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // Keep only the images whose bucket matches the requested folder
        while (cursor.moveToNext()) {
            // A null bucket name (an image in the storage root) matches only a null folder_name.
            if (TextUtils.equals(cursor.getString(column_index_folder_name), folder_name)) {

                absolutePathOfImage = cursor.getString(column_index_data);

                Log.e("Column", absolutePathOfImage);
                Log.e("Folder", String.valueOf(cursor.getString(column_index_folder_name)));

                Luko_Model_Photo lukoModel_photo=new Luko_Model_Photo();
                lukoModel_photo.setImages_path(absolutePathOfImage);
                // Every photo starts unselected; the files adapter flips this flag on each tap.
                lukoModel_photo.setIsImageSel(false);
                al_images.add(lukoModel_photo);

            }
        }
        cursor.close();

        return al_images;
    }
}
