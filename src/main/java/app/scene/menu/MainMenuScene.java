/*
 * Builds the main menu: a titled menu view holding two sliding zoom groups, one for the list of
 * menu entries and one for a scrollable game item panel, plus looping background music. getPreView
 * creates the view and both groups, and onNextChanged later fills them from a MenuScreen, so
 * getPreView must run first. The spacer widths and the list's minimum height are worked out at
 * layout time by small inner size sources that read the live widths of the view, the action group
 * and the cached panel. The music started in getPreView is released in onDestroy.
 */
package app.scene.menu;

import app.advice.label.TextButton;
import audio.music.background.AcousticMusicSource;
import audio.music.background.BackgroundMusicPlayer;
import app.emoticon.FontFactory;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextTruncator;
import app.game.launch.GameLauncher;
import app.game.launch.GameResource;
import app.game.launch.GameState;
import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.game.launch.PlayState;
import app.game.launch.StateLoad;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.layout.wrap.ProcessedMinSizeLayout;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.SizeSource;
import app.layout.wrap.StackGroup;
import app.layout.wrap.ZoomOverlayGroup;
import app.mesh.Mesh;
import app.mesh.layout.Compass;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.scroll.SimpleLayout;
import app.font.load.ViewFactory;
import easing.OvershootInterpolator;
import animation.SlideAnimation;

/**
 * Main menu scene.
 */
public abstract class MainMenuScene extends MenuState {

    /**
     * Created and started in getPreView; released and set back to null in onDestroy.
     */
    private BackgroundMusicPlayer music;
    private int sceneIndex, originX, originY, width, height;
    /**
     * Both stay null until getPreView runs, and onNextChanged and the size sources dereference
     * them, so calling those earlier throws a NullPointerException.
     */
    private ZoomOverlayGroup actionMenu, titleMenu;

