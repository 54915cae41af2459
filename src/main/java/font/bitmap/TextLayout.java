/*
 * Contract for measuring, breaking and drawing text with a font, with reference counting from
 * RefCounted. Range is a mutable pair that getBounds fills in place. Base supplies
 * findIndexForWidth on top of an implementation's own measureSpan.
 */
package font.bitmap;

import app.graphics.texture.Drawer;
import app.refcount.RefCounted;

public interface TextLayout extends RefCounted {

	TextLayout copy();
	int length();
	float getFontSize();

	int offsetOf(int index);

	int measureRange(int x, int y, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification);

	int measure(CharSequence text);

	int measureSpan(CharSequence text, int start, int end);

	void draw(Drawer drawer, CharSequence text, int color, int start, int end, int x, int y, Justification fallbackJustification, Justification justification);

	void draw(Drawer drawer, CharSequence text, TextStyle paint, int start, int end, int x, int y, Justification fallbackJustification, Justification justification);

	void getBounds(Range bounds, int color, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification);

	int measurePrefix(CharSequence buffer, int width);

	boolean isBreak(char c);

	int measureWidth(CharSequence charLeft);

	int findIndexForWidth(CharSequence text, int width);

	int indexBefore(CharSequence text, int offset);

	final class Range {

		public int start, end;

	}

	abstract class Base implements TextLayout {

		@Override
		public int findIndexForWidth(CharSequence text, int width) {
			final int length=text.length();

			// The whole text fits, so its length is returned without a search.
			if (measureSpan(text, 0, length)<=width) return length;

			// binary search over prefix lengths for the measured width
			int low=0;
			int high=length;

			// Assumes prefix widths grow with length. Example: prefixes 0 to 4 measure 0, 3, 6, 9,
			// 12 and width is 10; mid 2 gives 6, so low is 3; mid 3 gives 9, so low is 4; mid 4
			// gives 12, so high is 3; the loop ends.
			while (low<=high) {
				final int mid=(low+high)/2;
				final int measure=measureSpan(text, 0, mid);

				if (measure==width) return mid;

				if (measure>width) high=mid-1;
				else low=mid+1;
			}

			// high is the longest prefix that fits; it ends at -1 when even the empty prefix is
			// wider, as with a negative width and an empty prefix of 0.
			return high;
		}

	}

}
