/*
 * Drives the sender screen's progress display during a file transfer, through static callbacks
 * that reach the screen via Luko_SenderActivity.getSenderActivity_obj(). onBegin reveals the
 * progress widgets and labels the current file, looking up an installed app's label and icon when
 * the file's path carries a package name. onProgress moves the per-file bar and, once a file is
 * complete, appends a row for recognised extensions to the static list and calls updateList to
 * show it. onTotalProgress moves the batch bar from Luko_TestingSendindDataClient.SingleTransferMb
 * plus the current file's bytes. appName and appIcon on the activity carry state from onBegin to
 * onProgress, which clears them after an apk row, so for each file onBegin is expected to run
 * before onProgress.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_testing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_activities.Luko_SenderActivity;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes.Luko_ItemsVolumeGet;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_ReceiverAdapter;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections.Luko_Utils;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_recevingModel;
import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.R;

public class Luko_ProgressStatusShow {

/**
 * Set by onProgress and onTotalProgress; updateList builds its adapter with it, so it holds the
 * context from the most recent of those calls.
 */
static Context context; 

/**
 * Rows of completed files in the order they finished; this class only appends to it, and
 * updateList hands the adapter a copy of it.
 */
public static ArrayList<Luko_recevingModel> list = new ArrayList<Luko_recevingModel>();

/**
 * Replaced by a new adapter on every updateList call.
 */
static Luko_ReceiverAdapter adapter;

/**
 * The batch total label comes from the static Luko_MediaItem.getTotal_files_size(), not from
 * lukoMediaItem, while the name and size labels below come from lukoMediaItem.
 */
