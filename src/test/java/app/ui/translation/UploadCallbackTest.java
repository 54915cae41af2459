package app.ui.translation;

import static org.junit.Assert.assertEquals;

import app.cache.task.LangSession;
import app.font.load.SkinHost;
import app.locale.AppLocale;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (locales, bundle upload): the strings of an uploaded bundle file are saved as the
 * translation of the file's locale in the managed set, and the upload's progress dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCallbackTest {

	@After
	public void tearDown() {
		ViewModel.Holder.setInstance(null);
	}

	@Test
	public void anUploadedBundleIsSavedForItsLocale() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		final List<String> saved = new ArrayList<>();
		// the selected set, with the lang server's save call recorded instead of sent
		LangSession set = new LangSession(null, null) {
			@Override
			public void putLocalized(Action callback, String text, AppLocale locale) {
				saved.add(locale + ":" + text);
				callback.onDone();
			}
		};
		final List<String> progress = new ArrayList<>();
		Dialogs.Progress dialog = new Dialogs.Progress() {
			public void close() { progress.add("closed"); }
			public void hide() { }
			public void dismiss() { }
			public void setMessage(CharSequence message) { }
		};
		UploadBundleAction upload = new UploadBundleAction(new ManageLocalesScreen.ManageLocalesView(set));

		new UploadCallback(new UploadBundleCallback(upload), AppLocale.DE, dialog).onSuccess("greeting=Hallo {0}!");

		assertEquals(List.of(AppLocale.DE + ":greeting=Hallo {0}!"), saved);
		assertEquals(List.of("closed"), progress);
	}
}
