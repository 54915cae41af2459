package app.login;

import app.nav.AppContext;
import app.audio2.Audio2;
import app.graphics.texture.Texture;
import chat.commands.ChatView;
import app.chat.sync.SessionView;
import app.game.context.GameContext;
import app.account.status.ResultFilter;
import app.gfx.draw.align.Anchor;
import app.ui.layout2.AlphaWrapper;
import app.mesh.Mesh;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.VerticalThreeSplit;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.MaxSizeLayout;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.SpacerLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.feature.capture.Clock;
import app.ui.view.base.BaseUpdater;
import app.view.container.ContainerView;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.layout.split.SelectableGroup;
import app.font.load.ViewFactory;
import app.advice.label.TextButton;
import app.advice.label.LabelView;
import app.ui.scroll.TabLayout;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler that forwards chat view updates to its presenter.
 */
public final class MainPresenter extends AbstractSessionHandler {

	/**
	 * The chat tabs of this view.
	 */
	public enum Mode {
		/**
		 * Each constant's ordinal is used as an index into the presenter's chat list, so MAIN
		 * addresses the first chat and GAME the second.
		 */
		MAIN,
		GAME;

		public static final Mode ALL[] = Mode.values();
	}

	/**
	 * Callback for the view's UI.
	 */
	public interface MessageSink {
		/**
		 * Called when the text is updated.
		 * @param text The new text.
		 */
		void onText(String text);
	}

	public MessageSink listener;

	/**
	 * Instantiates this view manager.
	 */
	public MainPresenter(Presenter p) {
		super(p);
		// The presenter reports text changes back through this callback, which is bound to this
		// handler.
		p.setCallback(new ForwardingStringListener2(this));
	}

	public static MessageSink getListener(MainPresenter presenter) {
		return presenter.listener;
	}

	/**
	 * Updates the text of the chat at the position of the given mode.
	 *
	 * @param mode The chat to update.
	 * @param text The new text.
	 */
	public void updateMessage(Mode mode, String text) {
		getPresenter().updateMessage(mode, text);
	}

	public void setStatus(Mode mode, String status) {
		getPresenter().setStatus(mode, status);
	}

	/**
	 * Returns the presenter for this view.
	 *
	 * @return The presenter.
	 */
	public Presenter getPresenter() {
		// The session state passed to the constructor is the presenter, so this cast holds for
		// every instance.
		return (Presenter) super.getSessionState();
	}

	/**
	 * Expands the view once logged in, or records the time of the refresh.
	 */
	public void refresh() {
		getPresenter().refresh();
	}

	/**
	 * Pauses every chat view.
	 */
	public void pause() {
		getPresenter().pause();
	}

	/**
	 * Sets the listener notified of text updates.
	 *
	 * @param l The listener.
	 * @return This instance.
	 */
	public MainPresenter setListener(MessageSink l) {
		listener = l;
		return this;
	}

	/**
	 * Forwards to the presenter, which adds a chat for the session and rebuilds the tabs.
	 */
	public void addItem(SessionView m, ResultFilter p) {
		getPresenter().addItem(m, p);
	}

	/**
	 * Forwards to the presenter; a session that has no chat is ignored.
	 */
	public void removeItem(SessionView m) {
		getPresenter().removeItem(m);
	}

	public void setMessage(Mode mode, String message) {
		getPresenter().setMessage(mode, message);
	}

	public void setMessagePair(Mode mode, String message, String status) {
		getPresenter().setMessagePair(mode, message, status);
	}

	/**
	 * Presenter that displays the chat views of a {@link MainPresenter}.
	 */
	public static abstract class Presenter extends AbstractSessionHandler.SessionContext {
		public static final OptionType DEFAULT_TYPE = new MainPageType();

		/**
		 * Callback for a view's presenter.
		 */
		public interface Callback {
			/**
			 * Called with a new text.
			 *
			 * @param text The text.
			 */
			void onText(String text);
		}

		public abstract void setMessage(Mode mode, String message);

