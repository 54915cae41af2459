package app.ui.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import ai.runner.ui.SceneBase;
import app.game.launch.StateLoad;
import app.locale.AppLocale;
import app.maps.load.MapBuildRequest;
import app.nav.Stubs;
import app.storage.StorageFile;
import app.sync.bundle.Bundle2;
import app.sync.bundle.BundleEntry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (saved games): picking a saved game opens the loading scene for that save's file, which loads it in full. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesMenuTest {

    @After
    public void removeHost() {
        MenuHost.remove();
    }

    @Test
    public void pickingASaveOpensTheLoadingSceneForItsFile() {
        AppLocale.setDefault(AppLocale.EN);
        SavedGamesMenu saved = new SavedGamesMenu(new SinglePlayerPage.SinglePlayerPageFactory());
        MenuHost host = MenuHost.show(saved);
        StorageFile file = Stubs.stub(StorageFile.class);

        new SavedGameSelectListener(saved).onGameSelected(new BundleEntry<>(null, file, Stubs.stub(Bundle2.class)));

        SceneBase scene = (SceneBase) host.opened;
        assertSame(file, MapBuildRequest.getBuilder((MapBuildRequest) StateLoad.getCache(scene)));
        assertFalse(StateLoad.isSkipLoad(scene));
        assertSame(saved, host.getNextState());
    }
}