    public MainMenuScene(MenuScreen menuFactory, int sceneId, int originX, int originY, int width, int height) {
        // isCompact is read while the superclass is built, so the choice between 3 and 53 follows
        // the panel size at construction time and is not updated later.
        super(GameResource.ResourceRegistry.find(MenuAssets.TYPE), 0, isCompact() ? 3 : 53, menuFactory);
        this.sceneIndex = sceneId;
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    /**
     * Compact when either side is small, e.g. a 1024x600 panel is compact because 600 <= 660, even
     * though 1024 > 980.
     */
    public static boolean isCompact() {
        return ((ContainerView) LayoutFactory.getCachedPanel()).getWidth() <= 980 ||
                ((ContainerView) LayoutFactory.getCachedPanel()).getHeight() <= 660;
    }

    @Override
    public final void onExit() {
        // Navigates back only when the next state's owner has a parent; otherwise exiting does
        // nothing here.
        if (getNextState().getOwner().hasParent()) {
            getNextState().navigateBack();
        }
    }

    public final int getSceneIndex() {
        return sceneIndex;
    }

    public final int getOriginX() {
        return originX;
    }

    public final int getOriginY() {
        return originY;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final MenuAssets getLayout() {
        return getResource();
    }

    public final ZoomOverlayGroup getActionMenu() {
        return actionMenu;
    }

    public final MenuScreen getControl() {
        return getNextState();
    }

    public final MenuScreen getControlSafe() {
        return getNextState();
    }

    @Override
    public MenuAssets getResource() {
        // The cast throws ClassCastException if the registered resource is not a MenuAssets.
        return (MenuAssets) super.getResource();
    }

    @Override
    public final Widget getPreView() {
        String title = AppContext.current().buildConfig().getAppName();
        // The title's width in the default text size is passed to MenuView along with the title,
        // so the measurement and the drawing use the same layout.
        int firstChunkWidth = ViewFactory.getInstance().getDefaultTextSize().measureWidth(title);
        MenuView menu = new MenuView(this, 8, firstChunkWidth, ViewFactory.getInstance().getDefaultTextSize(), title);
        OvershootInterpolator interpolator = OvershootInterpolator.SUBTLE;
        actionMenu = new ZoomOverlayGroup();
        SlideAnimation actionSlide = new SlideAnimation(interpolator, 0.4f, Compass.SOUTH);
        actionMenu.setZoomConfig(actionSlide);
        // The first row is a spacer sized by WidthOffsetCalc, then the padded action group, then
        // an empty filler grid.
        menu.appendChild(LayoutFactory.createVerticalGroup(LayoutFactory.createHorizontalStack("..-",
                new Widget[]{
                        new ProcessedSizeLayout(new WidthOffsetCalc(menu)),
                        LayoutFactory.createPaddedPanel(actionMenu, 0, 0, 20, 2),
                        LayoutFactory.createEmptyGrid(),
                })));

        // Title
        titleMenu = new ZoomOverlayGroup();
        SlideAnimation titleSlide = new SlideAnimation(interpolator, 0.5f, Compass.NORTH);
        titleMenu.setZoomConfig(titleSlide);
        // This local shadows the actionMenu field inside this method only; the field keeps the
        // zoom group, and this is just the title row. The title group gets a -25 left margin,
        // which ParentXOffset adds back.
        Widget actionMenu = LayoutFactory.createHorizontalStack("..-",
                new Widget[]{
                        new ProcessedSizeLayout(new ParentXOffset()),
                        LayoutFactory.leftMargin(titleMenu, -25),
                        LayoutFactory.createEmptyGrid(),
                });
        menu.appendChild(actionMenu);

        // Music
        AcousticMusicSource tm = new AcousticMusicSource(AppContext.getCurrent().getFile("scn_menu.mp3", true));
        // Music starts as soon as the view is built and loops until onDestroy releases it.
        music = BackgroundMusicPlayer.create(tm);
        music.setLooping(true);
        music.play();
        return menu;
    }

    @Override
    public final void onNextChanged(MenuScreen screen) {
        MenuAssets resource = getResource();
        Texture background = resource.getPanelSide();
        int count = screen.getItemCount();
        int margin = 2;
        // Two extra rows hold the 100x75 spacers appended before and after the items, e.g. 4 items
        // give 6 rows.
        int rows = count + margin;
        LayoutFactory.VerticalStack main = new ListBackgroundPainter(rows, background, screen);
        main.appendChild(LayoutFactory.createSizedContainer(100, 75));
        for (int i = 0; i < count; i++) {
            MenuScreen.MenuItem item = screen.getItem(i);
            TextLayout textLayout = ViewFactory.getInstance().getDefaultTextSize();
            TextLayout textLayout2 = textLayout;
            // Titles are cut to fit 60 in the default text layout before being handed to the
            // label.
            CharSequence x = TextTruncator.truncate(textLayout, item.getTitle(), 60);

            // Six state drawables come in pairs cut from the background at x=300, 400 and 500,
            // each 100x75 and tinted by the item id; the last two pairs shift the content by one
            // pixel down, and the final state has no drawable.
            Button itemWidget = new LabelWidget(new TextButton(new TextButton.StyleConfig(
                    Insets.of(0, 2, 7, 0),
                    Offset.of(100, 75),
                    Margin.zero(),
                    ViewFactory.getInstance().getButtonSound(),
                    textLayout,
                    textLayout2,
                    TextPlacement.TEXT_L_VIEW_L,
                    -3092272, Point.of(0, 0), FontFactory.createTinted(new ImageElement(background, 300, 0, 100, 75), item.getId()),
                    -3092272, Point.of(0, 0), FontFactory.createTinted(new ImageElement(background, 300, 0, 100, 75), item.getId()),
                    -3092272, Point.of(0, 0), FontFactory.createTinted(new ImageElement(background, 400, 0, 100, 75), item.getId()),
                    -3092272, Point.of(0, 0), FontFactory.createTinted(new ImageElement(background, 400, 0, 100, 75), item.getId()),
                    -3092272, Point.of(0, 1), FontFactory.createTinted(new ImageElement(background, 500, 0, 100, 75), item.getId()),
                    -3092272, Point.of(0, 1), FontFactory.createTinted(new ImageElement(background, 500, 0, 100, 75), item.getId()),
                    -16777216, Point.of(0, 0), EmptyDrawable.INSTANCE)),
                    textLayout, x);
            // The subtitle doubles as a widget id; only when it resolves to a mesh does that mesh
            // replace every state drawable, so a null subtitle or an unknown id keeps the tinted
            // images.
            String id = item.getSubtitle();
            if (id != null) {
                Mesh sub = resource.getWidget(id);
                if (sub != null) {
                    itemWidget.setAllStateDrawables(sub);
                }
            }
            itemWidget.setListener(new ItemClickHandler(item));
            Widget icon = item.getIcon();
            // A missing icon is replaced by an empty grid so every row keeps the same two-cell
            // shape.
            if (icon != null) {
                icon = LayoutFactory.createPaddedPanel(icon, 1, 0, 8, 0);
            } else {
                icon = LayoutFactory.createEmptyGrid();
            }
            icon = LayoutFactory.createRow(new Widget[]{itemWidget, LayoutFactory.withIcon(icon)});
            main.appendChild(icon);
        }
        // Bottom spacer matching the one above the items, which makes up the two extra rows.
        main.appendChild(LayoutFactory.createSizedContainer(100, 75));

        // Game Item
        int gap = 32;
        // Items are laid out with a 32-pixel gap, and selection changes are forwarded to the
        // screen.
        SplitFlowLayout column = new CheckToggleItem(gap, screen);
        column.setProcessor(new WideEnoughFilter());
        // The screen fills the column itself before it is wrapped and shown.
        screen.build(column);
        titleMenu.setContent(main);
        // The game item panel is a nine-patch frame with 35-pixel insets around a vertical kinetic
        // scroller, whose minimum size comes from HeightCalc.
        actionMenu.setContent(
                new SingleChildAdapterLayout(
                        new SimpleLayout(new SimpleLayout.Config(
                                Insets.of(35, 35, 35, 35),
                                Offset.of(0, 0), new NinePatchElement(
                                resource.getPanelMain(),
                                0, 76, 86, 160,
                                0, 76, 85, 160,
                                false, false))),
                        new ProcessedMinSizeLayout(
                                new KineticScroller(Orientation.VERTICAL,
                                        Boolean.FALSE,
                                        LayoutFactory.createVerticalGroup(column)),
                                new HeightCalc())));
    }

    @Override
    public void onDestroy() {
        // Superclass teardown runs before the music is released.
        super.onDestroy();
        // Clearing the field makes a second onDestroy a no-op instead of releasing the same player
        // twice.
        if (music != null) {
            music.release();
            music = null;
        }
    }

    @Override
    public Widget getPostView() {
        return null;
    }

    /**
     * Width of the spacer left of the action group: the group is centred when there is room for
     * two 300-pixel slots, otherwise pushed right from a 25-pixel margin.
     */
    private final class WidthOffsetCalc extends SizeSource.ZeroHeightSizes {
        private final MenuView node;

        WidthOffsetCalc(MenuView node) {
            this.node = node;
        }

        @Override
        public int getWidth() {
            int left = 25;
            int idealSize = 300;
            // Examples: 1000-300 gives extra 700 >= 600, so 350; extra 500 is below 600 but at
            // least 325, so 25+(500-300)/2=125; extra 200 gives 25.
            int extra = node.getWidth() - actionMenu.getWidth();
            if (extra >= idealSize + idealSize) {
                // Middle.
                return extra / 2;
            }
            if (extra >= idealSize + left) {
                return left + (extra - idealSize) / 2;
            }
            return left;
        }
    }

    private final class ParentXOffset extends SizeSource.ZeroHeightSizes {
        @Override
        public int getWidth() {
            // Reads the field, not the local in getPreView, so the title lines up with the action
            // group's parent; e.g. a parent at x=350 gives 275, and the title's -25 margin moves
            // it back to 250.
            return ((Widget) actionMenu.getParent()).getX() - 100 + 25;
        }
    }

    private final class ListBackgroundPainter extends LayoutFactory.VerticalStack {
        private final Texture background;
        private final MenuScreen items;

        ListBackgroundPainter(int rows, Texture background, MenuScreen items) {
            super(rows);
            this.background = background;
            this.items = items;
        }

        /**
         * Draws the frame before the children: the top cap from u=0, one tile from u=100 per item,
         * and the bottom cap from u=200, each 100x75. With 3 items the bottom cap lands at y=300.
         * The tile count is read from the screen at draw time, while the row count was fixed at
         * construction.
         */
        @Override
        public void attach(Recordable child) {
            // Top cap, one middle tile per item, bottom cap.
            ((Drawer) child).drawTexture(background, 0f, 0, 100f, 75f, 0f, 0f, 100f, 75f);
            int y = 75;
            for (int i = 0; i < items.getItemCount(); i++) {
                ((Drawer) child).drawTexture(background, 0f, y, 100f, 75f, 100f, 0f, 100f, 75f);
                y += 75;
            }
            ((Drawer) child).drawTexture(background, 0f, y, 100f, 75f, 200f, 0f, 100f, 75f);
            super.attach(child);
        }
    }

    private final class LabelWidget extends Button {
        private final TextLayout labelLayout;
        private final CharSequence label;

        LabelWidget(TextButton style, TextLayout labelLayout, CharSequence label) {
            super(style);
            this.labelLayout = labelLayout;
            this.label = label;
        }

        @Override
        public void attach(Recordable child) {
            super.attach(child);
            // Drawn after super.attach, so the truncated label sits over the button's background,
            // inside a 100x20 box at (0,6).
            labelLayout.draw(child, label, -3092272, 0, 6, 100, 20, Justification.POPULAR, Justification.POPULAR);
        }
    }

    private final class ItemClickHandler extends Button.Action {
        private final MenuScreen.MenuItem item;

        ItemClickHandler(MenuScreen.MenuItem item) {
            this.item = item;
        }

        @Override
        public void onClick() {
            // Clicking runs the item's own action; nothing else in this scene reacts to the click.
            item.getAction().run();
        }
    }

    private final class CheckToggleItem extends SplitFlowLayout {
        private final MenuScreen items;

        CheckToggleItem(int gap, MenuScreen items) {
            super(gap);
            this.items = items;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            items.onVisibilityChanged(selected);
        }
    }

    private final class WideEnoughFilter implements SplitFlowLayout.LayoutCondition {
        @Override
        public boolean test(SplitFlowLayout containerView) {
            // The condition holds only when the layout is at least 700 wide.
            return containerView.getWidth() >= 700;
        }
    }

    private final class HeightCalc extends SizeSource.ZeroHeightSizes {
        @Override
        public int getWidth() {
            // Minimum height of the scrollable item list.
            if (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() >= 800) {
                return 730;
            } else {
                return 460;
            }
        }
    }

    @Override
    public void onCreated(GameState previousState) {
        // The start sound plays only after a load or play state; other transitions go straight to
        // the superclass.
        if (previousState instanceof StateLoad || previousState instanceof PlayState)
            GameLauncher.ConfigStore.getAudioManager().playAcoustic(AppContext.getResources().open("scn_menu_begin.mp3"));
        super.onCreated(previousState);
    }
}
