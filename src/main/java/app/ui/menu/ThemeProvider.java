/*
 * Supplies the two rich documents for a proxy building screen in the guide: the default game
 * manual first and the default FAQ second.
 */
package app.ui.menu;

import app.plan.codec.node.GameManual;
import app.richtext.RichDocument;
import app.proxy.ui.ProxyBuildingScreen;

public class ThemeProvider implements ProxyBuildingScreen.ProxyPairSource {
    public final GuideMenu guide;

    public ThemeProvider(GuideMenu guide) {
        this.guide = guide;
    }

    @Override
    public RichDocument getFirstProxy() {
        return GameManual.defaultManual();
    }

    @Override
    public RichDocument getSecondProxy() {
        return GameManual.defaultFaq();
    }
}
