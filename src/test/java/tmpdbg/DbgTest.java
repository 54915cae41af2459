package tmpdbg;

import app.App;
import app.cache.task.LangSession;
import app.id.Uid;
import app.pending.CargoId;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.translation.ManageLocalesScreen;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
	public static void why(Widget b) {
		int x0 = b.computeParentHeight(0, 0), y0 = b.resolveSize(0, 0);
		float sx = (b.computeParentHeight(1000, 0) - x0) / 1000f, sy = (b.resolveSize(0, 1000) - y0) / 1000f;
		int left = Math.round((b.getW() / 2 - x0) / sx), top = Math.round((b.getHeight() / 2 - y0) / sy);
		System.out.println("DBG target " + b.getClass().getName() + " " + b.getW() + "x" + b.getHeight() + " screen " + left + "," + top + " s " + sx + "," + sy + " texts " + Steps.texts(b).replace('\n', '|'));
		java.util.List<Widget> chain = new java.util.ArrayList<>();
		for (Widget w = b; ; w = (Widget) w.getParent()) { chain.add(0, w); if (!(w.getParent() instanceof Widget)) { System.out.println("DBG root parent " + w.getParent()); break; } }
		int lx = left, ly = top;
		for (Widget w : chain) {
			lx -= w.getX(); ly -= w.getY();
			System.out.println("DBG level " + w.getClass().getName() + " pos " + w.getX() + "," + w.getY() + " " + w.getW() + "x" + w.getHeight() + " vis " + w.getVisibility() + " at " + lx + "," + ly + " getChild -> " + w.getChild(lx, ly));
		}
	}

	public static String label(Object w) {
		try {
			Object h = ((Button) w).getListener();
			java.lang.reflect.Field f = h.getClass().getDeclaredField("item"); f.setAccessible(true);
			return ((app.game.launch.MenuScreen.MenuItem) f.get(h)).label;
		} catch (Exception e) { return String.valueOf(w); }
	}

	public static void dump(Widget w, String ind) {
		System.out.println("DBG tree " + ind + w.getClass().getName() + " pos " + w.getX() + "," + w.getY() + " " + w.getW() + "x" + w.getHeight() + " vis " + w.getVisibility() + " " + (w.getChildCount() == 0 ? Steps.texts(w).replace('\n', '|') : ""));
		for (int i = 0; i < w.getChildCount() && ind.length() < 40; i++) if (w.getChildAt(i) != null) dump(w.getChildAt(i), ind + "  ");
	}

	@Test
	public void dbg() throws Exception {
		Steps.home();
		Frames.signIn("ana");
		app.cache.task.LangSession set = App.get().getNetwork().getCacheManager().getOrCreateSession(new CargoId(new Uid(System.nanoTime(), 1L)));
		ManageLocalesScreen.initialize(App.get(), set);
		Component manager = Steps.top();
		app.storage.StorageFile bundle = app.i18n.bundle.MessageBundle.bundleFileFor(app.nav.AppContext.get().storageFor(app.storage.StorageFile.StorageType.STORE_CONF, "upload/"), app.locale.AppLocale.DE);
		Frames.done(a -> app.i18n.bundle.MessageBundle.loadBundle(bundle, "greeting=Hallo {0}!", a));
		System.out.println("DBG bundle " + bundle);
		Steps.press(Frames.find(manager, Button.class, b -> b.getListener() instanceof app.ui.translation.UploadBundleAction));
		Frames.frames(40);
		System.out.println("DBG top " + Steps.top());
		dump(((app.ui.control.ButtonControl) Steps.top()).getLayer(), "");
	}
}
