/*
 * Fills a split layout with the new-game downloads page, and defines the listener interface that
 * the page reports to.
 */
package app.ui.menu;

import app.App;
import app.brush.shape.WorldState;
import app.bundle.download.ui.BundleListPresenter;
import app.id.Count;
import app.menu.marketing.MarketingMenuPanel;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

public final class MapDownloadsScreen {
    /**
     * The end side gets a Map Downloads caption and a marketing panel, whose action goes through a
     * RunnableDelegate for the listener. Then an Available Scenarios caption is appended, and a
     * bundle list is added as the start child. The bundle list's install results go to a
     * ScenarioLookupHandler for the same listener.
     */
    public static void showMapDownloads(SplitFlowLayout layout, MapDownloadsListener listener) {
        layout.addEndChildPlain(new TextCaption(PhoneNumberFacade.normalize("MapDownloads[i18n]: Map Downloads")));
        layout.addEndChildPlain(new SingleChildFrameLayout(MarketingMenuPanel.create(App.get(), new RunnableDelegate(listener))));
        layout.appendChild(new TextCaption(PhoneNumberFacade.normalize("AvailableScenarios[i18n]: Available Scenarios")));
        layout.addStartChild(new BundleListPresenter(App.get(), new ScenarioLookupHandler(listener)), true);
    }

    public interface MapDownloadsListener {
        /**
         * Called with the loaded world state, scenario digest and level after a listed scenario
         * has been installed and loaded.
         */
        void onScenarioSelected(WorldState game, PackDigest settings, Count level);
        void onBack();
    }
}
