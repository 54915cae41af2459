/*
 * A layout condition whose test never passes, whatever layout it is given.
 */
package app.ui.layout.split;

public final class NeverFilter implements SplitFlowLayout.LayoutCondition {
    public NeverFilter() {
    }

    @Override
    public boolean test(SplitFlowLayout layout) {
        return false;
    }
}
