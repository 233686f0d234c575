/*
 * Lists video folders, showing each folder's name and its item count as "N File(s)". It only
 * displays data: it holds no selection state and attaches no tap handlers.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_VideoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_VideocoverAdapter extends BaseAdapter {

    List<Luko_VideoItems> videoFolders = new ArrayList<Luko_VideoItems>();
    Context context;
    /**
     * Held as a field and overwritten on every getView call, so it reflects only the row bound
     * last.
     */
    ViewHolder viewHolder;


    public Luko_VideocoverAdapter(Context mContext, List<Luko_VideoItems> PModel) {
        this.context = mContext;
        this.videoFolders = PModel;


    }
    @Override
    public int getCount() {
        // Same null guard as the video list: a null folder list yields 0 rows instead of a thrown
        // exception.
        int count = 0;
        try {
            count = videoFolders.size();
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

        // Fresh rows inflate the layout and cache their two text views; recycled rows take the
        // holder from their tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.luko_adapter_videofolder_item, null);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_name);
            viewHolder.size = (TextView)convertView.findViewById(R.id.audio_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_VideoItems iData = videoFolders.get(position);
        viewHolder.name.setText(iData.getFolder_name());
        // The count is appended as it is, so 3 reads "3 File(s)" and 1 reads "1 File(s)".
        viewHolder.size.setText(iData.getFolder_itemsSize()+" File(s)");
        return convertView;
    }

    private class ViewHolder {
        TextView name,size;
        CheckBox checkBox;
    }
    /**
     * Same unit logic as the video adapter, though no code shown here calls it.
     */
    private String getHumanReadableSize(long apkSize)
    {

        String appSize;

        // Example: 500 bytes takes this first branch and is formatted as 500.0 through the byte
        // string.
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

}
