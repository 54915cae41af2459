/*
 * BaseTracker for SplitFlowLayout types that also reports one index.
 */
package app.view.core.state;

public interface Cell<T extends app.ui.layout.split.SplitFlowLayout> extends app.ui.view.base.BaseTracker<T> {

    int getIndex();

}