public static void onBegin(Context mContect, Luko_MediaItem lukoMediaItem) {
// hide  tab and show propress bar
		Luko_SenderActivity. getSenderActivity_obj().rb.setVisibility(View.GONE);
		Luko_SenderActivity. getSenderActivity_obj().pbTransfersFiles.setVisibility(View.VISIBLE);
		Luko_SenderActivity. getSenderActivity_obj().lvSendingReceivingData.setVisibility(View.VISIBLE);
	
		
		Luko_SenderActivity. getSenderActivity_obj().pbToatlSize.setVisibility(View.VISIBLE);
		
		Luko_SenderActivity. getSenderActivity_obj().tvAllItemSize.setText( " / " + Luko_ItemsVolumeGet.getHumanReadableSize(
				Luko_MediaItem.getTotal_files_size(), mContect));
		
		

// Any exception here, such as a path with fewer than four '/'-separated segments, is printed and
// dropped; since the split comes first, the name and size labels then keep their earlier text.
try {
	// show file name and file size
	String CurrentString = lukoMediaItem.mData;
	// For a path such as /data/app/org.sample.notes-2/base.apk the split gives "", data, app,
	// org.sample.notes-2, base.apk, so separated[3] split on '-' yields org.sample.notes as
	// seprated[0].
	String[] separated = CurrentString.split("/");
	
// the fourth path segment begins with the package name
String[] seprated = separated[3].split("-");
Log.i("iaminm", " seprated = "+seprated[0]);
	
	
	Luko_SenderActivity. getSenderActivity_obj().size_progres.setText(Formatter

			.formatFileSize(mContect, lukoMediaItem.mSize));
	Luko_SenderActivity. getSenderActivity_obj().name_progres.setText(lukoMediaItem.mTitle);
	String packageName = seprated[0]; 

	PackageManager packageManager = mContect.getPackageManager();
	// If no installed package has that name, NameNotFoundException leaves appName and appIcon
	// unchanged (null if onProgress cleared them after the previous apk), which sends onProgress
	// to read the apk file itself.
	try {
		Luko_SenderActivity. getSenderActivity_obj().appName = packageManager
				.getApplicationLabel(packageManager.getApplicationInfo(
						packageName,
						PackageManager.GET_META_DATA)).toString();
		Luko_SenderActivity. getSenderActivity_obj().appIcon = mContect.getPackageManager()
				
				.getApplicationIcon(seprated[0]);
	} catch (final PackageManager.NameNotFoundException
			e) {
		e.printStackTrace();
	}
} catch (Exception e) {
	e.printStackTrace();
}

	}

	/**
	 * Called repeatedly for one file with the bytes sent so far; each call at or past the file's
	 * size adds a row.
	 */
	public static void onProgress(Context mContext, Luko_MediaItem lukoMediaItem, long
			transferSize,

			long totalSize) {
context=mContext;

		try {
			// Long integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25. A zero totalSize
			// throws ArithmeticException, which the catch at the end absorbs, leaving the bar and
			// list as they were.
			Luko_SenderActivity. getSenderActivity_obj().pbTransfersFiles.setProgress((int) (((100 *
					transferSize) / totalSize)));
			

			int progress_check = (int) (((100 * transferSize) / totalSize));

			String ext = Luko_Utils.getFileExtension(lukoMediaItem.mData);
			// Truncation means 2047 of 2048 bytes gives 99, so rows are added only when
			// transferSize reaches totalSize; files whose extension is in none of the lists below
			// add no row.
			if (progress_check >= 100) {
				String pth = Environment.getExternalStorageDirectory()+"/SHAREALL";
				Log.i("iaminsz", "path  =  "+pth);

				if (ext.equalsIgnoreCase("apk")) {

					Log.i("iaminsz", "ext =  Apk 1049");
					// Both null means onBegin found no installed package for this file, so the
					// label and icon are read from the apk at mData instead.
					if (Luko_SenderActivity. getSenderActivity_obj().appIcon == null
							&&

							Luko_SenderActivity. getSenderActivity_obj().appName == null) {

String CurrentString = lukoMediaItem.mData;
String[] separated = CurrentString.split("/");

// The result is logged only; the file that is read is the one sent.
String[] seprated = separated[3].split("-");
Log.i("iaminsz", "when app name null seprated = "+seprated[0]);

						
						// read name and icon from the apk that was sent
						String APKFilePath = lukoMediaItem.mData;
						
					     PackageManager pm = mContext.getPackageManager();
					     // getPackageArchiveInfo parses the archive's manifest; sourceDir and
					     // publicSourceDir must point at the archive for loadIcon and loadLabel to
					     // read its resources. If the file cannot be parsed pi is null, and the
					     // resulting exception leaves this file without a row.
					     PackageInfo pi =
					    		 pm.getPackageArchiveInfo(APKFilePath,0); 
					     pi.applicationInfo.sourceDir = APKFilePath;
					     pi.applicationInfo.publicSourceDir = APKFilePath;
					     
					     Luko_SenderActivity. getSenderActivity_obj().APKicon = pi.applicationInfo.loadIcon(pm);
					     String AppName = pi.applicationInfo.loadLabel(pm).toString();
						
					     Luko_recevingModel model = new Luko_recevingModel();
						model.setText2( Formatter

								.formatFileSize(mContext,
										lukoMediaItem.mSize));
						
						model.setText1(AppName);
						model.setText3(lukoMediaItem.mData);
						model.setImg( Luko_SenderActivity. getSenderActivity_obj().APKicon);
                       
						list.add(model);
						
						updateList();
						
					} else {
						
						
						Log.i("iaminsz", "when app name not === null seprated = ");
						Luko_recevingModel model = new Luko_recevingModel();
						model.setText2(Formatter
								.formatFileSize(mContext,
										lukoMediaItem.mSize));
						
						model.setText1(Luko_SenderActivity. getSenderActivity_obj().appName);
						model.setText3(lukoMediaItem.mData);
						 model.setImg( Luko_SenderActivity. getSenderActivity_obj().appIcon);
	                       
						list.add(model);
						updateList();
					} // app name null
					
					// Clearing both after every apk row makes the null check above reflect only
					// the next file's onBegin lookup.
					Luko_SenderActivity. getSenderActivity_obj().appIcon = null;
					Luko_SenderActivity. getSenderActivity_obj().appName = null;
					
					                       /// Finish of apk exten
				} else if (ext.equalsIgnoreCase("jpeg")
						||
						
						ext.equalsIgnoreCase("png")
						
						|| ext.equalsIgnoreCase("bmp") ||
						
						ext.equalsIgnoreCase("gif") ||
						ext.equalsIgnoreCase("jpg")
								){
					// Image, audio and video rows show the file title with a stock icon per type
					// and keep mData as the row path.
					Log.i("iaminsz", "ext =  jpeg ");
					Luko_recevingModel model = new Luko_recevingModel();
					model.setText2(Formatter.formatFileSize(mContext, lukoMediaItem.mSize));
					model.setText1(lukoMediaItem.mTitle);
					model.setImg(mContext.getResources().getDrawable(
							R.drawable.image_icon));
					model.setText3(lukoMediaItem.mData);
					
				    list.add(model);
				    updateList();
                    

					} else if (ext.equalsIgnoreCase("aac") ||
							ext.equalsIgnoreCase("flac")
									||
									ext.equalsIgnoreCase("ogg") ||
									ext.equalsIgnoreCase(
									"mid") ||
									ext.equalsIgnoreCase(
											"mp3") ||
									ext.equalsIgnoreCase(
											"xmf") ||
									ext.equalsIgnoreCase(
											"wav")
											){
				Log.i("iaminsz", "ext =  falc ");
				Luko_recevingModel model = new Luko_recevingModel();
				model.setText2(Formatter
						.formatFileSize(mContext,
								lukoMediaItem.mSize));
				model.setText1(lukoMediaItem.mTitle);
				model.setText3(lukoMediaItem.mData);
				model.setImg(mContext.getResources().getDrawable(
						R.drawable.audio));
				list.add(model);
				updateList();
					
				} else if ( ext.equalsIgnoreCase("3gp") ||
						ext.equalsIgnoreCase("mp4") 
								|| ext.equalsIgnoreCase("webm")
								||
								ext.equalsIgnoreCase("mkv") ){

					Log.i("iaminsz", "ext =  3gp ");

					Luko_recevingModel model = new Luko_recevingModel();
					model.setText2(Formatter
							.formatFileSize(mContext,
									lukoMediaItem.mSize));
					model.setText1(lukoMediaItem.mTitle);
					model.setImg(mContext.getResources().getDrawable(
							R.drawable.audio_list_icon));
					model.setText3(lukoMediaItem.mData);

					list.add(model);
					updateList();

			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



/**
 * Returns the entry with the greatest lastModified time, or null when dirPath lists no entries or
 * is not a readable directory (listFiles returns null). Because the comparison is strict, a tie
 * keeps the entry met first in the array, whose order listFiles does not define; subdirectories
 * count as entries too.
 */
public static File getLatestFilefromDir(String dirPath){
    File dir = new File(dirPath);
    File[] files = dir.listFiles();
    if (files == null || files.length == 0) {
        return null;
    }

    File lastModifiedFile = files[0];
    for (int i = 1; i < files.length; i++) {
       if (lastModifiedFile.lastModified() < files[i].lastModified()) {
           lastModifiedFile = files[i];
       }
    }
    return lastModifiedFile;
}
	
/**
 * Rebuilds the whole adapter on the UI thread, because the transfer callbacks may run off it. It
 * gets a copy of the shared list taken here, so the list view never sees that list grow under it.
 */
public static void updateList(){
	Log.i("iaminsz", "  name = "+Luko_SenderActivity.getSenderActivity_obj().appName);
	final ArrayList<Luko_recevingModel> rows = new ArrayList<Luko_recevingModel>(list);
	
	
	Luko_SenderActivity. getSenderActivity_obj().runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			// context here is the one stored by the onProgress call that led to this update.
			adapter = new Luko_ReceiverAdapter(context, rows);
			Luko_SenderActivity. getSenderActivity_obj().lvSendingReceivingData.setAdapter(adapter);
		}
	});
}



	 public static void onTotalProgress(Context mContext, Luko_MediaItem lukoMediaItem
	 , long
			 mTransferredLength, long
				totalSize) {
	
context=mContext;

	// SingleTransferMb is added to the current file's bytes to give the running byte count for the
	// whole batch. A zero totalSize, as leaving the screen mid-send sets it, has no share to show.
	if (totalSize <= 0) {
		return;
	}
	// Worked example: SingleTransferMb 1,048,576 plus 524,288 of a 3,145,728-byte total gives
	// 157,286,400 / 3,145,728 = 50 percent, and the label shows 1,572,864 / 1,048,576 = 1.50 mb,
	// formatted with the default locale's decimal mark.
	Luko_SenderActivity.getSenderActivity_obj().pbToatlSize.setProgress((int) (((100 *
					(Luko_TestingSendindDataClient.SingleTransferMb +mTransferredLength)) / totalSize)));
	
	
	// show Total Data in mb
			Luko_SenderActivity.getSenderActivity_obj().tvItemSize.setText(" " +

					(String.format("%.2f", (double) ( (Luko_TestingSendindDataClient.SingleTransferMb +mTransferredLength)) / Math.pow(1024, 2)))+" mb");
		
		
		
Log.i("iaminstv", "OnTotalProgress  SingleTransferMb data  = "+Luko_TestingSendindDataClient.SingleTransferMb);
	 }

}
