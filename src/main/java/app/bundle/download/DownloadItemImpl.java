/*
 * Plain mutable holder for the six values a DownloadItem reports, filled either through create or
 * field by field by DownloadItemSerializer.readObject.
 */
package app.bundle.download;

import app.clock.sync.DateFormatter;
import app.version.SemanticVersion;

public final class DownloadItemImpl implements DownloadItem {
    public String id;

    public PackId packId;

    public SemanticVersion settings;

    public DateFormatter primaryImage;

    public DateFormatter secondaryImage;

    public String description;

    /**
     * Builds a new item from any DownloadItem's getter results, so the new item holds the same
     * references; the serializer's deepCopy relies on it.
     */
    public static DownloadItemImpl copyOf(DownloadItem source) {
        return create(source.getId(), source.getPackId(), source.getSettings(), source.getPrimaryImage(), source.getSecondaryImage(), source.getDescription());
    }

    @Override
    public PackId getPackId() {
        return packId;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public DateFormatter getSecondaryImage() {
        return secondaryImage;
    }

    @Override
    public DateFormatter getPrimaryImage() {
        return primaryImage;
    }

    @Override
    public SemanticVersion getSettings() {
        return settings;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets every field from the arguments without checks, so nulls pass through.
     */
    public static DownloadItemImpl create(String id, PackId packId, SemanticVersion settings, DateFormatter primaryImage, DateFormatter secondaryImage, String description) {
        DownloadItemImpl item = new DownloadItemImpl();
        item.id = id;
        item.packId = packId;
        item.settings = settings;
        item.primaryImage = primaryImage;
        item.secondaryImage = secondaryImage;
        item.description = description;
        return item;
    }
}
