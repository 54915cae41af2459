package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.font.load.SkinHost;
import app.game.menu.OptionsMenu;
import app.locale.AppLocale;
import app.ui.ColoredLabel;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (research): the abort dialog names the research it would drop, and forgets it on reset. */
@RunWith(RobolectricTestRunner.class)
public class AbortResearchDialogTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        AppLocale.defaultLocale = null;
    }

    @Test
    public void namesTheCurrentResearchUntilReset() throws Exception {
        AppLocale.setDefault(AppLocale.EN);
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        AbortResearchDialog dialog = new AbortResearchDialog(null, () -> { });
        Unit nation = new Unit();
        nation.currentTask = Invention.create("Bronze Working");

        dialog.setListener(nation);
        assertEquals("Abort research on Bronze Working? All progress will be lost!", text(dialog.messageLabel));

        dialog.reset();
        assertNull(dialog.target);
        assertNull(text(dialog.messageLabel));
    }

    static String text(ColoredLabel label) {
        CharSequence text = ((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText();
        return text == null ? null : text.toString();
    }
}
