/*
 * Factory registered under the countdown key that creates CountdownView wrappers for a given
 * cache, passing no font model.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class CountdownTypeFactory extends CountdownPanel.CountdownTypeBase {
    public final PanelViewType type;

    public CountdownTypeFactory(PanelViewType panelViewType) {
        this.type = panelViewType;
    }

    @Override
    public CountdownPanel.CountdownBase create(WrapperHost.WrapperCache view) {
        return new CountdownPanel.CountdownView(view, null);
    }
}
