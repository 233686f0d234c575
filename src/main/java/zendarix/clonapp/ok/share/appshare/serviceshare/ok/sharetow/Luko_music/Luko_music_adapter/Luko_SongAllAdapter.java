/*
 * Shows songs as list rows and lets the user tick them for sharing by tapping a row. A tap flips
 * the song's own selected flag and shows or hides the row's selected button. It also adds or
 * removes the song's path in the static list_path of Luko_LoadAllGetData, writes that list's size
 * to Luko_LoadingActivity.btnSelectedCount, and moves the byte total in lukoMediaItem by the
 * file's length. selectAll and unselectAll make the same changes for every song whose flag
 * differs, and getView reads the flags back, so rebuilt rows keep their state.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_SongAll;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_SongAllAdapter extends BaseAdapter {
    /**
     * Keeps the running byte total of selected songs, raised and lowered by taps and by the
     * select-all methods.
     */
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    /**
     * The caller's list is kept by reference, so the selected flags set here live on the caller's
     * own items.
     */
    List<Luko_SongAll> AudioItem = new ArrayList<>();
    Context context;

    public Luko_SongAllAdapter(Context mContext, List<Luko_SongAll> PModel) {
        context = mContext;
        this.AudioItem = PModel;
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = AudioItem.size();
        } catch (Exception e) {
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
        final ViewHolder holder;
        // Only a new row is inflated and searched with findViewById; a recycled row brings back
        // its holder from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.luko_adapter_allsong_item, null);
            holder.name = convertView.findViewById(R.id.audio_names);
            holder.rlMusic = convertView.findViewById(R.id.rel_music);
            holder.btnMusic = convertView.findViewById(R.id.btn_selectedmusic);
            holder.size = convertView.findViewById(R.id.audio_sizes);
            holder.ivAudio = convertView.findViewById(R.id.audio_icons);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Luko_SongAll iData = AudioItem.get(position);

        holder.name.setText(iData.getmSongName());
        // The size is read from the file on disk at each bind, and File.length() gives 0 for a
        // missing file, so such a row shows the zero-byte text.
        holder.size.setText("("+getHumanReadableSize(context,new File(iData.getSong_path()).length())+")");
        // Both branches set visibility because a recycled row may still show the state of the song
        // it held before.
        if (iData.isMusicSel()) {
            holder.btnMusic.setVisibility(View.VISIBLE);
        } else {
            holder.btnMusic.setVisibility(View.GONE);
        }
        // A new listener is set at each bind so that it captures this row's position and holder,
        // and the flag is read when the tap happens, not when the row was bound.
        holder.rlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioItem.get(position).isMusicSel()) {
                    AudioItem.get(position).setIsMusicSel(false);
                    holder.btnMusic.setVisibility(View.GONE);
                    // remove(Object) drops the first equal path, and the count written next is the
                    // size of the whole static list, not of this adapter's songs.
                    Luko_LoadAllGetData.list_path.remove(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    // Example: a total of 5000 with a 1200-byte file becomes 3800 on unticking and
                    // goes back to 5000 on ticking again.
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() - new File(iData.getSong_path()).length());

                } else {
                    AudioItem.get(position).setIsMusicSel(true);
                    holder.btnMusic.setVisibility(View.VISIBLE);
                    Luko_LoadAllGetData.list_path.add(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() + new File(iData.getSong_path()).length());
                }
            }
        });

        // Glide draws the preview from the local file with both its disk and memory caches turned
        // off, so each bind decodes the file again.
        Glide.with(context)
                .load("file://" + iData.getSong_path())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.ivAudio);
        return convertView;
    }

    /**
     * Adds only songs not yet selected, so a path is never added twice from here, and adds their
     * sizes to the total, as a row tap does.
     */
    public void selectAll() {
        for (int i = 0; AudioItem.size() > i; i++) {
            Luko_SongAll audioItems = AudioItem.get(i);
            if (!audioItems.isMusicSel()) {
                Luko_LoadAllGetData.list_path.add(audioItems.getSong_path());
                // The count text is rewritten for each song added, so after the loop it shows the
                // final size of list_path.
                Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                Log.i("iamina", " Audio = Select All");
                audioItems.setIsMusicSel(true);
                lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() + new File(audioItems.getSong_path()).length());
            }
        }
    }

    /**
     * Removes only selected songs, mirroring selectAll, and takes their sizes off the total.
     */
    public void unselectAll() {
        for (int i = 0; AudioItem.size() > i; i++) {
            Luko_SongAll audioItems = AudioItem.get(i);
            if (audioItems.isMusicSel()) {
                Luko_LoadAllGetData.list_path.remove(audioItems.getSong_path());
                Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                Log.i("iamina", " Audio = Select All");
                audioItems.setIsMusicSel(false);
                lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size() - new File(audioItems.getSong_path()).length());
            }
        }
    }

    /**
     * Child views of one row, found once when the row is inflated and kept as the view's tag.
     */
    private class ViewHolder {
        TextView name,size;
        ImageView ivAudio;
        CheckBox checkBox;
        RelativeLayout rlMusic;
        Button btnMusic;
    }
    /**
     * Picks the unit by powers of 1024. Example: 1536 bytes is below 1024², so it is shown as 1536
     * / 1024 = 1.5 in KiB.
     */
    public static String getHumanReadableSize(Context context, long apkSize)
    {
        String AppSize = "0";
        // Example: 3145728 bytes is 3 × 1024², not below 1024², but below 1024³, so 3.0 is passed
        // to the MiB format string.
        if (apkSize < 1024)
            AppSize = String.format(context.getString(R.string.app_size_b), (double)apkSize);
        else if (apkSize < Math.pow(1024, 2))
            AppSize = String.format(context.getString(R.string.app_size_kib), (double)apkSize / 1024);
        else if (apkSize < Math.pow(1024, 3))
            AppSize = String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2));
        else
            AppSize = String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3));

        return AppSize;
    }
}
