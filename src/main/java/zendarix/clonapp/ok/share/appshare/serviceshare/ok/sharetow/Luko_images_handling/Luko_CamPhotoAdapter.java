/*
 * Each list position is one section: a single-entry map from a date key to that date's
 * Luko_CamModel items, with the header text looked up in sectionHeaderTitles by the same key.
 * getView rebuilds the section's grid on every call. Selection state lives in the items
 * themselves. It is mirrored into the shared Luko_LoadAllGetData.list_path and into the count
 * button of Luko_LoadingActivity, which must already be set before any tap.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Map;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

/**
 * Camera images by date: one list row per date section, its header and rows of columns
 * thumbnails. A tap toggles the photo's selection like Luko_PhotoFilesAdapter, then calls the
 * given listener with the thumbnail, tagged R.id.row (section) and R.id.col (index in section).
 */
public class Luko_CamPhotoAdapter extends BaseAdapter {

    Context context;
    int layout;
    List<Map<String, List<Object>>> items;
    Map<String, String> sectionHeaderTitles;
    int columns;
    View.OnClickListener listener;
    /**
     * One per adapter; each tap in this adapter raises or lowers its total files size by the byte
     * length of the tapped photo.
     */
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();

    public Luko_CamPhotoAdapter(Context context, int layout, List<Map<String, List<Object>>> items, Map<String, String> sectionHeaderTitles, int columns, View.OnClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.sectionHeaderTitles = sectionHeaderTitles;
        this.columns = columns;
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public Map<String, List<Object>> getItem(int section) {
        return items.get(section);
    }

    /**
     * The date that keys the section's map.
     */
    public String getItemTypeAtPosition(int section) {
        // Only the first key is read, so each map is expected to hold exactly one date; an empty
        // map throws NoSuchElementException.
        return items.get(section).keySet().iterator().next();
    }

    public long getItemId(int section) {
        return section;
    }

    public View getView(int section, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, viewgroup, false);
        }
        String date = getItemTypeAtPosition(section);
        ((TextView) view.findViewById(R.id.tv_cam_date)).setText(sectionHeaderTitles.get(date));
        LinearLayout linRows = (LinearLayout) view.findViewById(R.id.lin_cam_rows);
        // Cleared first because a recycled view still holds the rows of the section it showed
        // before.
        linRows.removeAllViews();

        final List<Object> list = getItem(section).get(date);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts every columns items, so columns must be at least 1. For example, 7
            // photos with 3 columns give rows of 3, 3 and 1; the last row leaves two weight slots
            // empty because its weightSum stays 3.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(columns);
                linRows.addView(row);
            }
            View cell = LayoutInflater.from(context).inflate(R.layout.luko_cam_photo, row, false);
            // Width 0 with weight 1 gives every cell an equal share of the row.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView ivImage = (ImageView) cell.findViewById(R.id.iv_cam_photo);
            final Button btnSelected = (Button) cell.findViewById(R.id.btn_cam_selected);
            // Every entry of the section list must be a Luko_CamModel, or this cast throws.
            final Luko_CamModel iData = (Luko_CamModel) list.get(i);

            Glide.with(context).load(iData.getCam_img_path()).into(ivImage);
            // The mark follows the stored flag, so a rebuilt section keeps earlier selections.
            btnSelected.setVisibility(iData.getIsCamSelected() ? View.VISIBLE : View.GONE);
            // The tags let the outer listener tell which photo was tapped, for example section 2,
            // index 4.
            ivImage.setTag(R.id.row, section);
            ivImage.setTag(R.id.col, i);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the item: its path leaves or joins list_path, and its file length is
                    // subtracted or added, so two taps restore both. A missing file counts as 0
                    // bytes.
                    if (iData.getIsCamSelected()) {
                        iData.setIsCamSelected(false);
                        btnSelected.setVisibility(View.GONE);
                        // remove drops only the first matching path, so a path added twice stays
                        // in the list once.
                        Luko_LoadAllGetData.list_path.remove(iData.getCam_img_path());
                        lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() - new File(iData.getCam_img_path()).length());
                    } else {
                        iData.setIsCamSelected(true);
                        btnSelected.setVisibility(View.VISIBLE);
                        Luko_LoadAllGetData.list_path.add(iData.getCam_img_path());
                        lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() + new File(iData.getCam_img_path()).length());
                    }
                    // Shows the size of the shared list, not only the selections made in this
                    // adapter.
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    // The outer listener runs after the flag, the list and the count have been
                    // updated.
                    listener.onClick(v);
                }
            });
        }
        return view;
    }
}