		public abstract void setMessagePair(Mode mode, String message, String status);

		/**
		 * Sets the callback of this presenter.
		 *
		 * @param cb The new callback to notify this view's presenter of events.
		 */
		public abstract void setCallback(Callback cb);

		/**
		 * Instantiates this presenter.
		 *
		 * @param c The dialog context for this presenter.
		 * @param gameContext  The current UI context.
		 */
		public Presenter(FormContext c, GameContext gameContext) {
			super(c, gameContext);
		}

		/**
		 * Removes the chat view of the given session.
		 *
		 * @param item The session to remove.
		 */
		public abstract void removeItem(SessionView item);

		/**
		 * Adds the specified item to this list of items to display.
		 *
		 * @param item The item to add.
		 * @param p    The filter of the item.
		 */
		public abstract void addItem(SessionView item, ResultFilter p);

		/**
		 * Updates the text of the chat at the position of the given mode.
		 *
		 * @param text The new text.
		 */
		public abstract void updateMessage(Mode mode, String text);

		public abstract void setStatus(Mode mode, String status);

		/**
		 * Expands the view once logged in, or records the time of the refresh.
		 */
		public abstract void refresh();

		/**
		 * Returns whether this view is expanded.
		 * @return true if this view is expanded.
		 */
		public abstract boolean isExpanded();

		/**
		 * Pauses every chat view.
		 */
		public abstract void pause();
	}

	public static abstract class TypedPanel implements Typed {
		final public OptionType getType() {
			return Presenter.DEFAULT_TYPE;
		}
	}

	/**
	 * Presenter showing the chats in tabs next to a pulsing chat button.
	 */
	public static class PresenterImpl extends Presenter {

		public Callback callback;

		/**
		 * Counts as narrow when no GUI exists yet or its width is under 1200.
		 */
		public static boolean isNarrow() {
			ContainerView guiState = LayoutFactory.getCachedPanel();
			return guiState == null || guiState.getW() < 1200;
		}


		public List<ChatView> chats;
		/**
		 * Starts at -1, meaning no tab is selected.
		 */
		public int selectedIndex;

		public LabelText label;
		public PlacementWidget placement;

		public SelectableGroup tabs;

		public MarginLayout margin;

		public Mesh smiley;

		public ChatView.ChatListener chatListener;
		/**
		 * Narrow screens start collapsed, which lets the chat button pulse until refresh expands
		 * the view.
		 */
		public boolean expanded = !isNarrow();

		/**
		 * Holds the time of the last collapsed refresh, from which the button pulse is timed.
		 */
		public long lastTime = Long.MIN_VALUE;

		public MaxSizeLayout container;

		/**
		 * The last count shown in the label next to the chat button.
		 */
		public int count;

		public Widget getDelegate() {
			return container;
		}

		public static Mesh getSmiley(PresenterImpl presenter) {
			return presenter.smiley;
		}

		public static boolean getExpanded(PresenterImpl presenter) {
			return presenter.expanded;
		}

		public static long getLastTime(PresenterImpl presenter) {
			return presenter.lastTime;
		}

		public static List getChats(PresenterImpl presenter) {
			return presenter.chats;
		}

		public static int getSelectedIndex(PresenterImpl presenter) {
			return presenter.selectedIndex;
		}

		public static LabelText getLabel(PresenterImpl presenter) {
			return presenter.label;
		}

		public static Callback getCallback(PresenterImpl presenter) {
			return presenter.callback;
		}

		public static SelectableGroup getTabs(PresenterImpl presenter) {
			return presenter.tabs;
		}

		public static int getCount(PresenterImpl presenter) {
			return presenter.count;
		}

		public static int setCount(PresenterImpl presenter, int count) {
			presenter.count = count;
			return count;
		}

		/**
		 * Whether the chats notify of new messages: ToggleActionHandler flips it, UpdatePagesListener
		 * hands it to every chat. Nothing turns it on before a click.
		 */
		public boolean notifying;

