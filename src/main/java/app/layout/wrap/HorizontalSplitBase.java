package app.layout.wrap;

import app.ui.container.Widget;
import app.ui.view.base.BaseResolver;

/**
 * The row holder of the login status panel (DownloadsWatcher): one content widget kept at a
 * minimum height, laid out with the given resolver as MinSizeLayout does.
 */
public class HorizontalSplitBase extends MinSizeLayout {

    public HorizontalSplitBase(BaseResolver resolver) {
        super(resolver, null);
    }

    public void setContent(Widget content) {
        setChild(content);
    }

    /** Same as getHeight. */
    public int getH() {
        return getHeight();
    }
}
