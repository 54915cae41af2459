/*
 * A layout condition whose test always passes, whatever layout it is given.
 */
package app.ui.layout.split;

public final class AlwaysFilter implements SplitFlowLayout.LayoutCondition {

    public AlwaysFilter() {
    }

    @Override
    public boolean test(SplitFlowLayout layout) {
        return true;
    }
}
