/*
 * Shows the total and free space of the app's internal files directory and of its external files
 * directory, and lets the user pick any openable file through the system picker. A picked content
 * URI is turned into a file path, and the file is appended to the static testlist, which
 * files_selected then shares. The path is also added to the shared Luko_LoadAllGetData.list_path,
 * and that list's size is written into Luko_LoadingActivity's selection counter. Other screens
 * read the picked files through SendData.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_LoadingActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_MpThreeItems;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_FragmFilez extends Fragment {
	LinearLayout btnGetStorage;
	/**
	 * Counts picks and sums their byte sizes; a recreated fragment gets a new instance, while the
	 * static lists keep their entries.
	 */
	Luko_MediaItem lukoMediaItem =new Luko_MediaItem();
	

    /**
     * Only matches the picker's result in onActivityResult to the request made in showChooser.
     */
    private static final int REQUEST_CODE_TO_GET_TREE = 554;
	static List<File>  files_selected = new ArrayList<File>();
	public static List<File> testlist = new ArrayList<File>();
	public static boolean file_onActivityShown = false;
	 private static final String ARG_POSITION = "position";
	 
	 public static Luko_FragmFilez newInstance(int position) {
        Luko_FragmFilez f = new Luko_FragmFilez();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
   
		 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // The last two arguments ensure LayoutParams are inflated
       View rootView = inflater.inflate(R.layout.luko_fragment_file, container, false);

        return rootView;
    }
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clears the video, image and music fragment flags held elsewhere before marking this
		// fragment as shown.
		Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
		Luko_LoadAllGetData.isImageFragment = false;
		Luko_LoadAllGetData.music_isMusicFragment  = false;
		
		file_onActivityShown = true;
		TextView tvAvailSdcard = (TextView)getActivity().findViewById(R.id.txt_availSdcard);
		TextView tvTotalSdcard = (TextView)getActivity().findViewById(R.id.txt_totalSdcard);
		TextView tvTotalPhone = (TextView) getActivity().findViewById(R.id.txt_totalphone);
		TextView tvavailPhone = (TextView) getActivity().findViewById(R.id.txt_availphone);
		btnGetStorage = (LinearLayout)getActivity().findViewById(R.id.liner_storage);
		// getTotalSpace and getFreeSpace report on the whole volume that holds each directory, not
		// on the directory's own use.
		long totalBytesInternal =new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getTotalSpace();
		long totalBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getTotalSpace();
		
		long availBytesInternal =new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
		long availBytesExternal = new File(getActivity().getExternalFilesDir(null).toString()).getFreeSpace();
		
		// The phone labels receive the external directory's figures and the sd card labels receive
		// the internal directory's.
		tvTotalPhone.setText("Total  = "+Luko_MpThreeItems.getHumanReadableSize(getActivity(), totalBytesExternal));
		tvTotalSdcard.setText("Total  = "+Luko_MpThreeItems.getHumanReadableSize(getActivity(), totalBytesInternal));
		
		tvavailPhone.setText("Available = "+Luko_MpThreeItems.getHumanReadableSize(getActivity(), availBytesExternal));
		tvAvailSdcard.setText("Available = "+Luko_MpThreeItems.getHumanReadableSize(getActivity(), availBytesInternal));
		
		
		btnGetStorage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					showChooser();
				}
			});
			
			
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("iamin", " File");
		
	}
	 @Override
    public void onStart() {
        super.onStart();
     
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       
    }
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
				case REQUEST_CODE_TO_GET_TREE:
				// Only a successful pick is handled; a cancelled picker or another request code
				// falls through to the superclass call.
				if ((getActivity()).RESULT_OK == resultCode) {
					if (data != null) {

						Uri uri = data.getData();


						try {
							// The return value is unused; a null URI throws here and the outer
							// catch tells the user.
							uri.getEncodedPath();
							
							// getRealPathFromURI may throw or return null; a null path makes the
							// File constructor throw, and either case ends in the toast below.
							final File file = new File(getRealPathFromURI(uri));
							// The file is added before the counters are updated, so if the inner
							// block fails it stays in testlist with no matching list_path entry or
							// count.
							testlist.add(file);
							
							
							 Log.i("iamin", "File Fragment file.getAbsolutePath() = "+file.getAbsolutePath()+ " path = "+file.getPath());

							// After this assignment files_selected and testlist are the same list,
							// so later picks also reach SendData.
							files_selected = testlist;
							
							// Any failure in counting or in updating the counter view is ignored,
							// and the pick still counts as added.
							try{
							lukoMediaItem.setSelectCount(lukoMediaItem.getSelectCount()+1);
							lukoMediaItem.setTotal_files_size(lukoMediaItem.getTotal_files_size()+new File(file.getAbsolutePath()).length());
							 // The URI is resolved a second time here rather than reusing the
							 // file's path.
							 Luko_LoadAllGetData.list_path.add(getRealPathFromURI(uri));
							Luko_LoadingActivity.btnSelectedCount.setText(""+Luko_LoadAllGetData.list_path.size());
							}catch (Exception e){

							}
							

						} catch (Exception e) {
							Toast.makeText(getActivity(), "The picked file could not be added", Toast.LENGTH_SHORT).show();
						}
					}
				} 

				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	private void showChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(intent, REQUEST_CODE_TO_GET_TREE);
		}
		catch (ActivityNotFoundException ex) {
		}
	}
	public static List<File> SendData(){
		return files_selected;
	}
	
	/**
	 * If the content resolver returns no cursor it falls back to the URI's own path; otherwise it
	 * reads the _data column of the first row, and the finally block closes the cursor even when
	 * that read throws. Exceptions reach the caller.
	 */
	private  String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContext().getContentResolver().query(contentURI, null, null, null, null);
        String result;
        if (cursor == null) {
            result = contentURI.getPath();
        } else { 
            cursor.moveToFirst(); 
            int idx = cursor.getColumnIndex("_data"); 
            try {
                result = cursor.getString(idx); 
            } finally {
                cursor.close();
            }
        }
        return result;
    }
	
	
	
}
