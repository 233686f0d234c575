/*
 * Fills a list widget with one row per Luko_Album, showing the album name, artist name and the
 * artwork bitmap loaded earlier. Rows are inflated once and then recycled: a ViewHolder stored as
 * the view's tag caches the child lookups, so later calls only rebind the text and image. The list
 * passed in is kept as a reference, not copied. getItem and getItemId both return the position
 * rather than the album.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Album;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_AlbumrAdapter extends BaseAdapter {

    /**
     * Shared across calls and overwritten by every getView, so it only refers to the row being
     * bound right now.
     */
    ViewHolder viewHolder;
    /**
     * This empty list is replaced by the constructor argument.
     */
    List<Luko_Album> AudioItem = new ArrayList();
    Context context;

    private class ViewHolder {
        CheckBox checkBox;
        ImageView ivIcon;
        TextView name;
        RelativeLayout relAlbum;
        TextView size;

        private ViewHolder() {
        }
    }

    public Luko_AlbumrAdapter(Context mContext, List<Luko_Album> PModel) {
        this.context = mContext;
        this.AudioItem = PModel;
    }

    /**
     * A null list throws here and is caught, so the widget sees zero rows.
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
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.luko_adapter_album_item, null);
            this.viewHolder = new ViewHolder();
            this.viewHolder.name = (TextView) view.findViewById(R.id.audio_namea);
            this.viewHolder.relAlbum = (RelativeLayout) view.findViewById(R.id.rel_album_item);
            this.viewHolder.size = (TextView) view.findViewById(R.id.audio_sizea);
            this.viewHolder.ivIcon = (ImageView) view.findViewById(R.id.audio_icona);
            view.setTag(this.viewHolder);
        } else {
            // Recycled row: reuse the holder saved when the row was first inflated.
            this.viewHolder = (ViewHolder) view.getTag();
        }
        Luko_Album iData = this.AudioItem.get(index);
        // Logs the album id on every bind, including rebinds while scrolling.
        Log.i("iamink", "path =  " + iData.getmAlbumId());
        this.viewHolder.name.setText(iData.getmAlbumName());
        this.viewHolder.size.setText("" + iData.getmArtistName());
        // Set on every bind so a recycled row never keeps an earlier album's art; a null bitmap
        // clears the image.
        this.viewHolder.ivIcon.setImageBitmap(iData.getBitmap_audio());
        return view;
    }
}
