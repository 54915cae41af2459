package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.App;
import app.cache.task.LangSession;
import app.i18n.bundle.MessageBundle;
import app.id.Uid;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.pending.CargoId;
import app.storage.StorageFile;
import app.ui.container.Component;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (locales, bundle upload and export): in the Admin... locale manager, an uploaded bundle
 * file's strings are saved on the lang service as the translation of the file's locale in the
 * selected set, and Download Bundles... saves each translation of the set in a chosen folder as
 * its locale's bundle file.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCallbackTest {

	@Test
	public void anUploadedBundleIsSavedForItsLocaleAndExported() throws Exception {
		Frames.menu();
		Frames.signIn("ana");
		// the selected set: a translation file of the started app's lang service, with a DE translation
		LangSession set = App.get().getNetwork().getCacheManager().getOrCreateSession(new CargoId(new Uid(System.nanoTime(), 1L)));
		Frames.done(a -> set.flushLocales(a, AppLocale.DE));
		Frames.until(() -> set.getEntryFor(AppLocale.DE) != null);
		ManageLocalesScreen.initialize(App.get(), set); // what Admin... opens: the translation screen builds it disabled, so no user reaches it
		Component manager = Steps.top();
		StorageFile bundle = MessageBundle.bundleFileFor(AppContext.get().storageFor(StorageFile.StorageType.STORE_CONF, "upload/"), AppLocale.DE);
		Frames.done(a -> MessageBundle.loadBundle(bundle, "greeting=Hallo {0}!", a));

		// Upload Bundle...: the file picked in its file selector
		new UploadBundleCallback((UploadBundleAction) Frames.find(manager, Button.class, b -> b.getListener() instanceof UploadBundleAction).getListener()).onSelected(new StorageFile[] {bundle});
		Frames.until(() -> Steps.texts(Steps.top()).contains("Upload Successful"));
		assertEquals("greeting=Hallo {0}!", Frames.<String>answer(c -> set.loadLocalized(c, AppLocale.DE)).trim()); // the file's lines

		// Download Bundles...: the folder picked in its file selector
		StorageFile folder = AppContext.get().storageFor(StorageFile.StorageType.STORE_CONF, "export/");
		new ExportCallback((ExportAction) Frames.find(manager, Button.class, b -> b.getListener() instanceof ExportAction).getListener()).onSelected(new StorageFile[] {folder});
		StorageFile de = MessageBundle.bundleFileFor(folder, AppLocale.DE);
		Frames.until(de::exists);
		assertEquals("greeting=Hallo {0}!", Loader2.readText(de, MessageBundle.loaderOptions).trim());
	}
}
