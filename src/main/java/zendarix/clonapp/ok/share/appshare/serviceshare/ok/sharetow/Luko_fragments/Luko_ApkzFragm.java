/*
 * Shows installed apps in a grid with a select-all toggle, and loads the list off the main thread.
 * onCreate starts a LoadAllData task that builds the app list and its adapter. Whichever of
 * onActivityCreated and onPostExecute runs second attaches the adapter to the grid, using the
 * shared Luko_LoadAllGetData.apps_createview flag and null checks on the views. After loading,
 * apps_refresh marks as selected each app whose path is already in the shared
 * Luko_LoadAllGetData.list_path. The latest fragment to reach onActivityCreated is kept in a
 * static field that getAppsFragment_obj returns.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_adapter.Luko_apkzAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_InstallApkz;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_AppList;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_searchfiles.Luko_LoadAllGetData;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ApkzFragm  extends Fragment{
	
	 /**
	  * The select-all state is kept in a field rather than in the views, so onActivityCreated can
	  * redraw the button and label to match after the views are recreated.
	  */
	 private boolean isChecked = false;
	 Button btnSelectedAll;
	 TextView tvSelected;
    GridView gvAppsList;
	/**
	 * Set in onActivityCreated to the instance whose views were created last; nothing here clears
	 * it.
	 */
	public static Luko_ApkzFragm lukoAppsFragment_obj = null;
	public static boolean app_onActivityShown =false;
	public Luko_apkzAdapter lukoAppAdapter_obj;
	private static final String ARG_POSITION = "position";
    List <Luko_AppList> lukoAppLists_array_obj;
	 ProgressBar pbVideos;
	 LoadAllData loadAllData;
	
	 /**
	  * Stores the position in the argument bundle, which the framework keeps when it recreates the
	  * fragment.
	  */
	 public static Luko_ApkzFragm newInstance(int position) {
        Luko_ApkzFragm f = new Luko_ApkzFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.i("iamin", " App");
			// The load starts in onCreate, before any views exist, so it may finish before or
			// after onActivityCreated; each of the two paths copes with either order.
			loadAllData = new Luko_ApkzFragm.LoadAllData();
			loadAllData.execute();
		}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load still running when the fragment goes away is cancelled, so it neither runs on
		// without an activity nor updates the old views.
		loadAllData.cancel(true);
	}
		 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // The last two arguments ensure LayoutParams are inflated
		
		 Log.i("iamin", " App view");
       View rootView = inflater.inflate(R.layout.luko_fragment_apps, container, false);
		
		
        return rootView;
    }
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 lukoAppsFragment_obj = this;
		 app_onActivityShown = true;
		 // The views are looked up through the activity rather than this fragment's root view, so
		 // they must already be in the activity's hierarchy when this runs.
		 tvSelected = (TextView) getActivity() .findViewById(R.id.text_AppSelectAll);
		 btnSelectedAll = (Button)  getActivity() .findViewById(R.id.checkbox_AppSelectAll);
		gvAppsList = (GridView)getActivity().findViewById(R.id.gridview_appslist);
		 	
		// Redraws the toggle from isChecked; after views are recreated with isChecked still true,
		// the button shows as checked and the label reads UnSelect All.
		if (isChecked == true) { 
							btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
							tvSelected.setText("UnSelect All");
						} else {
							
							btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
							tvSelected.setText("Select All");
						}
						
						
							// If this fragment's background load already finished, attach the adapter
							// now; otherwise onPostExecute attaches it.
							if (Luko_LoadAllGetData.apps_createview && lukoAppAdapter_obj != null) {
								gvAppsList.setAdapter(lukoAppAdapter_obj);
							
								btnSelectedAll.setVisibility(View.VISIBLE);
								
						
						}
						
					// Each click flips isChecked, calls selectAll or unselectAll on the adapter,
					// then calls notifyDataSetChanged so the visible cells redraw; the code makes
					// this button visible only once the adapter exists.
					btnSelectedAll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Log.i("iamin", " Audio clicked");
							if (isChecked == true) { 
								isChecked = false;
								btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
								Luko_ApkzFragm.this.lukoAppAdapter_obj.unselectAll();
								Luko_ApkzFragm.this.lukoAppAdapter_obj.notifyDataSetChanged();
								tvSelected.setText("Select All");
							} else {
								isChecked = true;
								btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
								Luko_ApkzFragm.this.lukoAppAdapter_obj.selectAll();
								Luko_ApkzFragm.this.lukoAppAdapter_obj.notifyDataSetChanged();
								tvSelected.setText("UnSelect All");
							}
						}
					});
		
		
	}
	/**
	 * Clears every app's selected flag, then sets it again for each app whose path equals an entry
	 * of list_path, comparing every app with every entry. For apps at paths a and b with list_path
	 * holding only b, only b ends up selected. It needs a non-null app list, adapter and
	 * list_path; onPostExecute checks the adapter and list_path before calling it, and the list is
	 * assigned before the adapter.
	 */
	public void apps_refresh(){
				for(int k=0;k<lukoAppLists_array_obj.size(); k++){
					lukoAppLists_array_obj.get(k).setIsAppSelected(false);
					}
				for(int i=0; i<lukoAppLists_array_obj.size(); i++){
				String path=lukoAppLists_array_obj.get(i).getApp_path();
				Log.i("iamini", " lukoAppLists_array_obj path = "+path);
				
				for(int j=0;j<Luko_LoadAllGetData.list_path.size(); j++){
				Log.i("iamini", " lukoAppLists_array_obj path = "+Luko_LoadAllGetData.list_path.get(j));
				if((Luko_LoadAllGetData.list_path.get(j).equals(lukoAppLists_array_obj.get(i).getApp_path()))){
					lukoAppLists_array_obj.get(i).setIsAppSelected(true);
						
				}
				}
				}
				lukoAppAdapter_obj.notifyDataSetChanged();
		
	}
	public static Luko_ApkzFragm getAppsFragment_obj(){
		return lukoAppsFragment_obj;
	}
	 private class LoadAllData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... voids) {
		try {
					// Any exception here is swallowed, which leaves the list and adapter null;
					// onPostExecute checks the adapter before refreshing and showing select-all.
					lukoAppLists_array_obj = new ArrayList<Luko_AppList>(Luko_InstallApkz.GetInstalledAppList(getActivity()));
							lukoAppAdapter_obj = new Luko_apkzAdapter(getActivity(), lukoAppLists_array_obj);

			
			
		}
		catch(Exception e){
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// Set before attaching, so a later onActivityCreated knows the adapter is ready. The views
		// are null while a restored fragment is detached; onActivityCreated attaches it then.
		Luko_LoadAllGetData.apps_createview = true;
		if (gvAppsList != null)
		gvAppsList.setAdapter(lukoAppAdapter_obj);
				if(Luko_LoadAllGetData.list_path!=null && lukoAppAdapter_obj!=null){
				Log.i("iamins", " App Fragment aoos_refresh");
				apps_refresh();
				
				}else{
				Log.i("iamins", " App Fragment aoos_refresh = list = "+Luko_LoadAllGetData.list_path+"  adapter = "+lukoAppAdapter_obj);
				}
		if (btnSelectedAll != null && lukoAppAdapter_obj != null)
		btnSelectedAll.setVisibility(View.VISIBLE);
		

		}

		}
}
