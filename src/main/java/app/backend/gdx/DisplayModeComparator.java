/*
 * Sorts a LibgdxDisplay's mode entries so the owner's first list entry comes first and the rest
 * ascend by width, then height.
 */
package app.backend.gdx;

import com.badlogic.gdx.Graphics;

import java.util.Comparator;

/**
 * Orders display mode entries: the first (current) mode first, then by width
 * and height.
 *
 */
public class DisplayModeComparator implements Comparator<LibgdxDisplay.DisplayModeEntry> {

	public final LibgdxDisplay owner;

	/** Creates a new instance. */
	public DisplayModeComparator(LibgdxDisplay owner) {
		this.owner = owner;
	}

	@Override
	public int compare(LibgdxDisplay.DisplayModeEntry a, LibgdxDisplay.DisplayModeEntry b) {
		// An identity check against the owner's list entry at index 0, not a size comparison.
		if (a == LibgdxDisplay.getDisplayModes(owner).get(0)) {
			return -1;
		} else if (b == LibgdxDisplay.getDisplayModes(owner).get(0)) {
			return 1;
		}

		Graphics.DisplayMode modeA = a.displayMode;
		Graphics.DisplayMode modeB = b.displayMode;

		if (modeA.width < modeB.width) {
			return -1;
		} else if (modeA.width == modeB.width) {
			if (modeA.height < modeB.height) {
				return -1;
			} else if (modeA.height == modeB.height) {
				return 0;
			}
		}

		// Reached when a is wider, or has equal width and is taller, e.g. 1920x1080 against
		// 1280x720 returns 1.
		return 1;
	}
}
