/*
 * Report view whose widget stacks a timer chart with an avatar button at the left middle. The
 * outer ReportPanel forwards updateDetails to its ReportBase host, and ReportView picks the
 * chart's model from the chat session. The button is styled by one TextButton configuration
 * covering several states, each with its own padded icon, and its clicks go to GameDialogAction.
 * ReportProvider builds ReportView for ReportBase.TYPE.
 */
package app.cache.report;

import anime.frame.Animation;
import anime.frame.ParticleEmitter;
import app.advice.label.TextButton;
import app.chat.conversation.TimerPresenter;
import app.emoticon.FontFactory;
import app.game.session2.ChatSession;
import app.graphics.texture.Texture;
import app.layout.wrap.StackGroup;
import app.mesh.Alignment;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.Widget;
import app.ui.layout.value.Anchor;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypedFactory;
import app.ui.widget.wrapper.ForwardingView;
import wall.cache.WallSession;

public class ReportPanel extends ForwardingView {

    public ReportPanel(ReportBase base) {
        super(base);
    }

    public void updateDetails(ChatSession wallSession) {
        getPresenter().setDetails(wallSession);
    }

    public ReportBase getPresenter() {
        // Cast to ReportBase, the type the constructor accepts.
        return (ReportBase) super.getHost();
    }

    public static class ReportView extends ReportBase {
        public StackGroup layout;
        public TimerPresenter chart;

        public ChatSession details;

        public ReportView(ContextHolder context) {
            // Uses the default form context; the holder supplies the texture for the avatar
            // images.
            this(Contexts.DEFAULT_FORM, context);
        }

        /**
         * Static accessor for the last value passed to setDetails, which may be null.
         */
        public static ChatSession getDetails(ReportView view) {
            return view.details;
        }

        public Widget getDelegate() {
            return layout;
        }

        public ReportView(FormContext context) {
            this(context, null);
        }

        @Override
        public void setDetails(ChatSession wallSession) {
            details = wallSession;
            // Missing details or chat state clears the chart, and the null cast selects the
            // WallSession overload of setModel.
            if(details == null || details.getChatState() == null) {
                chart.setModel((WallSession)null);
            } else if (details.getChatState().getProvider().getGame().getSettings().getMode().isShared()) {
                chart.setModel(details.getChatState().getProvider().getWallSession());
            } else {
                chart.setModel(details.getChatState().getLiveFeed());
            }
        }

        public ReportView(FormContext context, ContextHolder panelContext) {
            super(context);

            // The avatar images, the star emitter and the still star all draw from the holder's
            // texture.
            Texture texture = panelContext.getContext();
            // The emitter gets one frame and one offset frame; avatarStar wraps this animated
            // star, while staticStar wraps a still image.
            ParticleEmitter star = ParticleEmitter.create(panelContext.getContext(), 19, 19, true, 4);
            star.addFrame(new Animation.Frame(0, 700, 0, 0, 114, 0, 19, 19));
            star.addOffsetFrame(700, 700);
            AlignedElement avatarStar = FontFactory.leftTopLayout(
                    FontFactory.createMargin(star, 14, 0, 1, 0));
            AlignedElement staticStar = FontFactory.leftTopLayout(
                    FontFactory.createMargin(new ImageElement(panelContext.getContext(), 114, 0, 19, 19), 14, 0, 1, 0));
            // avatar and avatarSerious are built identically with the animated star; the other
            // four use the still star, in pairs built from identical arguments.
            PaddedElement avatar = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 0, 0, 38, 38), avatarStar), 2, 2, 4, 4);
            PaddedElement avatarSerious = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 0, 0, 38, 38), avatarStar), 2, 2, 4, 4);
            PaddedElement avatarHot = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 38, 0, 38, 38), staticStar), 2, 2, 4, 4);
            PaddedElement avatarWinner = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 38, 0, 38, 38), staticStar), 2, 2, 4, 4);
            PaddedElement avatarAmbassador = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 76, 0, 38, 38), staticStar), 2, 2, 4, 4);
            PaddedElement avatarMentor = new PaddedElement(FontFactory.combineAll(new ImageElement(texture, 76, 0, 38, 38), staticStar), 2, 2, 4, 4);
            // The shared empty drawable serves as the icon of the last state in the style.
            EmptyDrawable box = EmptyDrawable.INSTANCE;
            // after the shared settings, each state gets a colour, an offset and an icon
            TextButton.StyleConfig spec = new TextButton.StyleConfig(
                    Insets.of(0, 0, 0, 0),
                    Offset.of(42, 46),
                    Margin.of(0),
                    app.font.load.ViewFactory.getInstance().getButtonSound(),
                    app.font.load.ViewFactory.getInstance().getDefaultTextSize(),
                    app.font.load.ViewFactory.getInstance().getDefaultTextSize(),
                    Anchor.CENTER,
                    -2565928,
                    Point.of(0, 0),
                    avatar,
                    -2565928,
                    Point.of(0, 0),
                    avatarSerious,
                    -2565928,
                    Point.of(0, 0),
                    avatarHot,
                    -2565928,
                    Point.of(0, 0),
                    avatarWinner,
                    -2565928,
                    Point.of(0, 1),
                    avatarAmbassador,
                    -2565928,
                    Point.of(0, 1),
                    avatarMentor,
                    -10461088,
                    Point.of(0, 0),
                    box);
            // Seven icon states follow in argument order from avatar to box; only the last has a
            // different colour argument, and only ambassador and mentor use Point.of(0, 1).
            TextButton button = new TextButton(spec);
            // This menu Button, wrapping the TextButton, receives the GameDialogAction listener
            // and goes into the layout.
            app.ui.menu2.Button avatarButton = new Button(button);
            avatarButton.setListener(new GameDialogAction(this));
            // chart must be assigned before layout is built, and setDetails depends on it being
            // set.
            chart = new TimerPresenter<>((TimerPresenter.TimerScreen) obtain(TimerPresenter.TimerScreen.TYPE));
            chart.showProgress(HorizontalAlign.CENTER, -5);
            chart.showProgress(VerticalAlign.TOP, 12);
            // The chart is the first stack child; the button, anchored left-middle, is the second.
            layout = LayoutFactory.createStackGroup(chart, LayoutFactory.leftMiddle(avatarButton));
        }
    }

    public abstract static class ReportFactory implements TypedFactory {
        public final OptionType getType() {
            return ReportBase.TYPE;
        }
    }

    public abstract static class ReportBase extends ForwardingView.Base {
        /**
         * Type key that every ReportFactory's getType returns.
         */
        public static final OptionType TYPE = new PlayerViewType();

        public ReportBase(FormContext context) {
            super(context);
        }

        public abstract void setDetails(ChatSession wallSession);
    }
}
