/*
 * Shows a mixed list of apps, photos, audio and video entries and lets the user toggle each
 * entry's selection by tapping its row. The constructor keeps a private copy of the incoming items
 * in filterlist, while the static listStorage points at the caller's own list. getCount and
 * getView read listStorage, and getFilter rebuilds it from the copy and then redraws. A tap flips
 * the item's selected flag, shows or hides its check button, and adds or removes its path in the
 * shared Luko_LoadAllGetData.list_path. The selection therefore lives in the items and in that
 * list, not in this adapter.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_PhotoItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_GetSetAllFiles;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_LoadingAllAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Static, so every instance and any other class reading it see the same list. The constructor
     * points it at the caller's list rather than copying it.
     */
    public static List<Luko_GetSetAllFiles> listStorage = new ArrayList<>();
    /**
     * Snapshot of the full item set taken at construction. getFilter always rebuilds listStorage
     * from here, so clearing listStorage loses no items.
     */
    public ArrayList<Luko_GetSetAllFiles> filterlist;
    boolean  list_back_color = true;
    Context context;
    public static int OVERLAY_PERMISSION_CODE = 2525;
    public static boolean overlay_permision;
    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    public static ArrayList<Luko_PhotoItems> appLists_selected_items;
    public static List<File> mSelectedfiles = new ArrayList<>();
    public static List<File> testlist = new ArrayList<>();

    public Luko_LoadingAllAdapter(Context context, List<Luko_GetSetAllFiles> allFilesList) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterlist    = new ArrayList<>();
        filterlist.addAll(allFilesList);
        // This assigns the caller's list itself, so the later clear in getFilter also empties that
        // list.
        listStorage = allFilesList;
        this.context=context;
        // Replaced with an empty list on each construction, which drops whatever the previous
        // instance held.
        appLists_selected_items = new ArrayList<Luko_PhotoItems>();
    }

    @Override
    public int getCount() {
        // Counts the current filtered view, not the full snapshot in filterlist.
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the index, not the item; callers must look the item up in listStorage
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder;
        // Inflate and cache the child views only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.luko_adapter_allitems, parent, false);

            listViewHolder.ivAllPhoto   = (ImageView)convertView.findViewById(R.id.img_allpic);
            listViewHolder.btnSelected   = (Button)convertView.findViewById(R.id.btn_selecteditem);
            listViewHolder.relAllItems   = (RelativeLayout)convertView.findViewById(R.id.rel_allitems);
            listViewHolder.tvAllItemsName = (TextView) convertView.findViewById(R.id.tv_allitems);

            convertView.setTag(listViewHolder);
        }

        else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_GetSetAllFiles item = listStorage.get(position);
        listViewHolder.tvAllItemsName.setText(listStorage.get(position).getAllfiles_name());

        // Picks the thumbnail by type: apps use their stored drawable, photos and videos are
        // decoded by Glide at a tenth of full size and center-cropped, and audio gets a fixed
        // icon. Any other type leaves the image the recycled row already showed.
        if (item.getType().equals(Luko_GetSetAllFiles.t_apps)){
            listViewHolder.ivAllPhoto.setImageDrawable(listStorage.get(position).getIcon());
        }
        else if (item.getType().equals(Luko_GetSetAllFiles.t_photo)){
            Glide.with(context).load(listStorage.get(position).getAllfiles_path()).asBitmap().thumbnail(0.1f).centerCrop().into(listViewHolder.ivAllPhoto);
        }
        else if (item.getType().equals(Luko_GetSetAllFiles.t_audio)){
            listViewHolder.ivAllPhoto.setImageResource(R.drawable.audio);
        }
        else if (item.getType().equals(Luko_GetSetAllFiles.t_video)){
            Glide.with(context).load(listStorage.get(position).getAllfiles_path()).asBitmap().thumbnail(0.1f).centerCrop().into(listViewHolder.ivAllPhoto);
        }

        // Visibility is set on every bind because a recycled row may still carry the check state
        // of another item.
        if (listStorage.get(position).isallfilesSelected()){
            listViewHolder.btnSelected.setVisibility(View.VISIBLE);
        }
        else {
            listViewHolder.btnSelected.setVisibility(View.GONE);
        }

        final ViewHolder holder = listViewHolder;
        // A new listener is attached on each bind and captures this row's position, so it acts on
        // the item bound here.
        listViewHolder.relAllItems.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Log.i("iamins", " audio photo");
                Log.i("iamins"," app name  = "+listStorage.get(position).getAllfiles_path());
                Luko_GetSetAllFiles item = listStorage.get(position);
                // Toggles the item: a selected item is cleared and its path removed from the
                // shared list, and an unselected one is marked and its path appended.
                if (item.isallfilesSelected()){

                    item.setIsallfilesSelected(false);
                    holder.btnSelected.setVisibility(View.GONE);
                    Luko_LoadAllGetData.list_path.remove(item.getAllfiles_path());

                    Log.i("iamins"," list_size path  = "+Luko_LoadAllGetData.list_path.size());

                    for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins","if remove list items = "+i+"  path = "+Luko_LoadAllGetData.list_path.get(i));


                    }

                }
                else {

                    item.setIsallfilesSelected(true);
                    Luko_LoadAllGetData.list_path.add(item.getAllfiles_path());
                    holder.btnSelected.setVisibility(View.VISIBLE);
                    Log.i("iamins"," list_size path  = "+Luko_LoadAllGetData.list_path.size());

                    for (int i = 0; i <Luko_LoadAllGetData.list_path.size(); i++) {
                        Log.i("iamins","else add list items = "+i+"  path = "+Luko_LoadAllGetData.list_path.get(i));


                    }

                }


            }
        });

        return convertView;
    }


    static class ViewHolder {
        ImageView ivAllPhoto;
        TextView tvAllItemsName;
        RelativeLayout relAllItems;
        Button btnSelected;

    }


    /**
     * Filters by a case-insensitive substring match on the name, using the default locale, and an
     * empty query restores every item from filterlist. Example: the query "Ph" becomes "ph", which
     * keeps "Photo.jpg" and "graph.png" but drops "Audio.mp3".
     */
    public void getFilter(String charText) {
        String lowerCaseText = charText.toLowerCase(Locale.getDefault());
        listStorage.clear();
        if (lowerCaseText.length() == 0){
            listStorage.addAll(filterlist);
        }
        else{
            for (Luko_GetSetAllFiles item : filterlist){
                String name = item.getAllfiles_name();
                // An item with a null name is skipped; the filter goes on with the rest.
                if(name == null)
                {
                    Toast.makeText(context, "null ", Toast.LENGTH_SHORT).show();
                    continue;
                }

                if (name.toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                    listStorage.add(item);
                }
            }
        }

        // The list was changed in place, so this call makes the view ask getCount and getView
        // again.
        notifyDataSetChanged();

    }

}
