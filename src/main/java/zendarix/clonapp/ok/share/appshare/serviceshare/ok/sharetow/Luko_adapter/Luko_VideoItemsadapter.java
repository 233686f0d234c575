/*
 * Lists video files with their name, readable size and thumbnail, and lets the user toggle each
 * one by tapping its row. Each toggle updates several things together: the item's selected flag,
 * the static appLists_selected_items list, a running count and byte total in lukoMediaItem, and
 * the shared Luko_LoadAllGetData.list_path. The size of list_path is then written to the loading
 * screen's counter button. SendData later turns the selected items into File objects, but only
 * while the video fragment reports itself as shown.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_MpFourFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_VideoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_VideoItemsadapter extends BaseAdapter {

    List<Luko_VideoItems> videoItems = new ArrayList<Luko_VideoItems>();
    Context context;
    /**
     * Static, so SendData can read it without an instance. Each new adapter resets it to an empty
     * list.
     */
    public static ArrayList<Luko_VideoItems> appLists_selected_items;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    public static List<File> mSelectedfiles = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();

    public Luko_VideoItemsadapter(Context mContext, List<Luko_VideoItems> PModel) {
        this.context = mContext;
        this.videoItems = PModel;
        appLists_selected_items = new ArrayList<Luko_VideoItems>();
    }

    @Override
    public int getCount() {
        // A null videoItems makes size() throw; the catch leaves count at 0, so the list shows
        // empty.
        int count = 0;
        try {
            count = videoItems.size();
        }catch (Exception e){
            e.printStackTrace();
        }

        return count;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.luko_adapter_videofiles_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_name);

            viewHolder.btnSelected = (Button)convertView.findViewById(R.id.btn_selectedvideo);
            viewHolder.size = (TextView)convertView.findViewById(R.id.audio_size);
            viewHolder.ivVideoIcon = (ImageView)convertView.findViewById(R.id.audio_icon);
            viewHolder.relVideso = (RelativeLayout)convertView.findViewById(R.id.rel_videos);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Luko_VideoItems iData = videoItems.get(position);
        viewHolder.name.setText(iData.getVideo_name());
        // The byte count is turned into binary units by getHumanReadableSize below.
        viewHolder.size.setText(getHumanReadableSize(iData.getVideo_size()));
        // The same path serves as the thumbnail source here, as the entry in list_path, and as the
        // File built in SendData.
        Glide.with(context).load(iData.getVideo_icon_path()).asBitmap().thumbnail(0.1f).centerCrop().into(viewHolder.ivVideoIcon);

        if (iData.getIsVideoSelected()){

            viewHolder.btnSelected.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.btnSelected.setVisibility(View.GONE);
        }

        final ViewHolder holder = viewHolder;
        viewHolder.relVideso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag from the list at the captured position. Deselecting reverses each
                // change the select branch makes: the count, the byte total, the selected list and
                // the path list.
                if (videoItems.get(position).getIsVideoSelected()) {

                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() - 1);
                    holder.btnSelected.setVisibility(View.GONE);
                    videoItems.get(position).setIsVideoSelected(false);
                    appLists_selected_items.remove(videoItems.get(position));

                    // Example: a total of 5,000,000 with a 2,000,000-byte video selected drops to
                    // 3,000,000 on deselect.
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() - iData.getVideo_size());
                    Luko_LoadAllGetData.list_path.remove(videoItems.get(position).getVideo_icon_path());
                    // The counter shows the size of list_path, which also holds paths added by the
                    // mixed-list adapter, not only this adapter's selections.
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                } else {

                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount() + 1);
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() + iData.getVideo_size());
                    holder.btnSelected.setVisibility(View.VISIBLE);

                    videoItems.get(position).setIsVideoSelected(true);
                    appLists_selected_items.add(videoItems.get(position));
                    Luko_LoadAllGetData.list_path.add(videoItems.get(position).getVideo_icon_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());
                    Log.i("iamins"," file vide = path = "+videoItems.get(position).getVideo_icon_path());
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView name,size;
        RelativeLayout relVideso;
        Button btnSelected;
        ImageView ivVideoIcon;

    }
    /**
     * Chooses the unit by binary thresholds; every unit divides as a double, so 1536 bytes shows
     * 1.5 KiB.
     */
    private String getHumanReadableSize(long apkSize)
    {

        String appSize;

        // Each bound is compared as a double after Math.pow. For example, 1048576 bytes is not
        // below 1024 squared, so it takes the MiB branch and shows 1.0.
        if (apkSize < 1024)
            appSize = String.format(context.getString(R.string.app_size_b), (double) apkSize );

        else if (apkSize < Math.pow(1024, 2))
            appSize = String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024);

        else if (apkSize < Math.pow(1024, 3))
            appSize = String.format(context.getString(R.string.app_size_mib), (double) apkSize / Math.pow(1024, 2));

        else
            appSize = String.format(context.getString(R.string.app_size_gib), (double) apkSize / Math.pow(1024, 3));

        return appSize;

    }
    /**
     * Returns null rather than an empty list when the video fragment is not shown or before any
     * adapter has been constructed. Otherwise it builds one File per selected item, in selection
     * order.
     */
    public static List<File> SendData() {
        if (Luko_MpFourFragm.video_onActivityShown&&appLists_selected_items!=null) {
            // Cleared first so that repeated calls do not append duplicate files.
            testlist.clear();
            for (int i = 0; i < appLists_selected_items.size(); i++) {
                File fileItem = new File(appLists_selected_items.get(i).getVideo_icon_path());
                testlist.add(fileItem);
            }
            // mSelectedfiles ends up as the same object as testlist.
            mSelectedfiles = testlist;
            return mSelectedfiles;
        } else return null;
    }
}
