/*
 * Builds a command bar of up to four icon buttons, plus a separate button above it that opens a
 * pause menu. The bar is filled from the highest button index down, so button0 comes last. The
 * constructor only stores the per-button arrays, and the widgets are made in createRoot, which
 * BasePanel.attach calls once the host is set. Afterwards, setButtonState switches buttons ON or
 * OFF. With five or more sizes, setExpanded and isExtendedLayout swap and test button3's two
 * icons. Clicks go to action objects that hold the panel, and PanelAction reads the tutorial
 * target through getIconResolver.
 */
package app.game.dialog;

import app.game.context.GameContext;
import app.glyph.error.RuntimeWrapperException;
import app.game.launch.GameLauncher;
import app.game.menu.PauseMenu;
import app.graphics.texture.Texture;
import app.image.Dimensions;
import app.layout.wrap.MinSizeLayout2;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Compass;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;
import app.tutorial.TutorialFactory;
import app.ui.container.BaseWidget;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.scroll.SimpleLayout;
import app.ui.state.WidgetState;
import app.ui.layouts.LayoutFactory;

/**
 * A panel with up to four command buttons and an extra button above them.
 * Addressing a button index other than 0 to 3 throws a {@link RuntimeWrapperException}.
 *
 */
@Deprecated
public abstract class ControlPanel extends BasePanel {
	/** Icon of the fourth button in the expanded state */
	public ImageElement offImage;
	/** Icon of the fourth button in the collapsed state */
	public ImageElement onImage;
	/** The wrapped extra button */
	public Widget content;
	/**
	 * Icon column for each button, read as sizes[i] * 40 in the icon texture. The length decides
	 * which buttons exist: 2 adds button1, 3 adds button2, 4 adds button3, and 5 gives button3 a
	 * second icon. sizes[0] is always read, so the array must not be empty.
	 */
	public int[] sizes;
	/**
	 * labels[i - 1] is the caption of button i, and button0 has none, so four buttons need three
	 * labels.
	 */
	public String[] labels;
	/**
	 * A non-null icons[i] wraps button i in a tutorial element. Entries up to the highest built
	 * button index are read.
	 */
	public ItemKey[] icons;
	public ItemKey extraIcon;
	/** Passed to the tutorial when the extra button is pressed */
	public TargetKey iconResolver;
	public PanelListener listener;
	/**
	 * button0 is always built by createRoot. button1 to button3 stay null when sizes is too short
	 * for them.
	 */
	public Button button0;
	public Button button1;
	public Button button2;
	public Button button3;
	/**
	 * Receives spacers and wrapped buttons in createRoot and becomes the single child of the
	 * framed layout.
	 */
	public WeightedLinearLayout commandList;
	
	interface PanelListener {
		void onOpen();

		void onClose();

		void onConfirm();

		void onBack();

		void onUpdate();
	}

	/**
	 * The arrays are kept by reference, not copied. No widget is built yet, because building needs
	 * the host.
	 */
	public ControlPanel(int[] sizes, String[] labels, ItemKey[] icons, ItemKey extraIcon, TargetKey iconResolver) {
		this.sizes = sizes;
		this.labels = labels;
		this.icons = icons;
		this.extraIcon = extraIcon;
		this.iconResolver = iconResolver;
		this.commandList = LayoutFactory.createHorizontalGroup(16);
	}

	/**
	 * Null until createRoot has run.
	 */
	public static Widget getCommit(ControlPanel panel) {
		return panel.content;
	}

	public static PanelListener getListener(ControlPanel panel) {
		return panel.listener;
	}

	public static TargetKey getIconResolver(ControlPanel panel) {
		return panel.iconResolver;
	}

	/**
	 * Refreshes the panel content.
	 *
	 */
	@Override
	public final void update() {
		super.update();
	}

	/**
	 * Compares by identity. Returns true only after setExpanded(true) has made the offImage
	 * instance button3's NORMAL drawable, and always false with fewer than five sizes.
	 */
	public boolean isExtendedLayout() {
		return ((this.sizes.length >= 5) && (this.button3.getStateDrawable(Button.State.NORMAL) == this.offImage));
	}

