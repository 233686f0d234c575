/*
 * Declares three callbacks that each receive a Luko_MediaItem, with onProgress also given two long
 * values, progress and currentOffset.
 */
package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_classes;

import zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_model.Luko_MediaItem;

public interface Luko_FilesSendListn {
    void onBegin(Luko_MediaItem lukoMediaItem);
    void onProgress(Luko_MediaItem lukoMediaItem, long progress, long currentOffset);
    void onEnd(Luko_MediaItem lukoMediaItem);

}
