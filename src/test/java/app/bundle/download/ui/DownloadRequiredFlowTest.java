package app.bundle.download.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.bundle.download.PackId;
import app.map.download.BundleCache;
import app.ui.control.RadioGroup;
import app.ui.layout.split.SingleChildFrameLayout;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pack in the library goes on at once; a missing one shows the download-required dialog, whose Continue goes on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequiredFlowTest {

    @Test
    public void aMissingPackAsksFirstAndContinueGoesOn() throws Exception {
        Frames.menu();
        final int[] completed = {0};

        PackId shipped = ((BundleCache) App.get().getMapStore()).installedBundles.keyAt(0); // the map the app ships
        DownloadRequiredFlow.start(() -> completed[0]++, App.get(), shipped);
        assertEquals(1, completed[0]);

        int shown = Steps.shown();
        DownloadRequiredFlow.start(() -> completed[0]++, App.get(), PackId.create()); // the stand-in server has no such pack
        assertEquals(shown + 1, Steps.shown());
        RadioGroup shownDialog = (RadioGroup) Steps.top();
        DownloadRequiredFlow.DownloadRequiredDialog dialog = ((DownloadDialogListener) shownDialog.getCallback()).dialog;
        Frames.until(() -> dialog.message.getChild2() instanceof SingleChildFrameLayout); // "Cannot load bundle information."
        assertEquals(1, completed[0]);

        Steps.tap(shownDialog.itemList.get(0)); // Continue
        assertEquals(2, completed[0]);
    }
}
