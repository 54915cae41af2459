package app.login;

import app.account.status.User;
import app.layout.wrap.StackGroup;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextEditor;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * The messages panel: the server log (ROOT), private messages (PEER), the conference (CONF) and
 * the clan messages (CLAN), one tab each. One instance is shared; reload drops it so the next use
 * builds it again.
 */
public final class CommunicationPanel extends ForwardingView {

	public enum TabKind {
		ROOT,
		PEER,
		CONF,
		CLAN
	}

	/**
	 * Told when the user steps back out of the panel.
	 */
	public interface Listener {
		void onBack();
	}

	public static CommunicationPanel instance;

	public CommunicationPanel(CommunicationContent content) {
		super(content);
	}

	public static CommunicationPanel getInstance() {
		if (instance == null) {
			instance = new CommunicationPanel(new CommunicationContent(WrapperHost.defaultCache));
		}
		return instance;
	}

	/**
	 * Drops the shared panel; the next use builds it again.
	 */
	public static void reload() {
		instance = null;
	}

	/**
	 * Opens the private messages between the two users and shows the panel.
	 */
	public static void showTarget(User from, User to) {
		CommunicationPanel panel = getInstance();
		panel.getPanelManager().sender = from;
		panel.getPanelManager().showTab(TabKind.PEER, to, false);
		LayoutFactory.getCachedPanel().setActivePanel(panel);
	}

	public CommunicationContent getPanelManager() {
		return (CommunicationContent) getHost();
	}

	/**
	 * The panel's content: which tab shows which log, and the countdowns to the next preview and
	 * the next login retry.
	 */
	public static class CommunicationContent extends ForwardingView.Content {
		public final StackGroup root = new StackGroup(1);
		public TabKind tabKind = TabKind.ROOT;
		public Object key;
		public Object logSource;
		public User sender;
		public boolean pinned;
		public Widget firstPopup, secondPopup, thirdPopup;
		public TextEditor firstEditor, secondEditor, thirdEditor;
		/** Times (ms) at which the preview and the retry are due; 0 when none is due. */
		public long previewAt, retryAt;
		public long previewTime, retryTime;

		public CommunicationContent(FormContext form) {
			super(form);
		}

		@Override
		public Widget getDelegate() {
			return root;
		}

		public void showTab(TabKind kind, Object key, boolean pinned) {
			this.pinned = pinned;
			openLog(kind, key, logSource);
		}

		public void openLog(TabKind kind, Object key, Object source) {
			this.tabKind = kind;
			this.key = key;
			this.logSource = source;
		}

		/**
		 * Starts over on the root tab.
		 */
		public void restart() {
			openLog(TabKind.ROOT, null, logSource);
		}

		public static Object getLogSource(CommunicationContent c) {
			return c.logSource;
		}

		public static Widget getFirstPopup(CommunicationContent c) {
			return c.firstPopup;
		}

		public static Widget getSecondPopup(CommunicationContent c) {
			return c.secondPopup;
		}

		public static Widget getThirdPopup(CommunicationContent c) {
			return c.thirdPopup;
		}

		public static TextEditor getFirstEditor(CommunicationContent c) {
			return c.firstEditor;
		}

		public static TextEditor getSecondEditor(CommunicationContent c) {
			return c.secondEditor;
		}

		public static TextEditor getThirdEditor(CommunicationContent c) {
			return c.thirdEditor;
		}

		/** Seconds left until the preview is due, 0 when it is due or none is set. */
		public static void updatePreviewTime(CommunicationContent c) {
			c.previewTime = secondsLeft(c.previewAt);
		}

		public static long getPreviewTime(CommunicationContent c) {
			return c.previewTime;
		}

		/** Seconds left until the next login retry, 0 when it is due or none is set. */
		public static void updateRetryTime(CommunicationContent c) {
			c.retryTime = secondsLeft(c.retryAt);
		}

		public static long getRetryTime(CommunicationContent c) {
			return c.retryTime;
		}

		static long secondsLeft(long at) {
			long left = at - System.currentTimeMillis();
			return left > 0 ? (left + 999) / 1000 : 0;
		}
	}
}
