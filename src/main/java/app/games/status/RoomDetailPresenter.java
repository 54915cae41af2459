/*
 * Shows one RoomData in a form view. The presenter keeps the current room and passes it to its
 * host callback, and LoadedRoomDetail, the concrete callback, rebuilds a vertical layout on each
 * showRoom. The nested holder and the shared TYPE let the form system build that callback from a
 * context through RoomDetailTypeHolder and RoomDetailHolderFactory. Setting any room, including
 * the null room from the one-argument constructor, redraws the view.
 */
package app.games.status;

import app.advice.label.CaptionElement;
import app.advice.label.LabelView;
import app.cache.entry.RoomData;
import app.film.math.Sizes;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.distribution.Platform;
import app.nav.AppContext;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Form;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class RoomDetailPresenter<W> extends ForwardingView {
    public RoomData room;

    /**
     * Starts with no room; this still calls showRoom(null), which leaves the layout empty.
     */
    public RoomDetailPresenter(RoomDetailPresenter.RoomDetailCallback callback) {
        this(callback, null);
    }

    public RoomDetailPresenter(RoomDetailPresenter.RoomDetailCallback callback, RoomData room) {
        super(callback);
        this.setRoom(room);
    }

    /**
     * Stores the room and redraws at once. The host passed to the constructor must be a
     * RoomDetailCallback, or the cast in getCallback fails.
     */
    public void setRoom(RoomData room) {
        this.room = room;
        this.getCallback().showRoom(room);
    }

    public RoomDetailPresenter.RoomDetailCallback getCallback() {
        return (RoomDetailPresenter.RoomDetailCallback)super.getHost();
    }

    public RoomData getRoom() {
        return this.room;
    }

    public static class LoadedRoomDetail extends RoomDetailCallback {
        public WeightedLinearLayout layout;

        public LoadedRoomDetail(Form.FormContext context) {
            super(context);
            this.layout = LayoutFactory.createVerticalGroup(4);
        }

        @Override
        public void showRoom(RoomData room) {
            // The previous room's widgets are cleared first so that repeated calls don't stack up;
            // a null room leaves the view empty.
            this.layout.removeAll();
            if (room != null) {
                this.layout.appendChild(
                    LayoutFactory.centerMiddle(LayoutFactory.createMeshDrawable(room.get())));
                this.layout.appendChild(LayoutFactory.createContainerOf(3));
                String website = room.getWebsite();
                ToggleButton3 button = null;
                // The website button is built only when the room has a website and the platform is
                // not the browser. Otherwise button stays null, and the divider and link rows
                // below become empty grids.
                if (website != null
                    && AppContext.getInstance().getPlatform() != Platform.BROWSER) {
                    button = new ToggleButton3(this.getTheme().createSwipeDetector(),
                        PhoneNumberFacade.normalize("gotoWebsite[i18n]: goto Website!"),
                        room.getWebsite());
                }

                // the room name is shown in a larger font than the rest
                LabelView label = (LabelView) this.getTheme().createAnimationPlayer();
                // Scales the line spacing of the name label alone by 1.25.
                label.setLineSpacing(Sizes.scale(label.getLineSpacing(), 1.25F));
                // Rows in order: bold name, divider, bordered info, then a divider and a "Link:"
                // row holding the button, the last two only when a button was made.
                Widget box = LayoutFactory.createVerticalStack(".....", new Widget[]{
                    new LabelText(label, PhoneNumberHelper
                        .format("{BOLD}" + PhoneNumberFacade.normalize(room.getName()) + "{/BOLD}")),
                    new Slider(this.getTheme().createLinearPainter(), Orientation.HORIZONTAL),
                    LayoutFactory.withSmallBorder(new LabelText(this.getTheme().createAnimationPlayer(),
                        PhoneNumberFacade.normalize(room.getInfo()))),
                    button != null ? new Slider(this.getTheme().createLinearPainter(), Orientation.HORIZONTAL)
                        : LayoutFactory.createEmptyGrid(),
                    button != null ? LayoutFactory.createHorizontalStack("..", new Widget[]{
                        LayoutFactory.withSmallBorder(new LabelText(this.getTheme().createAnimationPlayer(),
                            PhoneNumberFacade.normalize("Link[i18n]: Link") + ": ")), button})
                        : LayoutFactory.createEmptyGrid()});
                this.layout.addExpanded(LayoutFactory.wrapMargin(box));
            }

        }

        /**
         * The widget the forwarding view shows; it stays the same layout object across showRoom
         * calls.
         */
        public Widget getDelegate() {
            return this.layout;
        }
    }

    public abstract static class RoomDetailCallback extends ForwardingView.Content {
        /**
         * Shared option type reported by RoomDetailHolder, so forms resolve this callback kind
         * through RoomDetailTypeHolder.
         */
        public static final OptionType TYPE = new RoomDetailTypeHolder();

        public RoomDetailCallback(Form.FormContext context) {
            super(context);
        }

        public abstract void showRoom(RoomData room);
    }

    public abstract static class RoomDetailHolder implements Form.Factory {

        public final OptionType getType() {
            return RoomDetailPresenter.RoomDetailCallback.TYPE;
        }
    }
}