		public static boolean isNotifying(PresenterImpl presenter) {
			return presenter.notifying;
		}

		public static boolean setNotifying(PresenterImpl presenter, boolean notifying) {
			presenter.notifying = notifying;
			return notifying;
		}

		/** The game context this presenter's view was built in (its chat channel is there). */
		public GameContext getView() {
			return getConnection();
		}

		/**
		 * The label between the two images next to the chat button shows the count.
		 */
		public static LabelText getCountLabel(PresenterImpl presenter) {
			return presenter.label;
		}

		public static ChatView.ChatListener getChatListener(PresenterImpl presenter) {
			return presenter.chatListener;
		}

		public static boolean setExpanded(PresenterImpl presenter, boolean value) {
			presenter.expanded = value;
			return value;
		}

		public static int setSelectedIndex(PresenterImpl presenter, int index) {
			presenter.selectedIndex = index;
			return index;
		}

		public PresenterImpl(GameContext gameContext, ChatSkin chatSkin, TabSkin tabSkin) {
			this(Contexts.DEFAULT, gameContext, chatSkin, tabSkin);
		}

		/**
		 * Instantiates this presenter and generates the view that will be used by the presenter.
		 *
		 * @param c The dialog context for this presenter.
		 * @param gameContext  The current UI context.
		 */
		public PresenterImpl(FormContext c, GameContext gameContext, ChatSkin chatSkin, TabSkin tabSkin) {
			super(c, gameContext);

			final Texture mainGraphics = chatSkin.getTexture();

			smiley = new NinePatchElement(mainGraphics, 0, 20, 21, 40, 0, 15, 16, 40, false, false);

			final SpacerLayout spacer = LayoutFactory.createSpacer(8);
			final BaseUpdater updater = getContext().createScrollHandler();
			container = new ChatContainer(this, updater);
			container.setMaxHeight(310);
			container.setChild(spacer);
			// -1 until a tab is selected.
			selectedIndex = -1;

			final Insets labelInsets = Insets.none();
			final TextLayout headerFont = ViewFactory.getInstance().getDefaultTextSize();
			final TextStyle labelStyle = TextStyle.createDefault();
			labelStyle.setDarkShadow();
			final TextLayout labelFont = PaintedTextLayout.withPaint(headerFont, labelStyle);
			final Justification alignment = Justification.CENTRED;
			label = new LabelText(new LabelView(new LabelView.LabelAppearance(labelInsets, labelFont, -1, alignment, alignment)));

			final Mesh dots = new PaddedElement(new VerticalThreeSplit(mainGraphics, 40, 80, 0, 19, 20, 40, false), 4);
			final ImageElement icon = new ImageElement(mainGraphics, 81, 0, 22, 40);
			final TextButton buttonRenderer = new TextButton(new TextButton.StyleConfig(
					Insets.of(7, 0, 0, 0),
					Offset.of(44, 100),
					Margin.zero(),
					ViewFactory.getInstance().getButtonSound(),
					ViewFactory.getInstance().getDefaultTextSize(),
					ViewFactory.getInstance().getDefaultTextSize(),
					TextPlacement.TEXT_L_VIEW_L,
					-65536, Point.of(0, 0), dots,
					-65536, Point.of(0, 0), dots,
					-65536, Point.of(0, 0), dots,
					-65536, Point.of(0, 0), dots,
					-65536, Point.of(0, 1), dots,
					-65536, Point.of(0, 1), dots,
					-65536, Point.of(0, 0), EmptyDrawable.INSTANCE));
			final Button button = new PulseAnimation(this, buttonRenderer, icon);
			button.setIcon(Button.State.NORMAL, new AlphaWrapper(icon, -520093697));
			button.setIcon(Button.State.ROLLOVER, icon);
			button.setIcon(Button.State.PRESSED, icon);
			button.setClickListener(new SmileyClickListener(this));

			final Widget[] row = new Widget[3];
			row[0] = LayoutFactory.leftMiddle(button);
			final Widget[] column = new Widget[3];
			column[0] = LayoutFactory.createMeshDrawable(new ImageElement(mainGraphics, 103, 0, 41, 17));
			column[1] = label;
			column[2] = LayoutFactory.createMeshDrawable(new ImageElement(mainGraphics, 103, 17, 41, 17));
			row[1] = LayoutFactory.size(LayoutFactory.shrink(LayoutFactory.createPaddedPanel(LayoutFactory.align(LayoutFactory.createVerticalStack("...", column),
					Anchor.CENTER), 0, 4, -13, 0)), 45, 150);
			row[2] = LayoutFactory.createEmptyGrid();
			spacer.setChild(LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("..-", row), -40, 0, 20, 0));

