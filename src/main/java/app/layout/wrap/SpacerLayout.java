package app.layout.wrap;

/**
 * Holds one child that its owner swaps with setChild, and keeps at least the given size each way
 * while it is empty (LayoutFactory.createSpacer).
 */
public class SpacerLayout extends MinSizeLayout {

	public SpacerLayout(int size) {
		super(size, size);
	}
}
