/*
 * Backs a list of launchable apps with one row per Luko_AppList, showing name, size, icon and a
 * selected marker, and lets the user toggle selection by tapping a row. Selection is stored in
 * each item's own isAppSelected flag. It is also mirrored into four shared places: the static
 * selected-items list, the shared path collection in Luko_LoadAllGetData, a per-adapter
 * Luko_MediaItem holding the count and total bytes, and the counter button on
 * Luko_LoadingActivity. The row tap, selectAll and unselectAll each update all of these together,
 * so any new way of selecting must do the same to keep them in step. SendData later turns the
 * selected items into File objects.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_CircleAnimation;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_ItemsVolumeGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments.Luko_ApkzFragm;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_AppList;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_apkzAdapter extends BaseAdapter {
    /**
     * Items selected through this adapter, in the order they were picked; it is reset to a new
     * empty list each time an adapter is constructed.
     */
    public static ArrayList<Luko_AppList> lukoAppLists_selected_items;
    public static int OVERLAY_PERMISSION_CODE = 2525;
    public static boolean overlay_permision;
    /**
     * Most recent item selected by a row tap; deselecting does not clear it, and selectAll does
     * not set it.
     */
    public static Luko_AppList lukoAppList_last_selected;
    /**
     * Static, so the list handed to the most recently built adapter is the one every instance and
     * SendData read.
     */
    public static List<Luko_AppList> listStorage = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();
    public static List<File> mSelectedfiles = new ArrayList<>();
    boolean list_back_color = true;
    /**
     * Running select count and total byte size for this adapter instance, raised and lowered
     * together with each selection change.
     */
    Luko_MediaItem lukoMediaItem=new Luko_MediaItem();
    Context context;
    private LayoutInflater layoutInflater;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show in the
     * rows after the adapter is told the data changed.
     */
    public Luko_apkzAdapter(Context context, List<Luko_AppList> appList) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = appList;
        this.context = context;
        lukoAppLists_selected_items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return listStorage.size();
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
        // Inflate and look up the child views only for a fresh row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.luko_installed_app_list, parent, false);
            holder.textInListView = (TextView) convertView.findViewById(R.id.list_app_name);
            holder.imageInListView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.txtAppSize = (TextView) convertView.findViewById(R.id.list_app_size);
            holder.btnSelected = (Button) convertView.findViewById(R.id.btn_selectedapp);
            holder.relItems = (RelativeLayout) convertView.findViewById(R.id.rel_items);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textInListView.setText(listStorage.get(position).getName());

        // The app size is a byte count, so 2,097,152 falls in the MiB unit and shows as 2.0.
        holder.txtAppSize.setText(Luko_ItemsVolumeGet.getHumanReadableSize(listStorage.get(position).getApp_size(), context));


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The icon Drawable is drawn into a 50x50 bitmap and encoded as PNG so Glide can load it
        // from bytes; PNG is lossless, so the quality value 50 does not change the output.
        Bitmap bitmap = convertToBitmap(listStorage.get(position).getIcon(), 50, 50);
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        Glide.with(context).
                load(stream.toByteArray()).
                asBitmap()
                .thumbnail(0.1f).
                centerCrop().
                into(holder.imageInListView);
        // Visibility is set in both branches because a recycled row may still show the marker from
        // the item it displayed before.
        if (listStorage.get(position).isAppSelected()) {
            holder.btnSelected.setVisibility(View.VISIBLE);


        } else {
            holder.btnSelected.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so position always refers to the item now shown.
        holder.relItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Luko_AppList lukoAppList = listStorage.get(position);

                // Deselect path: undo exactly what the select branch added, in count, bytes,
                // selected list and path collection.
                if (lukoAppList.isAppSelected()) {
                    lukoAppList.setIsAppSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);

                    lukoAppLists_selected_items.remove(lukoAppList);
                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount()-1);
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()-lukoAppList.getApp_size());
                    Luko_LoadAllGetData.list_path.remove(lukoAppList.getApp_path());
                    // The counter shows the size of the shared path collection, not this adapter's
                    // select count.
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                } else {
                    lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()+lukoAppList.getApp_size());

                    lukoAppList.setIsAppSelected(true);
                    lukoAppList_last_selected = lukoAppList;
                    lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount()+1);

                    lukoAppLists_selected_items.add(lukoAppList);
                    holder.btnSelected.setVisibility(View.VISIBLE);

                    // Only newly selected items animate; deselecting leaves the icon still.
                    SlideToDown(holder.relItems, holder.imageInListView);
                    Luko_LoadAllGetData.list_path.add(lukoAppList.getApp_path());
                    Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

                }
                Log.i("iamina", " app name = "+lukoAppList.getName()+" app pkg = "+lukoAppList.getApp_pkg()+" path  == "+lukoAppList.getApp_path());

            }
        });
        return convertView;
    }

    /**
     * Draws the drawable scaled to exactly widthPixels by heightPixels; setBounds changes the
     * bounds on the drawable object itself.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }


    /**
     * Plays the bounce animation on the icon for 4000 ms, using Luko_CircleAnimation with 0.2 and
     * 50.0 in place of the interpolator defined in the resource.
     */
    public void SlideToDown(RelativeLayout relItems, ImageView imageInListView) {

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        Luko_CircleAnimation interpolator = new Luko_CircleAnimation(0.2, 50.0);
        anim.setInterpolator(interpolator);
        anim.setDuration(4000);
        imageInListView.startAnimation(anim);
    }

    /**
     * Returns null while Luko_ApkzFragm.app_onActivityShown is false; otherwise it rebuilds
     * testlist with one File per selected item's app path, in selection order. The list returned
     * is testlist itself, so a later call clears and refills the list an earlier caller still
     * holds.
     */
    public static List<File> SendData() {
        if (Luko_ApkzFragm.app_onActivityShown) {

            testlist.clear();
            for (int i = 0; i < lukoAppLists_selected_items.size(); i++) {
                File file = new File(lukoAppLists_selected_items.get(i).getApp_path());
                testlist.add(file);
            }
            mSelectedfiles = testlist;
            return mSelectedfiles;
        } else {
            return null;
        }
    }

    /**
     * Selects only items not already selected, so a second call adds nothing. For example, with 5
     * items of which 2 are selected, the count rises by 3 and the counter text is refreshed after
     * each addition.
     */
    public void selectAll() {
        for (int i = 0; listStorage.size() > i; i++) {
            Luko_AppList appItem = listStorage.get(i);
            if (!appItem.isAppSelected()) {
                lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount()+1);
                lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()+appItem.getApp_size());
                Log.i("iamina"," Audio = Select All");
                appItem.setIsAppSelected(true);
                lukoAppLists_selected_items.add(appItem);
                Luko_LoadAllGetData.list_path.add(appItem.getApp_path());
                Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());

            }

        }

    }

    /**
     * Reverses selectAll for selected items only, so the count and byte total drop by exactly what
     * was added for them.
     */
    public void unselectAll() {
        for (int i = 0; listStorage.size() > i; i++) {
            Luko_AppList appItem = listStorage.get(i);
            if (appItem.isAppSelected()) {
                lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount()-1);
                lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()-appItem.getApp_size());

                appItem.setIsAppSelected(false);
                lukoAppLists_selected_items.remove(appItem);
                Luko_LoadAllGetData.list_path.remove(appItem.getApp_path());
                Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());
                Log.i("iamina"," Audio = UnSelect All = "+appItem.getName());
            }else Log.i("iamina"," Audio = already UnSelect All = "+appItem.getName());
        }

    }

    /**
     * Caches one row's child views in the row's tag so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        RelativeLayout relItems;
        TextView textInListView;
        ImageView imageInListView;
        TextView txtApp_pkg;
        TextView txtAppSize;
        Button btnSelected;
    }
}
