/*
 * Binds each received item's three texts and image into a list row, and opens that item's file in
 * a viewer app when the row is tapped. The constructor stores the item list in a static field that
 * getCount and getView read, so every instance reads the list given to the most recently built
 * adapter. On a tap, Luko_Utils.getFileExtension takes the extension from the path returned by
 * getText3. That extension picks an ACTION_VIEW intent for the installer or for an audio, image or
 * video viewer, which is started from the stored context.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_AppList;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_recevingModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ReceiverAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The field is static and each constructor replaces it with the passed list rather than a
     * copy, so the caller's later changes to that list show up here, and a newer adapter redirects
     * older ones.
     */
    public static List <Luko_recevingModel> listStorage = new ArrayList <>();
	
	Context context;
    static ArrayList <Luko_AppList> lukoAppLists_selected_items;
    public Luko_ReceiverAdapter(Context context, List <Luko_recevingModel> items) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = items;
		this.context  = context;
		
		lukoAppLists_selected_items = new ArrayList<Luko_AppList>();
    }
	
    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model, so callers of getItem get an Integer
        // and must look up listStorage themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder;
        // Rows are recycled: a new row is inflated and its child views are found once and kept in
        // a ViewHolder tag, and a reused row gets them back from that tag without repeating
        // findViewById.
        if(convertView == null){
            listViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.luko_program_list, parent, false);
            listViewHolder.tv = (TextView) convertView.findViewById(R.id.textView1);
            listViewHolder.tv2 = (TextView) convertView.findViewById(R.id.textView2);
            listViewHolder.tv3 = (TextView) convertView.findViewById(R.id.textView3);
            listViewHolder.img = (ImageView) convertView.findViewById(R.id.imageView1);
            listViewHolder.linearLayoutItems = (LinearLayout)convertView.findViewById(R.id.linear_items);
            convertView.setTag(listViewHolder);
        }else{
            listViewHolder = (ViewHolder)convertView.getTag();
        }
        // All four views are rebound on every call, since a recycled row still shows the values of
        // the item it held before.
        listViewHolder.tv.setText(listStorage.get(position).getText1());
        listViewHolder.tv2.setText(listStorage.get(position).getText2());
        listViewHolder.tv3.setText(listStorage.get(position).getText3());
        listViewHolder.img.setImageDrawable(listStorage.get(position).getImg());
        Log.i("iamins", " Custom Adapter tv = "+listStorage.get(position).getText1());
      
		// A new listener replaces the old one on each bind and captures this call's position, so a
		// recycled row opens the item it currently shows.
		listViewHolder.linearLayoutItems.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.i("iamins", "position = "+position+ " Custom Adapter posuitioni = "+listStorage.get(position));
							// The extension comes from the full path in getText3; a path ending in
							// song.MP3 still matches the audio branch because every comparison
							// ignores case.
							String extension =  Luko_Utils.getFileExtension(listStorage.get(position).getText3());
							Log.i("iamins" , "extension = "+extension);
							// The same path becomes the file URI handed to the viewer; an
							// extension in none of the four groups, such as txt, matches no
							// branch, so the tap only logs.
							File file = new File(listStorage.get(position).getText3());
							 // The apk branch asks the installer with the package MIME type; the
							 // other branches use ACTION_VIEW with a wildcard MIME type of their group.
							 if (extension.equalsIgnoreCase("apk")) {
								Intent apkIntent = new Intent();
								apkIntent.setAction(android.content.Intent.ACTION_VIEW);
								apkIntent.setDataAndType( Uri .fromFile(file), "application/vnd.android.package-archive");
								context.startActivity(apkIntent);
								Log.i("iamins", "ext = apk = "+listStorage.get(position).getText1());
							} else if (extension.equalsIgnoreCase("aac") || extension.equalsIgnoreCase("flac")|| extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("mid") || extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("xmf") || extension.equalsIgnoreCase("wav")) {
								Intent audioIntent = new Intent();
								audioIntent.setAction(android.content.Intent.ACTION_VIEW);
								audioIntent.setDataAndType(Uri.fromFile(file), "audio/*");
								context.startActivity(audioIntent);
								Log.i("iamins", "ext = mp3 = "+listStorage.get(position).getText1());
								
							} else if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")){
							
								  Intent picIntent = new Intent();
								  picIntent.setAction(android.content.Intent.ACTION_VIEW);
								  picIntent.setDataAndType(Uri.fromFile(file), "image/*");
								  context.startActivity(picIntent);
								  Log.i("iamins", "ext = png = "+listStorage.get(position).getText1());
							} else if (extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp")){
							
								Intent videoIntent = new Intent();
                                videoIntent.setAction(android.content.Intent.ACTION_VIEW);
                                videoIntent.setDataAndType(Uri.fromFile(file), "video/*");
                                context.startActivity(videoIntent);
								Log.i("iamins", "ext = video = "+listStorage.get(position).getText1());
							}
						}
					});
					
        return convertView;
    }
	  /**
	   * Resolves a URI to a path: if the content resolver returns no cursor it falls back to the
	   * URI's own path, otherwise it reads the _data column of the first row and closes the
	   * cursor.
	   */
	  private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = context.getContentResolver().query(contentURI, null, null, null, null);
        String result;
        if (cursor == null) {
            result = contentURI.getPath();
        } else { 
            cursor.moveToFirst(); 
            int idx = cursor.getColumnIndex("_data"); 
            result = cursor.getString(idx); 
            cursor.close();
        }
        return result;
    }
	
    /**
     * Holds a row's child views so getView can rebind them without looking them up again.
     */
    static class ViewHolder{
        ImageView img;
        TextView tv;
		TextView tv2;
		TextView tv3;
        LinearLayout linearLayoutItems;
		
    }
}
