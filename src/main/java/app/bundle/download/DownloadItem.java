package app.bundle.download;

import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

/**
 * Read-only view of a download item, stored with DownloadItemSerializer.
 */
public interface DownloadItem {
    AbstractSerializer<DownloadItem> SERIALIZER = new DownloadItemSerializer();

    String getId();

    PackId getPackId();

    SemanticVersion getSettings();

    DateFormatter getPrimaryImage();

    DateFormatter getSecondaryImage();

    String getDescription();

    /** The pack's title, as the room row shows it: the item's id, which a download item reports as its name. */
    default String getTitle() {
        return getId();
    }
}
