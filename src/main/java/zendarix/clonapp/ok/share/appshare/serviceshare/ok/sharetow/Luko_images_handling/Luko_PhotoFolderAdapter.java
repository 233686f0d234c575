/*
 * Binds a list of folder entries to rows that show the folder name and a cover image. The cover is
 * loaded from a file path with Glide's disk and memory caches both turned off, so every bind
 * decodes the file again. A private helper formats byte counts in base 1024 units. If the list is
 * null, getCount reports 0.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_images_handling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_PhotoFolderAdapter extends BaseAdapter {

    Context context;

    List<Luko_Model_Photo> photoFolders = new ArrayList<Luko_Model_Photo>();
    /**
     * A single field reassigned on each getView call, so it is only valid for the row being bound
     * at that moment.
     */
    ViewHolder viewHolder;

    public Luko_PhotoFolderAdapter(Context mContext, List<Luko_Model_Photo> PModel) {
        context = mContext;
        photoFolders = PModel;
    }

    public int getCount() {
        int count = 0;

        try {

            count = photoFolders.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    private static class ViewHolder {
        ImageView iv_image;
        TextView tv_foldern, tv_foldersize;


    }

    public View getView(int i, View view, ViewGroup viewgroup) {

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.luko_adapter_photosfolder, viewgroup, false);

            viewHolder.tv_foldern = (TextView) view.findViewById(R.id.tv_folder);
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);

            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        final Luko_Model_Photo iData = photoFolders.get(i);

        viewHolder.tv_foldern.setText(iData.getFloder_name());

        Glide.with(context).load("file://" + iData.getFolder_pic()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.iv_image);


        return view;

    }

    /**
     * Formats a byte count with base 1024 units, keeping the fraction: 1536 bytes shows as 1.5 KiB
     * and 1572864 bytes as 1.5 MiB.
     */
    private String getHumanReadableSize(long apkSize) {
        String totalSize;
        // Thresholds: below 1024 bytes, below 1048576 (KiB), below 1073741824 (MiB), otherwise
        // GiB.
        if (apkSize < 1024) {
            // Each size string resource must hold a format specifier that accepts a double. An
            // integer specifier such as %d would make String.format throw.
            totalSize = String.format(context.getString(R.string.app_size_b), (double) apkSize);
        } else if (apkSize < Math.pow(1024, 2)) {
            // Casting before the division keeps the fraction; long division would turn 1536 / 1024
            // into 1.
            totalSize = String.format(context.getString(R.string.app_size_kib), (double) apkSize / 1024);
        } else if (apkSize < Math.pow(1024, 3)) {
            totalSize = String.format(context.getString(R.string.app_size_mib), apkSize / Math.pow(1024, 2));
        } else {
            // For example, 3221225472 bytes divided by 1024^3 gives 3.0 GiB.
            totalSize = String.format(context.getString(R.string.app_size_gib), apkSize / Math.pow(1024, 3));
        }
        return totalSize;
    }

}
