/*
 * One avatar row, split into a facade and a controller. AvatarPanel holds the Idol and the
 * listener, and AvatarPanelView lays out a 60 by 60 image, name and slug labels, and a Use button.
 * Pressing Use runs UseAction, which calls the view's callback. The constructor sets that callback
 * to a ResultNotifier, which reports the held idol's id to the panel's listener, or null when no
 * idol is held. setAvatar stores the idol and has the controller fill or blank its widgets, so the
 * facade and the view show the same avatar.
 */
package app.avatar.editor.ui;

import app.idol.sprite.Idol;
import app.idol.sprite.IdolId;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.BaseWidget;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.Contexts.ContextFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;

public class AvatarPanel extends ForwardingView {
    public AvatarPanelListener listener;

    public Idol avatar;

    public AvatarPanel(AvatarPanelController controller) {
        // Starts empty, because a null idol makes bindAvatar clear the image and both labels.
        this(controller, null, false);
    }

    public static AvatarPanelListener getListener(AvatarPanel avatarPanel) {
        return avatarPanel.listener;
    }

    public static Idol getAvatar(AvatarPanel panel) {
        return panel.avatar;
    }

    public AvatarPanelController getController() {
        return (AvatarPanelController) super.getHost();
    }

    public AvatarPanel(AvatarPanelController controller, Idol idol, boolean loadFromStore) {
        super(controller);
        setAvatar(idol, loadFromStore);
        // ResultNotifier reads the avatar and the listener at click time, so later setAvatar or
        // setListener calls take effect without re-registering.
        controller.setCallback(new ResultNotifier(this));
    }

    public AvatarPanel setListener(AvatarPanelListener listener) {
        this.listener = listener;
        return this;
    }

    public void setAvatar(Idol idol, boolean loadFromStore) {
        // The field is written before binding, so ResultNotifier reports the same idol the view is
        // showing.
        this.avatar = idol;
        getController().bindAvatar(idol, loadFromStore);
    }

    public static abstract class AvatarPanelFactory implements ContextFactory {
        public final OptionType getType() {
            return AvatarPanelController.type;
        }
    }

    public static abstract class AvatarPanelController extends Base {
        public AvatarPanelController(FormContext formContext) {
            super(formContext);
        }

        public static final OptionType type = new AvatarPanelType();

        public interface Callback {
            void onDone();
        }

        public abstract void setCallback(Callback paramCallback);

        public abstract void bindAvatar(Idol paramIdol, boolean paramBoolean);
    }

    public static class AvatarPanelView extends AvatarPanelController {
        public WeightedLinearLayout content;

        public DualDrawable avatarView;

        public LabelText nameLabel;

        public LabelText descriptionLabel;

        public Callback callback;

        public AvatarPanelView(FormContext formContext) {
            super(formContext);
            this.content = LayoutFactory.createHorizontalGroup(4);
            // BackgroundPanel paints a fill behind the avatar image before drawing it.
            this.avatarView = new BackgroundPanel(this,
                    this.getServices().getDecorator());
            this.content.appendChild(LayoutFactory.createPaddedPanel(
                    LayoutFactory.wrapMargin(LayoutFactory.withFixedSize(this.avatarView, 60, 60)), 0,
                    0, 1, 1));
            this.content.appendChild(LayoutFactory.createContainerOf(3));
            this.nameLabel = new LabelText(this.getServices().createAnimationPlayer());
            this.descriptionLabel = new LabelText(this.getServices().createAnimationPlayer());
            this.content.addExpanded(LayoutFactory.createVerticalStack(
                    "...",
                    new Widget[]{
                            this.nameLabel,
                            LayoutFactory.createContainerOf(5),
                            LayoutFactory.withSmallBorder(this.descriptionLabel)}));
            Button useButton = new Button(this.getServices().createClipper(),
                    PhoneNumberFacade.normalize("Use[i18n]: Use") + "...");
            ((BaseWidget) useButton).setState(WidgetState.PRIMARY);
            // UseAction calls this view's callback, which the AvatarPanel constructor sets only
            // after this constructor returns.
            useButton.setListener(new UseAction(this));
            this.content.appendChild(
                    LayoutFactory.uniformMargin(LayoutFactory.createSizedBox(useButton, 90, 0), 4));
        }

        public static AvatarPanelController.Callback getCallback(AvatarPanelView view) {
            return view.callback;
        }

        public Widget getDelegate() {
            return this.content;
        }

        public void setCallback(AvatarPanelController.Callback callback) {
            this.callback = callback;
        }

        public void bindAvatar(Idol idol, boolean loadFromStore) {
            if (idol != null) {
                // idol.get() supplies the image, and both the name and the slug pass through
                // PhoneNumberFacade.normalize before they are shown.
                this.avatarView.setPrimary(idol.get());
                this.nameLabel.setText(PhoneNumberFacade.normalize(idol.getName()));
                this.descriptionLabel.setText(PhoneNumberFacade.normalize(idol.getSlug()));
            } else {
                // The casts pick which overload receives the null.
                this.avatarView.setPrimary((Mesh) null);
                this.nameLabel.setText((CharSequence) null);
                this.descriptionLabel.setText((CharSequence) null);
            }
        }
    }

    /**
     * ResultNotifier passes null here when the panel holds no idol.
     */
    public interface AvatarPanelListener {
        void onSelect(IdolId idolId);
    }
}
