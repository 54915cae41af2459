/*
 * Factory that the PanelType3 key creates. It keeps that key and builds a new LanguageChooserImpl
 * bound to the given cache on each create call.
 */
package app.ui.dialog2;

import app.ui.dialog2.LanguageChooser.LanguageChooserBase;
import app.ui.dialog2.LanguageChooser.LanguageChooserImpl;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class PanelFactory3 extends LanguageChooser.LanguageChooserTypeBase {
    public final PanelType3 type;

    public PanelFactory3(PanelType3 type) {
        this.type = type;
    }

    @Override
    public LanguageChooserBase create(WrapperCache cache) {
        return new LanguageChooserImpl(cache);
    }
}