			// the tab texture holds five equally wide tab images side by side
			final Texture tabGraphics = tabSkin.getTexture();
			// Each tab slice is a fifth of the texture width; a 500 pixel wide texture gives
			// slices starting at x 0, 100, 200, 300 and 400.
			final int tabWidth = tabGraphics.getW() / 5;
			final int tabHeight = tabGraphics.getHeight();
			placement = new ChatPlacement(this);
			final Insets tabPadding = Insets.of(10, 10, 5, 1);
			final Offset tabOffset = Offset.of(140, 28);
			final Margin tabMargin = Margin.of(3);
			final Audio2 defaultFont = ViewFactory.getInstance().getButtonSound();
			final TextLayout selectedFont = ViewFactory.getInstance().getDefaultTextSize();
			final TextStyle headerStyle = TextStyle.createDefault();
			headerStyle.setLightShadow();
			final TextStyle defaultStyle = TextStyle.createDefault();
			defaultStyle.setDarkShadow();
			final TextPlacement tabGravity = TextPlacement.TEXT_L_VIEW_L;
			final Point selectedSpace = Point.of(0, 0);
			final int x0 = tabWidth * 0;
			final int x1 = tabWidth * 1;
			// The first slice is the selected tab background; the later slices are its shadow, the
			// unselected background and shadow, and the pressed state.
			final NinePatchElement selectedBg = new NinePatchElement(tabGraphics, x0, x0 + 22, x0 + 29, x1, 0, 22, 25, tabHeight, true, true);
			final Point selectedShadowSpace = Point.of(0, 0);
			final int x2 = tabWidth * 2;
			final NinePatchElement selectedShadow = new NinePatchElement(tabGraphics, x1, x1 + 22, x1 + 29, x2, 0, 22, 25, tabHeight, true, true);
			final Point normalSpace = Point.of(0, 2);
			final int x3 = tabWidth * 3;
			final NinePatchElement unselectedBg = new NinePatchElement(tabGraphics, x2, x2 + 22, x2 + 29, x3, 0, 22, 25, tabHeight, true, true);
			final Point unselectedSpace = Point.of(0, 0);
			final int x4 = tabWidth * 4;
			final NinePatchElement unselectedShadow = new NinePatchElement(tabGraphics, x3, x3 + 22, x3 + 29, x4, 0, 22, 25, tabHeight, true, true);
			final NinePatchElement tabResponder = new NinePatchElement(tabGraphics, x4, x4 + 22, x4 + 29, tabWidth * 5, 0, 22, 25, tabHeight);
			final TabLayout tabLayout = new TabLayout(new TabLayout.TabLayoutStyle(
					6, 0, 0, 0, 1,
					tabPadding,
					tabOffset,
					tabMargin,
					defaultFont,
					selectedFont,
					headerStyle,
					defaultStyle,
					tabGravity,
					-1325400065,
					selectedSpace, selectedBg,
					-16777216,
					selectedShadowSpace, selectedShadow,
					-16777216,
					normalSpace, unselectedBg,
					-28672,
					unselectedSpace, unselectedShadow,
					tabResponder));
			tabs = new PagerFilter(this, tabLayout);

			margin = LayoutFactory.topMargin(tabs, -28);

