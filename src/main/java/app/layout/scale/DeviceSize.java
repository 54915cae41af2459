/*
 * Table of known screen sizes, each with a key, a short label, a description, a logical width and
 * height, and a physical width and height. find does an exact linear match on logical width and
 * height and returns null when nothing matches. fromDevice feeds find a DisplayController's width
 * and screen height. The five-argument constructor copies the logical size into the physical one,
 * so physical and logical differ only in the @2x entries.
 */
package app.layout.scale;

import app.feature.capture.DisplayController;

public enum DeviceSize {
	SIZE_520x820("Size520x820", "X-WVGA", "Mini Portrait+, *Phone", 520, 820),
	SIZE_800X480("Size800x480", "WVGA", "Mini Landscape, *Phone", 800, 480),

	SIZE_1280X720("Size1280x720", "HD 720", "YouTube 720p, Desktop, Desktop/Steam, Tablet (Android)", 1280, 720),
	/**
	 * Logical 1104x621 and physical 2208x1242, exactly twice each side; the next two entries
	 * follow the same pattern.
	 */
	SIZE_1104X621AT2X("Size1104x621@2x", "X-iPhone5.5", "Screenshot iPhone 5.5\" @ 50%", 1104, 621, 2208, 1242),
	SIZE_1344x621AT2X("Size1344x621@2x", "X-iPhone6.5", "Screenshot iPhone 6.5\" @ 50%", 1344, 621, 2688, 1242),
	SIZE_1366x1024AT2X("Size1366x1024@2x", "X-iPad12.9", "Screenshot iPad 12.9\" @ 50%", 1366, 1024, 2732, 2048);

	public static final DeviceSize[] ALL = DeviceSize.values();

	public final String key;
	public final String label;

	public final String description;

	public final int width;
	public final int height;

	public final int physicalWidth;
	public final int physicalHeight;

	DeviceSize(final String key, final String label, final String description, final int width, final int height) {
		this(key, label, description, width, height, width, height);
	}

	DeviceSize(
			final String key, final String label, final String description,
			final int width, final int height, final int physicalWidth, final int physicalHeight
	) {
		this.key = key;
		this.label = label;
		this.description = description;
		this.width = width;
		this.height = height;
		this.physicalWidth = physicalWidth;
		this.physicalHeight = physicalHeight;
	}

	public static DeviceSize[] getAll() {
		return (DeviceSize.ALL);
	}

	public int getHeight() {
		return height;
	}

	public int getPhysicalHeight() {
		return physicalHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getPhysicalWidth() {
		return physicalWidth;
	}

	public static DeviceSize fromDevice(final DisplayController device) {
		// A null device gives null.
		return (device != null ? DeviceSize.find(device.getWidth(), device.getScreenHeight()) : null);
	}

	/**
	 * Orientation matters and only logical sizes count. find(800, 480) gives SIZE_800X480, but
	 * find(480, 800) and find(2208, 1242) give null.
	 */
	public static DeviceSize find(final int width, final int height) {
		for (int i = 0; i < DeviceSize.getAll().length; i++) {
			if ((width == getAll()[i].getWidth()) && (height == getAll()[i].getHeight())) return getAll()[i];
		}
		return null;
	}

	@Override
	public String toString() {
		// For example, "WVGA @ 800x480 (Mini Landscape, *Phone)".
		return (label + " @ " + width + "x" + height + " (" + description + ")");
	}
}