	public void setListener(PanelListener dispatcher) {
		this.listener = dispatcher;
	}

	/**
	 * Buttons 1 to 3 that were never built are skipped without error.
	 */
	public void setButtonState(int button, boolean enabled) {
		switch (button) {
		case 0:
			((BaseWidget)this.button0).setState(enabled ? WidgetState.ON : WidgetState.OFF);
			break;
		case 1:
			if (this.button1 != null) {
				this.button1.setState(enabled ? WidgetState.ON : WidgetState.OFF);
			}
			break;
		case 2:
			if (this.button2 != null) {
				this.button2.setState(enabled ? WidgetState.ON : WidgetState.OFF);
			}
			break;
		case 3:
			if (this.button3 != null) {
				this.button3.setState(enabled ? WidgetState.ON : WidgetState.OFF);
			}
			break;
		default:
			throw new RuntimeWrapperException("Button not available: " + button);
		}
	}

	/**
	 * true puts offImage on every state of button3, and false puts onImage. Does nothing with
	 * fewer than five sizes.
	 */
	public void setExpanded(boolean minify) {
		if (this.sizes.length >= 5) {
			this.button3.setAllStateDrawables(minify ? this.offImage : this.onImage);
			this.button3.setDrawable(minify ? this.offImage : this.onImage);
		}
	}

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	public final Widget createRoot() {
		Texture texture = getHost().getConfig().panelTexture();
		Insets padding = Insets.of(0, 0, 9, 17);
		// Only the height is fixed, taken from the panel texture.
		Offset size = Offset.of(0, ((Dimensions) texture).getHeight2());
		WidthAwareItem ratio = new WidthAwareItem(this, new SimpleLayout(new SimpleLayout.Config(
				padding, 
				size, 
				new HorizontalThreeSplit(texture, 0, 22, 93, 185, 0, ((Dimensions) texture).getHeight2(), true))));
		// Leading spacer. Each button below gets a 4 spacer before it and a 6 spacer after it.
		this.commandList.appendChild(LayoutFactory.createContainerOf(22));
		// Five or more sizes: button3 gets two 40x40 icons from columns sizes[3] and sizes[4] (for
		// example, sizes[3] = 2 gives x = 80). It starts on onImage and uses EndTurnAction.
		if (this.sizes.length >= 5) {
			this.commandList.appendChild(LayoutFactory.createContainerOf(4));
			Texture iconTexture = getHost().getConfig().iconTexture();
			this.onImage = new ImageElement(iconTexture, (this.sizes[3]) * 40, 0, 40, 40);
			Texture iconTexture2 = getHost().getConfig().iconTexture();
			this.offImage = new ImageElement(iconTexture2, (this.sizes[4]) * 40, 0, 40, 40);
			Texture text = getHost().getConfig().buttonTexture();
			this.button3 = new ButtonBarPanel(text);
			this.button3.setListener(new EndTurnAction(this));
			if (this.icons[3] != null) {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(TutorialFactory.create(this.icons[3], new ContainerWidget(this.button3, this.labels[2])), 1)));
			} else {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(new ContainerWidget(this.button3, this.labels[2]), 1)));
			}
			this.button3.setAllStateDrawables(this.onImage);
			this.commandList.appendChild(LayoutFactory.createContainerOf(6));
		} else if (this.sizes.length >= 4) {
			this.commandList.appendChild(LayoutFactory.createContainerOf(4));
			Texture text = getHost().getConfig().buttonTexture();
			Texture iconTexture2 = getHost().getConfig().iconTexture();
			ImageElement imageElement = new ImageElement(iconTexture2, (this.sizes[3]) * 40, 0, 40, 40);
			this.button3 = new ButtonBarPanel(text, imageElement);
			this.button3.setListener(new ConfirmAction(this));
			if (this.icons[3] != null) {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(TutorialFactory.create(this.icons[3], new ContainerWidget(this.button3, this.labels[2])), 1)));
			} else {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(new ContainerWidget(this.button3, this.labels[2]), 1)));
			}
			this.commandList.appendChild(LayoutFactory.createContainerOf(6));
		}
		if (this.sizes.length >= 3) {
			this.commandList.appendChild(LayoutFactory.createContainerOf(4));
			Texture text = getHost().getConfig().buttonTexture();
			Texture iconTexture2 = getHost().getConfig().iconTexture();
			ImageElement imageElement = new ImageElement(iconTexture2, (this.sizes[2]) * 40, 0, 40, 40);
			this.button2 = new ButtonBarPanel(text, imageElement);
			this.button2.setListener(new UndoAction(this));
			if (this.icons[2] != null) {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(TutorialFactory.create(this.icons[2], new ContainerWidget(this.button2, this.labels[1])), 1)));
			} else {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(new ContainerWidget(this.button2, this.labels[1]), 1)));
			}
			this.commandList.appendChild(LayoutFactory.createContainerOf(6));
		}
		// With UndoPanel's sizes {4, 0}, button1's icon is the column at x = 0 and its caption is
		// labels[0].
		if (this.sizes.length >= 2) {
			this.commandList.appendChild(LayoutFactory.createContainerOf(4));
			Texture text = getHost().getConfig().buttonTexture();
			Texture iconTexture2 = getHost().getConfig().iconTexture();
			ImageElement imageElement = new ImageElement(iconTexture2, (this.sizes[1]) * 40, 0, 40, 40);
			this.button1 = new ButtonBarPanel(text, imageElement);
			this.button1.setListener(new CancelAction(this));
			if (this.icons[1] != null) {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(TutorialFactory.create(this.icons[1], new ContainerWidget(this.button1, this.labels[0])), 1)));
			} else {
				this.commandList.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSpacing(new ContainerWidget(this.button1, this.labels[0]), 1)));
			}
			this.commandList.appendChild(LayoutFactory.createContainerOf(6));
		}
		// button0 uses the toolbar texture, has no label and is centred. With sizes[0] = 4, its
		// icon starts at x = 160.
		this.commandList.appendChild(LayoutFactory.createContainerOf(5));
		Texture text = getHost().getConfig().toolbarTexture();
		Texture iconTexture2 = getHost().getConfig().iconTexture();
		ImageElement imageElement = new ImageElement(iconTexture2, (this.sizes[0]) * 40, 0, 40, 40);
		this.button0 = new ToolbarPanel(text, imageElement);
		this.button0.setListener(new ResumeTask(this));
		if (this.icons[0] != null) {
			this.commandList.appendChild(LayoutFactory.centerMiddle(TutorialFactory.create(this.icons[0], this.button0)));
		} else {
			this.commandList.appendChild(LayoutFactory.centerMiddle(this.button0));
		}
		this.commandList.appendChild(LayoutFactory.createContainerOf(14));
		((SingleChildLayout) ratio).setChild(this.commandList);
		// The extra button's 88x88 image is cut from the panel texture at x = 185.
		ImageElement imageElement2 = new ImageElement(texture, 185, 0, 88, 88);
		GameContext context = GameLauncher.getGameContext();
		// The pause menu is built here around the host's main content, and PanelAction attaches it
		// only when the extra button is clicked.
		Widget content = getHost().createMainContent();
		PauseMenu pauseMenu = new PauseMenu(context, content);
		pauseMenu.setListener(new PauseTask(this));
		Texture text2 = getHost().getConfig().buttonTexture();
		Button button = new ShadowButtonBarPanel(this, text2, imageElement2);
		button.setListener(new PanelAction(this, pauseMenu));
		// The extra button is always passed through TutorialFactory.create with extraIcon and kept
		// at a fixed height of 19.
		this.content = LayoutFactory.withFixedHeight(LayoutFactory.withSpacing(TutorialFactory.create(this.extraIcon, button)), 19);
		MinSizeLayout2 child = LayoutFactory.createMinSizeBox(LayoutFactory.wrapAsWidget(ratio), 350, 99);
		// Final tree: the extra button on top, a 20 spacer, then a row holding the command bar (at
		// least 350 by 99) and a filler sized by SpacingCalculator.
		return LayoutFactory.createVerticalStack(
				"...", 
				this.content,
				LayoutFactory.createContainerOf(20),
				LayoutFactory.createHorizontalStack("..", 
						child, 
						new ProcessedSizeLayout(new SpacingCalculator(this, child))));
	}

}
