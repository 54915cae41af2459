package app.login;

import app.locale.AppLocale;
import app.nav.AppContext;
import app.nav.Stubs;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.view.container.ContainerView;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The login tests' host, as the start sets it up: no signed-in chat account, the English locale, the
 * UI context and the screen's panel; work handed to the app's executor is kept in the given list.
 */
final class LoginHost {

	private LoginHost() {
	}

	/** The platform's display, when a test gives one; else one that answers defaults. */
	static Object display;

	static void install(List<Object> executed) {
		final app.logging.Logger quiet = Stubs.stub(app.logging.Logger.class);
		// An English phone: the user manager sizes its caches from it.
		final app.distribution.AppConfig phone = (app.distribution.AppConfig) Proxy.newProxyInstance(
				app.distribution.AppConfig.class.getClassLoader(), new Class<?>[] {app.distribution.AppConfig.class},
				(proxy, method, args) -> method.getName().equals("getLocale") ? AppLocale.EN
						: method.getReturnType() == boolean.class ? false : null);
		AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
				new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getChatContext": return null;
						case "getCursor": return quiet;
						// On the render thread: dialogs open at once.
						case "isHidden": return true;
						case "isDebug": return false;
						case "getAppConfig": case "getConfig": return phone;
						case "getDisplay": return display != null ? display : Stubs.stub(app.feature.capture.DisplayBase.class);
						case "execute": executed.add(args[0]); return null;
						case "currentTimeMillis": return System.currentTimeMillis();
						case "monotonicNanos": return System.nanoTime();
						// Notices to the platform (proxy refresh, ...) pass; other parts of it answer defaults.
						default:
							if (method.isDefault()) return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
							if (method.getReturnType() == void.class) return null;
							if (method.getReturnType().isInterface()) return Stubs.stub(method.getReturnType());
							throw new UnsupportedOperationException(method.getName());
					}
				}));
		AppLocale.setDefault(AppLocale.EN);
		ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
		LayoutFactory.cachedPanel = new ContainerView(ViewModel.Holder.getInstance().createCanvasState(), false);
	}

	static void remove() {
		display = null;
		LayoutFactory.cachedPanel = null;
		ViewModel.Holder.setInstance(null);
		AppLocale.defaultLocale = null;
		AppContext.setGame(null);
	}
}
