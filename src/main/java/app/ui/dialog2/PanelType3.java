/*
 * Key whose createFactory returns a new PanelFactory3 that holds this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class PanelType3 extends WrapperKey {
    @Override
    public LanguageChooser.LanguageChooserTypeBase createFactory() {
        return new PanelFactory3(this);
    }
}
