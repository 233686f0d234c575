/*
 * Fills a list widget with one row per Luko_Artist, showing the artist name and, in parentheses,
 * the artist id. It uses the same recycling scheme as the album adapter, with a ViewHolder kept in
 * each row's tag. The list passed in is kept as a reference, and both getItem and getItemId return
 * the position.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_music_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_music.Luko_classes.Luko_Artist;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ArtistAdapter extends BaseAdapter {

    /**
     * Overwritten on each getView; valid only during that call.
     */
    ViewHolder viewHolder;
    /**
     * Replaced by the list given to the constructor.
     */
    List<Luko_Artist> AudioItem = new ArrayList();
    Context context;

    private class ViewHolder {
        CheckBox checkBox;
        TextView name;
        TextView size;

        private ViewHolder() {
        }
    }

    public Luko_ArtistAdapter(Context mContext, List<Luko_Artist> PModel) {
        this.context = mContext;
        this.AudioItem = PModel;
    }

    /**
     * A null list throws, and the catch turns that into a count of zero.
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
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.luko_adapter_videofolder_item, null);
            this.viewHolder = new ViewHolder();
            this.viewHolder.name = (TextView) view.findViewById(R.id.audio_name);
            this.viewHolder.size = (TextView) view.findViewById(R.id.audio_size);
            view.setTag(this.viewHolder);
        } else {
            // Recycled row: take the holder saved when the row was first inflated.
            this.viewHolder = (ViewHolder) view.getTag();
        }
        Luko_Artist iData = this.AudioItem.get(index);
        this.viewHolder.name.setText(iData.getmArtistName());
        // The second line shows the MediaStore artist id, so artist 42 reads "(42)".
        this.viewHolder.size.setText("(" + iData.getmArtistId() + ")");
        return view;
    }
}
