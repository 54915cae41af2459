package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.cache.task.LangSession;
import app.font.load.SkinHost;
import app.i18n.bundle.MessageBundle;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.pending.PendingHandle;
import app.pending.Snapshot;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Started;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (locales, bundle export): exporting to a chosen folder downloads each translation of the
 * managed set and saves it there as its locale's bundle file.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportCallbackTest {

	@After
	public void tearDown() {
		ViewModel.Holder.setInstance(null);
	}

	@Test
	public void eachTranslationIsSavedAsItsLocalesBundle() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		// the selected set holds one translation (DE); the lang server's answer is given here
		LangSession set = new LangSession(null, null) {
			@Override
			public long getCacheSize() {
				return 1;
			}

			@Override
			public PendingHandle getEntry(long index) {
				PendingHandle entry = new PendingHandle(null);
				entry.setResolved(new Snapshot(new Snapshot.SnapshotId(null, AppLocale.DE)));
				return entry;
			}

			@Override
			public void loadLocalized(Callback<String> callback, AppLocale locale) {
				callback.onSuccess("greeting=Hallo {0}!");
			}
		};
		StorageFile folder = AppContext.get().storageFor(StorageFile.StorageType.STORE_CONF, "export/");
		ExportAction export = new ExportAction(new ManageLocalesScreen.ManageLocalesView(set));

		new ExportCallback(export).onSelected(new StorageFile[] {folder});

		StorageFile de = MessageBundle.bundleFileFor(folder, AppLocale.DE);
		ApplicationListener app = Started.start().getApplicationListener();
		for (long end = System.currentTimeMillis() + 10000; !de.exists() && System.currentTimeMillis() < end; Thread.sleep(10)) {
			app.render();
		}
		assertEquals("greeting=Hallo {0}!", Loader2.readText(de, MessageBundle.loaderOptions));
	}
}
