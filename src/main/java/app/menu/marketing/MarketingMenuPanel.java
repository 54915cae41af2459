/*
 * Builds the marketing menu as a view that forwards to a content object obtained from the default
 * form context under MenuContentBase.contentType. The factory registered for that type decides
 * which content is used; the two factories shown give content without or with a banner holder. The
 * constructor gives the content a MenuCloseListener and then builds it with the pack manager and
 * map store. Content shows a caption, a slider and a map list, plus a banner button when a holder
 * exists. Both the map button and the banner button call the close listener, which calls the
 * panel's Closer when one is set.
 */
package app.menu.marketing;

import app.game.context.GameContext;
import app.map.download.MapStore;
import app.bundle.download.ui.SheetStatsController;
import app.cache.pack.PackManager;
import app.graphics.texture.Texture;
import app.ui.dialog2.MenuButton;
import app.mesh.Mesh;
import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.emoticon.FontFactory;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.ImageElement;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.font.load.ViewFactory;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.advice.label.TextButton;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.Orientation;
import app.mesh.layout.VerticalGravity;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.ColorDrawable;
import app.layout.wrap.WeightedLinearLayout;

public class MarketingMenuPanel extends ForwardingView{
    /**
     * Optional; null until setCloser, and MenuCloseListener skips the close call while it is null.
     */
    public Closer closer;


    public static abstract class MenuContentBase extends ForwardingView.Base{
        /**
         * Shared key under which every ContentFactory registers, since ContentFactory.getType
         * returns it.
         */
        public static final OptionType contentType = new ContentFactoryType();

        public abstract void setListener(final CloseListener listener);

        /**
         * Called by the panel constructor after setListener and adds all widgets to the content.
         */
        public abstract void build(final PackManager util, final MapStore catalog);
        public interface CloseListener{
            void onClose();
        }

        public MenuContentBase(final FormContext context){
            super(context);
        }
    }

    public static class MarketingMenuContent extends MenuContentBase{
        /**
         * Null when made by DefaultContentFactory; build then stops before the banner.
         */
        public MarketingHolder panel;
        /**
         * Read without a null check by both button listeners, so it must be set before any click.
         */
        public CloseListener listener;
        /**
         * Vertical group with spacing 8, returned by getDelegate; made in the constructor so build
         * can add to it.
         */
        public WeightedLinearLayout container;

        public Widget getDelegate(){
            return this.container;
        }

        @Override
        public void setListener(final CloseListener listener){
            this.listener = listener;
        }

        @Override
        public void build(final PackManager util, final MapStore catalog){
            // The map button closes the menu through SelectionListener.
            MenuButton action = new MenuButton(MenuButton.ButtonKind.MAP);
            action.setClickListener(new SelectionListener(this));

            // The map list comes from the SheetStatsController factory registered under its TYPE,
            // with the map button, the pack manager and the catalog.
            SheetStatsController mapList = new SheetStatsController((SheetStatsController.SheetStatsFactoryBase)(Forms.DEFAULT_CONTEXT.obtain(SheetStatsController.SheetStatsFactoryBase.TYPE)), action, util, catalog);
            mapList.setHorizontal(app.mesh.layout.HorizontalAlign.LEFT, 5);
            mapList.setVertical(VerticalAlign.TOP, 8);
            // Stack of a centred caption, a horizontal slider, and a row holding the map list, a
            // 5-unit spacer and a download label.
            this.container.add(LayoutFactory.createVerticalStack(".-.", new Widget[]{LayoutFactory.bottomMargin(LayoutFactory.centerMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("DownloadableAdditionalContentETC[i18n]: Download additional maps and scenarios..."))), 5), new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL), LayoutFactory.createHorizontalStack("...", new Widget[]{mapList, LayoutFactory.createContainerOf(5), LayoutFactory.fillXMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Download[i18n]: Download") + "..."))})}));

            // When created by the default factory the holder is null; the banner is then left out
            // and only the map list is shown.
            if (this.panel == null) {
                return;
            }
            Texture downloadIcon = this.panel.getContent();
            PaddedElement preview = FontFactory.createSizedMargin(new ImageElement(downloadIcon, 42, 0, 100, 100), 2);

            OverlayGroup highlighted;
            // Normal and highlighted states share one overlay: the preview region, a colour layer
            // and a stretched second region of the same texture; every other state shows the plain
            // preview.
            OverlayGroup normal = highlighted = FontFactory.combineAll(new Mesh[]{preview, FontFactory.createSizedMargin(new ColorDrawable(1610612736), 2), new AlignedElement(new ImageElement(downloadIcon, 0, 30, 42, 48), HorizontalGravity.FILL_X, VerticalGravity.FILL_Y)});

            Button marketingButton = new MarketingListWidget(this, new TextButton(new TextButton.StyleConfig(Insets.none(), Offset.zero(), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_C_VIEW_L, 0, Point.zero(), highlighted, 0, Point.zero(), normal, 0, Point.zero(), preview, 0, Point.zero(), preview, 0, Point.zero(), preview, 0, Point.zero(), preview, 0, Point.zero(), preview)), preview);
            // Clicking the banner also closes the menu, through CloseAction.
            marketingButton.setListener(new CloseAction(this));

            this.container.add(LayoutFactory.createContainerOf(5));
            // The banner sits below the map list, after a 5-unit spacer, at a fixed 100x100.
            this.container.add(LayoutFactory.withFixedSize(marketingButton, 100, 100));
        }

        public MarketingMenuContent(final MarketingHolder panel){
            // Uses the default form context.
            this(Forms.DEFAULT_CONTEXT, panel);
        }

        public MarketingMenuContent(final FormContext context, final MarketingHolder panel){
            super(context);
            this.panel = panel;
            this.container = LayoutFactory.createVerticalGroup(8);
        }
    }

    public static abstract class ContentFactory implements FormFactory{
        public final OptionType getType(){
            // Final, so every ContentFactory subclass reports the same type.
            return MenuContentBase.contentType;
        }

    }

    public interface Closer{
        void close();
    }

    public static MarketingMenuPanel create(final GameContext catalog, final Closer closer){
        // The closer is set right after construction; it is only read when the menu closes.
        MarketingMenuPanel marketingMenu = new MarketingMenuPanel(catalog);
        marketingMenu.setCloser(closer);
        return marketingMenu;
    }

    public MarketingMenuPanel setCloser(final Closer closer){
        this.closer = closer;
        return this;
    }

    public MarketingMenuPanel(final GameContext catalog){
        // Content comes from whatever factory the default context holds for contentType, cast to
        // MenuContentBase.
        this(((MenuContentBase)Forms.DEFAULT_CONTEXT.obtain(MenuContentBase.contentType)), catalog);
    }

    public MarketingMenuPanel(final MenuContentBase content, final GameContext catalog){
        this(content, catalog.getServices().getPackManager(), catalog.getMapStore());
    }

    public MarketingMenuPanel(final MenuContentBase content, final PackManager packManager, final MapStore catalog){
        super(content);
        // The listener is set before build, so the buttons made in build can already reach it.
        content.setListener(new MenuCloseListener(this));
        content.build(packManager, catalog);
    }

}
