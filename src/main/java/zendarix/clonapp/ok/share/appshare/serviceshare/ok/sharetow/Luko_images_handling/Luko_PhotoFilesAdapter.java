/*
 * Binds a list of Luko_Model_Photo to rows that show a Glide-loaded thumbnail and a selection
 * marker. Tapping a thumbnail toggles the photo's flag, shows or hides the marker, and adds or
 * removes its path in the shared Luko_LoadAllGetData.list_path. The same tap writes that list's
 * size into Luko_LoadingActivity.btnSelectedCount and adjusts the static total size in
 * Luko_MediaItem by the file's length. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_VideoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_PhotoFilesAdapter extends BaseAdapter {

    Context context;
    /**
     * Only used to reach the static total_files_size, so the running total is shared by every
     * adapter and every Luko_MediaItem.
     */
    Luko_MediaItem lukoMediaItem= new Luko_MediaItem();
    List<Luko_Model_Photo> photos = new ArrayList<Luko_Model_Photo>();
    /**
     * Static, so every new adapter replaces it with an empty list for all instances.
     */
    public static ArrayList<Luko_VideoItems> appLists_selected_items;

    public Luko_PhotoFilesAdapter(Context mContext, List<Luko_Model_Photo> PModel) {
        context = mContext;
        // Keeps the caller's list reference, so selection changes made here mutate the caller's
        // photo objects.
        photos = PModel;
        appLists_selected_items = new ArrayList<>();
    }

    /**
     * If photos is null, the caught NullPointerException leaves the count at 0 and the list shows
     * empty.
     */
    public int getCount() {
        int count = 0;

        try {

            count = photos.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the position, not the photo, so callers must index photos themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the views found once per inflated row so rebinding skips findViewById.
     */
    private static class ViewHolder {
        ImageView iv_image;
        Button btnImages;
        TextView tv_foldern, tv_foldersize;


    }

    public View getView(int i, View view, ViewGroup viewgroup) {


        final ViewHolder holder;
        // A null view means a new row must be inflated; otherwise the holder stored in its tag is
        // reused.
        if (view == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.luko_adapter_folder_images, viewgroup, false);

            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            holder.btnImages = (Button) view.findViewById(R.id.btn_selectedimaged);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        final Luko_Model_Photo iData = photos.get(i);

        Glide.with(context).load(iData.getImages_path()).into(holder.iv_image);
        // Both branches set visibility because a recycled row may still show the previous item's
        // marker.
        if (iData.getisImageSel()) {
            holder.btnImages.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.btnImages.setVisibility(View.GONE);

        }



        // Toggle selection and keep the shared path list and total size in sync
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            // A new listener replaces the old one on every bind, so a click always acts on the
            // item currently shown in the row.
            @Override
            public void onClick(View v) {
                Log.i("iaminf", " val = "+iData.getisImageSel());
                if (iData.getisImageSel())
                {
                    iData.setIsImageSel(false);
                    holder.btnImages.setVisibility(View.GONE);
                    Luko_LoadAllGetData.list_path.remove(iData.getImages_path());
                    // The counter shows the list size after the removal, so it counts selected
                    // paths across all open screens.
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                    // File.length() returns 0 for a missing file, leaving the total unchanged
                    // then. For example, a total of 5000 with a 1200-byte file deselected becomes
                    // 3800.
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()-new File(iData.getImages_path()).length());

                }
                else
                {
                    iData.setIsImageSel(true);
                    holder.btnImages.setVisibility(View.VISIBLE);
                    Luko_LoadAllGetData.list_path.add(iData.getImages_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());

                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()+new File(iData.getImages_path()).length());
                }
            }
        });
        return view;

    }

}