			// Holds at most one chat per mode in the usual case, hence the small initial capacity.
			chats = new ArrayList<ChatView>(4);
			chatListener = new PasswordFieldWatcher(this, gameContext);

			// Only a user with a session gets its own chat up front; otherwise the list starts
			// empty.
			if (gameContext.getNetwork().getBaseManager().isLoggedIn()) {
				final List<ChatView> chatList = chats;
				final SessionView s = gameContext.getNetwork().getBaseManager().getLobby().getState();
				final ChatView myChatView = new ChatView(s);
				myChatView.setListener(chatListener);
				chatList.add(myChatView);
			}

			// Must run after the chats are filled and the placement and tabs are built, since it
			// reads all three.
			refreshTabs();

			// Replaces the spacer's child and caps the chat area at 310 pixels, the same as the
			// container.
			spacer.setChild(
					LayoutFactory.withMaxHeight(LayoutFactory.createPaddedPanel(placement, 5, 1, 5, 5), 310)
			);
		}

		@Override
		public void updateMessage(Mode mode, String text) {

			// The index is checked against the tab count, not the chat list. When only one chat
			// exists, refreshTabs adds no tabs, so this call does nothing.
			if(tabs.getChildCount() > mode.ordinal()) {
				chats.get(mode.ordinal()).setText(text);
			}
		}

		@Override
		public void setStatus(Mode mode, String status) {
			if(tabs.getChildCount() > mode.ordinal()) {
				chats.get(mode.ordinal()).setNotice(status);
			}
		}

		@Override
		public void setCallback(Callback cb) {
			this.callback = cb;
		}

		@Override
		public void addItem(SessionView s, ResultFilter p) {
			// Each added chat gets its own watcher bound to its session, unlike the user's own
			// chat, which shares chatListener.
			final ChatView e = new ChatView(s, p);
			e.setListener(new ServerStatusWatcher(this, s));
			chats.add(e);
			refreshTabs();
		}

		@Override
		public void removeItem(SessionView s) {
			// Compares sessions by identity and removes only the first match; tabs are rebuilt
			// only when something was removed.
			for (int i = 0; i < chats.size(); i++) {
				if (chats.get(i).getSession() == s) {
					chats.remove(i);
					refreshTabs();
					return;
				}
			}
		}

		@Override
		public void setMessage(Mode mode, String message) {
			if(tabs.getChildCount() > mode.ordinal()) {
				chats.get(mode.ordinal()).setStatus(message);
			}
		}

		@Override
		public void setMessagePair(Mode mode, String message, String status) {
			if(tabs.getChildCount() > mode.ordinal()) {
				chats.get(mode.ordinal()).setMessagePair(message, status);
			}
		}

		@Override
		public void refresh() {
			// The first refresh made while logged in expands the view and starts loading. Any
			// later call, or one made while logged out, only restarts the pulse timer.
			if (!expanded && this.getConnection().getNetwork().getBaseManager().isLoggedIn()) {
				expanded = true;
				this.getConnection().getSettings().getPanel().getSessionState().setLoading(true);
			} else
				lastTime = AppContext.getInstance().getTimeMillis();
		}

		@Override
		public boolean isExpanded() {
			return expanded;
		}

		@Override
		public void pause() {
			for (int i = 0; i < chats.size(); i++) {
				chats.get(i).pause();
			}
		}

		/**
		 * Clears the placement and tabs before rebuilding them, so nothing from the previous
		 * layout stays attached.
		 */
		public final void refreshTabs() {
			placement.setChild(null);
			tabs.removeAllChildren();
			// A single chat is shown directly, without a tab strip; zero or several chats go into
			// tabs.
			if (chats.size() == 1)
				placement.setChild(chats.get(0));
			else {
				for (int i = 0; i < chats.size(); i++)
					tabs.addItem(chats.get(i), PhoneNumberFacade.normalize(chats.get(i).getSession().name()));
				// Selects the newest tab. With no chats this passes -1.
				tabs.setSelection(tabs.getChildCount() - 1);
				placement.setChild(margin);
			}
		}
	}
}
