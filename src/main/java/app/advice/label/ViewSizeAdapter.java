package app.advice.label;

import app.text.markup.Decoration;

/**
 * Decoration whose sizes are taken from the owning BasicInputUi.
 */
public class ViewSizeAdapter extends Decoration.BaseDecoration {

    /** The owner providing the sizes */
    public final BasicInputUi owner;

    public ViewSizeAdapter(BasicInputUi right) {
        owner = right;
    }

    /**
     * @return the wrap width of the text in context
     */
    @Override
    public int getWrapWidth() {
        // The wrap width is the owner's minimum width.
        return BasicInputUi.getMinWidth(owner);
    }

    /**
     * @return the flags taken from the owner
     */
    @Override
    public int getFlags() {
        // The owner's minimum height is reported as the flags value.
        return BasicInputUi.getMinHeight(owner);
    }

    /** @return true */
    @Override
    public boolean isLinked() {
        return true;
    }
}
