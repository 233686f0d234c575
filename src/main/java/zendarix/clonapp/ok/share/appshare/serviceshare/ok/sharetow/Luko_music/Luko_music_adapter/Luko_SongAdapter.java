/*
 * Fills a list widget with one row per Luko_Song, showing the title, the file's size on disk, a
 * Glide thumbnail loaded from the file path, and a selection marker. Tapping a row toggles the
 * song's flag and adds or removes its path in the static Luko_LoadAllGetData.list_path. The same
 * tap updates the count on the static Luko_LoadingActivity.btnSelectedCount and adjusts the
 * running byte total in Luko_MediaItem. These statics are shared state, so that button must
 * already be set before any row is tapped. getHumanReadableSize turns byte counts into B, KiB, MiB
 * or GiB text.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Song;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_SongAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument; rows read and change the Luko_Song objects in it
     * directly.
     */
    List<Luko_Song> AudioItem = new ArrayList();
    Context context;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();

    private class ViewHolder {
        Button btnMusic;
        CheckBox checkBox;
        ImageView ivAudio;
        TextView name;
        RelativeLayout rlMusic;
        TextView size;

        private ViewHolder() {
        }
    }

    public Luko_SongAdapter(Context mContext, List<Luko_Song> PModel) {
        this.context = mContext;
        this.AudioItem = PModel;
    }

    /**
     * A null list throws and is caught, giving zero rows.
     */
    public int getCount() {
        try {
            return this.AudioItem.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        if (view == null) {
            itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.luko_adapter_song_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) itemView.findViewById(R.id.audio_namesa);
            viewHolder.rlMusic = (RelativeLayout) itemView.findViewById(R.id.rel_musica);
            viewHolder.btnMusic = (Button) itemView.findViewById(R.id.btn_selectedmusica);
            viewHolder.size = (TextView) itemView.findViewById(R.id.audio_sizesa);
            viewHolder.ivAudio = (ImageView) itemView.findViewById(R.id.audio_iconsa);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        // Final copies so the click listener below can capture this row's holder and song.
        final ViewHolder holder = viewHolder;
        final Luko_Song iData = this.AudioItem.get(index);
        holder.name.setText(iData.getmSongName());
        // File.length returns 0 for a missing file, so such a song shows a size of zero bytes.
        holder.size.setText("(" + getHumanReadableSize(this.context, new File(iData.getSong_path()).length()) + ")");
        // Both branches are set because rows are recycled.
        if (iData.isMusicSel()) {
            holder.btnMusic.setVisibility(View.VISIBLE);
        } else {
            holder.btnMusic.setVisibility(View.GONE);
        }
        // Caching is off on disk and in memory, so each bind decodes the thumbnail from the file
        // again.
        Glide.with(this.context).load("file://" + iData.getSong_path()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivAudio);
        // A new listener is set on each bind, replacing the one from the row's previous song.
        holder.rlMusic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deselect path: remove the path, refresh the count, and subtract the file's
                // current length from the total.
                if (iData.isMusicSel()) {
                    iData.setIsMusicSel(false);
                    holder.btnMusic.setVisibility(View.GONE);
                    Luko_LoadAllGetData.list_path.remove(iData.getSong_path());
                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - new File(iData.getSong_path()).length());
                    return;
                }
                // Select path: the reverse of the branch above, adding the path and the file
                // length.
                iData.setIsMusicSel(true);
                holder.btnMusic.setVisibility(View.VISIBLE);
                Luko_LoadAllGetData.list_path.add(iData.getSong_path());
                Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + new File(iData.getSong_path()).length());
            }
        });
        return itemView;
    }

    /**
     * The int id is widened to long for withAppendedId; it builds the same albumart URI as the
     * library's getAudioPic and returns null when opening or decoding fails.
     */
    public Bitmap getAudioPic(int albumId) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
        ContentResolver res = this.context.getContentResolver();
        try (InputStream stream = res.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Units step by powers of 1024: below 1024 bytes in B, below 1024^2 in KiB, below 1024^3 in
     * MiB, otherwise GiB.
     */
    public static String getHumanReadableSize(Context context, long apkSize) {
        if (apkSize < 1024) {
            // Cast to double so every branch gives its format string the same argument type.
            return String.format(context.getString(R.string.app_size_b), (double) apkSize);
        }
        if (apkSize < Math.pow(1024.0d, 2.0d)) {
            // Floating division: 1536 bytes gives 1.5 KiB.
            return String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024);
        }
        if (apkSize < Math.pow(1024.0d, 3.0d)) {
            // 3,145,728 bytes divided by 1024^2 gives 3.0 MiB.
            return String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024.0d, 2.0d));
        }
        // Everything from 1 GiB up lands here; 2,147,483,648 bytes gives 2.0 GiB.
        return String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024.0d, 3.0d));
    }
}
