/*
 * Keeps the list it is given, or a fresh empty list when given null, and appends each item whose
 * transfer begins; progress and end events leave the list unchanged.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;

/**
 * Transfer listener over a list of media items; a transfer that begins adds its item to the list.
 */
public class Luko_MediaListAdapter implements Luko_FilesSendListn {
    Context mContext;
    List<Luko_MediaItem> mMediaItems;
    boolean mIsSender;

    public Luko_MediaListAdapter(Context context, List<Luko_MediaItem> mediaItems, boolean isSender) {
        mContext = context;
        // A null list becomes an empty one so onBegin can always add to it; a given list is stored
        // as is, so additions show up in the caller's list too.
        mMediaItems = mediaItems == null ? new ArrayList<Luko_MediaItem>() : mediaItems;
        mIsSender = isSender;
    }

    @Override
    public void onBegin(Luko_MediaItem lukoMediaItem) {
        // No duplicate check: an item that begins twice is added twice.
        mMediaItems.add(lukoMediaItem);
    }

    @Override
    public void onProgress(Luko_MediaItem lukoMediaItem, long progress, long currentOffset) {
    }

    @Override
    public void onEnd(Luko_MediaItem lukoMediaItem) {
    }
}
