package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Key whose factory is a CityScreen built around this key.
 */
public final class loadImages extends WrapperHost.Wrapper.WrapperKey {
    @Override
    public DialogHelper.DocumentPanelType createFactory() {
        return new CityScreen(this);
    }
}
