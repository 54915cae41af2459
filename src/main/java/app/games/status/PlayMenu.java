/*
 * Builds the play menu. A wrapper view forwards to a component created through the form context's
 * option type, and that component lays out a single-player button above an optional list of
 * hotseat and LAN rows. The wrapper registers its selection listener on the component before
 * populating it, and it stores the Action that getOnSelect exposes. The component type is held in
 * a static field, and PlayMenuType supplies the factory that builds the panel from the menu
 * texture.
 */
package app.games.status;

import app.emoticon.FontFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.container.Widget;
import app.advice.label.TextButton;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;

/**
 * Menu node representing actions for the play flow.
 */
public class PlayMenu extends ForwardingView {
    /**
     * Null until setOnSelect is called; read through getOnSelect.
     */
    public Action onSelect;

    public PlayMenu(boolean showHotseat, boolean showConnectToServer) {
        // Creates the component from the default form context using the shared type. The cast
        // expects that type's factory to return a PlayMenuComponent, as PlayMenuCreator does.
        this((PlayMenuComponent) FormContext.DEFAULT.create(PlayMenuComponent.type), showHotseat, showConnectToServer);
    }

    public static Action getOnSelect(PlayMenu menu) {
        return menu.onSelect;
    }

    public PlayMenu(PlayMenuComponent wrapped, boolean showHotseat, boolean showConnectToServer) {
        super(wrapped);
        // The listener is attached before populate, so it is already in place when any rows are
        // added.
        wrapped.setListener(new MenuSelectListener(this));
        wrapped.populate(showHotseat, showConnectToServer);
    }

    /**
     * Registers the callback triggered after selecting a menu entry.
     *
     * @param action callback receiver, may be {@code null}
     * @return this instance for chaining
     */
    public PlayMenu setOnSelect(Action action) {
        this.onSelect = action;
        return this;
    }

    /**
     * Callback fired when the user selects an option.
     */
    public interface Action {
        void invoke();
    }

    public abstract static class PlayMenuComponent extends ForwardingView.Base {
        /**
         * A single instance is shared by every component, and PlayMenuTypeBase reports it as its
         * type.
         */
        public static final OptionType type = new PlayMenuType();

        public PlayMenuComponent(FormContext context) {
            super(context);
        }

        public abstract void setListener(Listener listener);

        /**
         * May be called more than once; PlayMenuPanel clears its rows before adding new ones.
         */
        public abstract void populate(boolean showHotseat, boolean showConnectToServer);

        public interface Listener {
            void onChanged();
        }
    }

    public abstract static class PlayMenuTypeBase implements Typed {
        @Override
        public final OptionType getType() {
            return PlayMenuComponent.type;
        }
    }

    /**
     * Concrete component whose background and icon come from the texture of the given connection
     * holder.
     */
    public static class PlayMenuPanel extends PlayMenuComponent {
        public WeightedLinearLayout list;
        public WeightedLinearLayout content;
        public Listener listener;

        public PlayMenuPanel(ConnectionHolder connectionHolder) {
            this(FormContext.DEFAULT, connectionHolder);
        }

        public static Listener getListener(PlayMenuPanel panel) {
            return panel.listener;
        }

        public PlayMenuPanel(FormContext context, ConnectionHolder connectionHolder) {
            super(context);
            // One tinted layout with a light shadow is reused for every text style of the button.
            TextLayout textLayout = ViewFactory.getInstance().getDefaultTextSize();
            TextStyle textStyle = TextStyle.createDefault();
            textStyle.setLightShadow();
            PaintedTextLayout tinted = PaintedTextLayout.withPaint(textLayout, textStyle);
            // The button receives both the localized, capitalized title and the English form of
            // the same key.
            String title = StringUtils.capitalize(PhoneNumberFacade.normalize("SinglePlayer[i18n]: Single Player"));
            String englishTitle = PhoneNumberFacade.formatFor
                    (AppLocale.EN, "SinglePlayer[i18n]: Single Player");
            HorizontalThreeSplit background = new HorizontalThreeSplit(connectionHolder.getConnection(), 0, 33, 49, 66, 0, 79);
            ImageElement icon = new ImageElement(connectionHolder.getConnection(), 132, 0, 42, 32);
            TextButton skin = new TextButton(new TextButton.StyleConfig(Insets.of(0, 0, 0, 8), Offset.of(0, 80), Margin.of(-10), ViewFactory.getInstance().getButtonSound(), tinted, tinted, TextPlacement.TEXT_L_VIEW_L, -16777216, Point.zero(), FontFactory.rightMargin(FontFactory.createTinted(background, -2039584), 1), -16777216, Point.zero(), FontFactory.rightMargin(FontFactory.createTinted(background, -2039584), 1), -16777216, Point.zero(), FontFactory.rightMargin(background, 1), -16777216, Point.zero(), FontFactory.rightMargin(background, 1), -16777216, Point.of(0, 1), FontFactory.bottomMargin(background, 1), -16777216, Point.of(0, 1), FontFactory.bottomMargin(background, 1), -16777216, Point.zero(), FontFactory.defaultStyle()));
            Button startGame = new StatusLabel(this, skin, tinted, title, englishTitle);
            startGame.setIcon(icon);
            // Presses on the single-player button are routed through a FormForwarder for this
            // panel.
            startGame.setListener(new FormForwarder(this));
            // Rows go into this group with spacing 8. The content stacks the padded button over
            // the padded list, and getDelegate returns it.
            this.list = LayoutFactory.createVerticalGroup(8);
            this.content = LayoutFactory.createVerticalStack("..", new Widget[]{LayoutFactory.fillXMiddle(LayoutFactory.createPaddedPanel(startGame, -2, -2, 0, 0)), LayoutFactory.createPaddedPanel(list, 5, 5, 0, 0)});
        }

        @Override
        public Widget getDelegate() {
            return this.content;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void populate(boolean showHotseat, boolean showConnectToServer) {
            // Clearing first lets populate run again without duplicating rows.
            list.removeAllChildren();
            if (showHotseat) {
                // After the clear this check is always true, so the hotseat section opens with a
                // slider. With both flags set, the list becomes slider, hotseat row, slider, LAN
                // row, slider.
                if (list.getChildCount() == 0) {
                    list.appendChild(new Slider(services().createLinearPainter(), Orientation.HORIZONTAL));
                }
                list.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.createEmptyGrid(), LayoutFactory.withSmallBorder(new LabelText(services().createAnimationPlayer(), "+ " + PhoneNumberFacade.normalize("Hotseat[i18n]: Hotseat")))}));
                list.appendChild(new Slider(services().createLinearPainter(), Orientation.HORIZONTAL));
            }
            if (showConnectToServer) {
                // Here a leading slider is added only when hotseat was hidden, so LAN alone gives
                // slider, LAN row, slider, and sliders are never doubled.
                if (list.getChildCount() == 0) {
                    list.appendChild(new Slider(services().createLinearPainter(), Orientation.HORIZONTAL));
                }
                list.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.createEmptyGrid(), LayoutFactory.withSmallBorder(new LabelText(services().createAnimationPlayer(), "+ " + PhoneNumberFacade.normalize("LANPlay[i18n]: LAN Play")))}));
                list.appendChild(new Slider(services().createLinearPainter(), Orientation.HORIZONTAL));
            }
        }
    }
}
