/*
 * Binder for LabelGroup types that can be given a caption through setLabel.
 */
package app.view.core.state;

public interface Selector<T extends app.ui.layout.split.LabelGroup> extends app.ui.view.Binder<T> {

    void setLabel(CharSequence caption);

}
