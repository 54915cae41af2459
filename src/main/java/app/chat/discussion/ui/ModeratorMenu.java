/*
 * A forwarding view around a ModeratorMenuBase whose implementation stacks two panes in one list
 * layer. The upper pane is a kinetic scroller over a contact picker. The lower pane holds a header
 * row, an editor and a Select prompt. Settings and user are passed to both the picker and the
 * editor. setItem either opens the editor with the item's name in the header or closes it and
 * shows the prompt. ready() returns the menu to the list when the editor has state, and the outer
 * constructor binds the hosted screen's listener to this view.
 */
package app.chat.discussion.ui;

import app.ui.container.Widget;
import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.game.context.GameContext;
import app.ui.dialog2.TextPrompt;
import font.bitmap.TextLayout;
import font.bitmap.PaintedTextLayout;
import font.bitmap.Justification;
import font.bitmap.TextStyle;
import app.emoticon.FontFactory;
import app.ui.layout2.ImageCell;
import app.ui.layout2.EmptyDrawable;
import app.mesh.layout.Orientation;
import app.map.vector.Glyph;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.advice.label.TextButton;
import app.advice.label.LabelView;
import app.view.core.state.Ruler;
import app.mesh.Alignment;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.Margin;
import app.font.load.ViewFactory;
import app.ui.state.Visibility;
import app.ui.layout.value.TextPlacement;
import app.ui.container.Container;
import app.layout.wrap.MarginLayout;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.Button;
import app.ui.menu2.Slider;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class ModeratorMenu extends ForwardingView {

	public abstract static class ModeratorMenuType implements Forms.Type {

		@Override
		public final OptionType getType() {
			// Final, so every menu factory reports the one TYPE that ModeratorMenuBase creates.
			return ModeratorMenuBase.TYPE;
		}

	}

	public static abstract class ModeratorMenuBase extends ForwardingView.Base {

		public static final OptionType TYPE;

		public ModeratorMenuBase(FormContext context) {
			super(context);
		}

		public abstract void setSettings(GameContext settings);

		public abstract void setUser(User user);

		public abstract void setListener(Listener listener);

		public abstract void setItem(ScopeRef item);

		/**
		 * Closes the editor if it is open.
		 *
		 * @return {@code true} if the editor was open.
		 */
		public abstract boolean ready();

		public interface Listener {

			void setContent(String positionid);

			/** A link from the editor that the menu does not open itself; dropped unless taken. */
			default void onLink(String link) {
			}
		}

		static {
			// Created once, when ModeratorMenuBase is initialised.
			TYPE = new MenuTypeKey();
		}
	}

	public static class ModeratorMenuImpl extends ModeratorMenuBase {

		/**
		 * Receives two expanded children in the constructor: topContent first, then selectButton.
		 */
		public ListLayer root = new ListLayer(this, 2);

		/**
		 * Hidden from construction until a non-null item is set.
		 */
		public EditorPanel editor;

		/**
		 * The scroller around the picker, wrapped in a margin; ready() shows it again.
		 */
		public Widget topContent;

		/**
		 * Holds the stack of header row, editor and prompt, capped at 400 wide.
		 */
		public Widget selectButton;

		public GameContext gameContext;
		public User user;

		public KineticScroller scroller;
		/**
		 * The header: the label row stacked above a horizontal slider.
		 */
		public Widget layout;
		public TextPrompt prompt;

		public Listener listener;

		public ContactPicker picker;
		public LabelText label;

		/**
		 * The last non-null item set; a null item clears it.
		 */
		public ScopeRef item;

		public ModeratorMenuImpl() {
			this(Forms.DEFAULT);
		}

		public static Widget getHeader(ModeratorMenuImpl menu) {
			return menu.topContent;
		}

		public static Widget getList(ModeratorMenuImpl menu) {
			return menu.selectButton;
		}

		public static Widget getLoadingLabel(ModeratorMenuImpl menu) {
			return menu.layout;
		}

		public static GameContext getSettings(ModeratorMenuImpl menu) {
			return menu.gameContext;
		}

		public static User getUser(ModeratorMenuImpl menu) {
			return menu.user;
		}

		public static Listener getListener(ModeratorMenuImpl menu) {
			return menu.listener;
		}

		public static ContactPicker getPicker(ModeratorMenuImpl menu) {
			return menu.picker;
		}

		public static ScopeRef getItem(ModeratorMenuImpl menu) {
			return menu.item;
		}

		// The session and user under the names the link listener reads them by.
		public GameContext getGroup() {
			return gameContext;
		}

		public User getSession() {
			return user;
		}

		public Listener getListener() {
			return listener;
		}

		public Widget getDelegate() {
			return root;
		}

		public ModeratorMenuImpl(FormContext context) {
			super(context);

			// The picker's factory comes from this form's obtain call. Its delegate is a
			// RefreshBridge over this menu.
			ContactPicker.PickerFactoryBase picker = (ContactPicker.PickerFactoryBase) obtain(
					ContactPicker.PickerFactoryBase.defaultType);

			this.picker = new ContactPicker(picker);
			this.picker.setDelegate(new RefreshBridge(this));
			Ruler content = getContext().createGestureRecognizer();
			MarginLayout panelComponent = LayoutFactory.uniformMargin(this.picker, 2);
			this.scroller = new KineticScroller(content, Orientation.VERTICAL, false, panelComponent);
			topContent = LayoutFactory.uniformMargin(scroller, -2);
			root.addExpanded(topContent);

			// The editor reports to a ModeratorEditorListener bound to this menu.
			EditorPanel.EditorBuilder config = (EditorPanel.EditorBuilder) obtain(EditorPanel.EditorBuilder.TYPE);
			editor = new EditorPanel(config);
			editor.setListener(new ModeratorEditorListener(this));

			// One 32 by 32 cross glyph serves every image of the close button.
			Glyph crossGlyph = Glyph.glyphFor('\u00d7', 0.0F, 0.0F, 32.0F, 32.0F);

			final Insets leftInsets = Insets.zero();
			// The same cross is drawn in three colours, each one twice, followed by an empty
			// drawable, with zero insets and a 48 by 48 offset.
			TextButton.StyleConfig touch = new TextButton.StyleConfig(leftInsets, Offset.of(48, 48), Margin.zero(),
					ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getSmallTextSize(), ViewFactory.getInstance().getSmallTextSize(), TextPlacement.TEXT_C_VIEW_L,
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFB0B0B0), 8),
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFB0B0B0), 8),
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFF0F0F0), 8),
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFF0F0F0), 8),
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFFFFFFF), 8),
					0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(crossGlyph, 0xFFFFFFFF), 8),
					0, Point.zero(), EmptyDrawable.INSTANCE);

			TextButton buttonHeader = new TextButton(touch);
			Button menuButton = new Button(buttonHeader);
			// Clicks on the close button go to a ModeratorButtonListener for this menu.
			menuButton.setListener(new ModeratorButtonListener(this));

			final Insets labelInsets = Insets.zero();
			TextLayout font = ViewFactory.getInstance().getDefaultTextSize();
			TextStyle style = TextStyle.create();
			style.enable();
			LabelView.LabelAppearance labelHeader = new LabelView.LabelAppearance(labelInsets, PaintedTextLayout.withPaint(font, style),
					0xFF505050, Justification.CENTRED, Justification.CENTRED);

			LabelView labelSkin = new LabelView(labelHeader);
			label = new ModeratorLabel(this, labelSkin);

			// Row 0 holds an 8 spacer, the label in a faintly bordered padded box, and the close
			// button; row 1 holds a slider.
			Widget[] rows = new Widget[2];
			rows[0] = LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8),
					LayoutFactory.box(LayoutFactory.createBorderedBox(0x08FFFFFF, LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(label), 8, 8, 1, 1))),
					menuButton });
			rows[1] = new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL);
			layout = LayoutFactory.leftMiddle(LayoutFactory.createVerticalStack("..", rows));

			String prompt = PhoneNumberFacade.tr("Select[i18n]: Select") + "...";
			this.prompt = new TextPrompt(prompt);
			selectButton = LayoutFactory.withMaxWidth(LayoutFactory.createVerticalStack(".--", new Widget[] { layout, editor, this.prompt }),
					400);
			root.addExpanded(selectButton);
			// The menu starts as it is with no item: editor hidden and prompt shown.
			editor.setVisibility(Visibility.GONE);
			this.prompt.setVisibility(Visibility.VISIBLE);
		}

		/**
		 * Passing content as false selects the item without scrolling the picker to it.
		 */
		public static void selectItem(ModeratorMenuImpl menu, ScopeRef item, boolean content) {
			menu.setItem(item, content);
		}

		@Override
		public boolean ready() {
			// A non-null editor state counts as open.
			if (editor.getState() != null) {
				// setItem(null) hides the editor but leaves the panes as they are, so the next two
				// lines swap back to the list.
				setItem((ScopeRef) null);
				topContent.setVisibility(Visibility.VISIBLE);
				selectButton.setVisibility(Visibility.GONE);
				return true;
			}
			return false;
		}

		@Override
		public void setListener(Listener listener) {
			this.listener = listener;
		}

		@Override
		public void setSettings(GameContext settings) {
			// The session goes to the picker and to the editor's menu, as well as to this field.
			this.gameContext = settings;
			picker.setSession(settings);
			editor.setMenu(settings);
		}

		@Override
		public void setUser(User user) {
			// The user is also passed to the picker and set as the editor's target.
			this.user = user;
			picker.setUser(user);
			editor.setTarget(user);
		}

		@Override
		public void setItem(ScopeRef item) {
			// The one-argument form always scrolls the picker to the item.
			setItem(item, true);
		}

		public final void setItem(ScopeRef item, boolean content) {
			// The picker and editor are updated first, on every call including null.
			picker.setItem(item);
			editor.setItem(item);

			if (item != null) {
				editor.setVisibility(Visibility.VISIBLE);
				prompt.setVisibility(Visibility.GONE);
				if (content) {
					// The picker already holds the new item when its position is read here.
					scroller.jumpTo(picker.getPosition());
				}
				// Every selection shows the editor pane and labels it with the item's name.
				{
					topContent.setVisibility(Visibility.GONE);
					selectButton.setVisibility(Visibility.VISIBLE);
					String text = picker.getItemName(item);
					// A missing name leaves the label empty instead of being translated.
					label.setText(text != null ? PhoneNumberFacade.tr(text) : null);
				}
				this.item = item;

			} else {
				editor.setVisibility(Visibility.GONE);
				prompt.setVisibility(Visibility.VISIBLE);
				// The cast selects the CharSequence overload of setText.
				label.setText((CharSequence) null);
				this.item = null;
			}
		}

	}

	public MenuCallback callback;

	public interface MenuCallback {

		void setContent(String positionid);

	}

	public ModeratorMenu(ModeratorMenuBase screen) {
		super(screen);
		// The hosted screen's listener is set once here, to a HandlerAdapter over this view;
		// calling setListener on the screen later replaces it.
		screen.setListener(new HandlerAdapter(this));
	}

	public static MenuCallback getCallback(ModeratorMenu menu) {
		return menu.callback;
	}

	public boolean isReady() {
		// Returns true and swaps back to the list only when the editor was open.
		return getScreen().ready();
	}

	public ModeratorMenu setCallback(MenuCallback callback) {
		// Returns this so calls can be chained after construction.
		this.callback = callback;
		return this;
	}

	public ModeratorMenuBase getScreen() {
		return (ModeratorMenuBase) super.getHost();
	}

	public void setSettings(GameContext settings) {
		getScreen().setSettings(settings);
	}

	public void setUser(User user) {
		getScreen().setUser(user);
	}

	public void setItem(ScopeRef item) {
		getScreen().setItem(item);
	}
}
