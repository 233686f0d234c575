/*
 * Property key names that the context-taking Luko_MediaItem Properties constructor reads for id,
 * size, path, title and total size.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model;

public class Luko_ReciveMediaItems {
    public String mId = "_id" ;
    public  String mSize = "_msize" ;
    public String mData = "_mdata" ;
    public String mTitle = "_mtitle" ;
    public String mTotalSize = "_mtptalsize";
    public String mBitmap = "_mbitmap";
}
