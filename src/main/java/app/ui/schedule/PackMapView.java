/*
 * Forwarding view for a selected event pack, whose content comes from a presenter showing the
 * pack's image, name, team count and details next to a primary button. The view keeps the current
 * pack and hands it, with the game context, to the presenter it was built with. The presenter
 * either fills or clears its labels, and it either takes the map image from the pack manager's
 * cache or starts a load whose callback sets the image later. At construction the view registers a
 * DismissListener as the presenter's ready callback, so clicks on the presenter's button reach it
 * through MapReadyNotifier. setCache must come before a non-null setPack, because setPack reads
 * the network from the stored context.
 */
package app.ui.schedule;

import app.betting.offer.GameSettings;
import app.cache.report.IconSet;
import app.event.plan.SavedGame;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.bundle.download.PackId;
import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.phone.util.PhoneNumberFacade;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.dialog2.MenuButton;

public class PackMapView extends ForwardingView {

    /**
     * Returns this so calls can be chained; the listener is only stored here and read back through
     * the static getListener.
     */
    public PackMapView setListener(PackMapView.ClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * <p>getListener.</p>
     *
     * @param instance a {@link app.ui.schedule.PackMapView} object.
     * @return a {@link app.ui.schedule.PackMapView.ClickListener} object.
     */
    public static PackMapView.ClickListener getListener(PackMapView instance) {
        // Returns null until setListener has been called.
        return instance.listener;
    }

    /**
     * <p>setCache.</p>
     *
     * @param cache a {@link app.session.GameContext} object.
     */
    public void setCache(GameContext cache) {
        // Only the presenter keeps the context; the view holds no copy of its own.
        getPresenter().setCache(cache);
    }

    /**
     * <p>setPack.</p>
     *
     * @param pack a {@link app.event.plan.SavedGame} object.
     */
    public void setPack(SavedGame pack) {
        // The pack is stored as well as forwarded, so getPack returns what was last set, including
        // null.
        this.pack = pack;
        getPresenter().setPack(pack);
    }

    public SavedGame pack;
    public PackMapView.ClickListener listener;

    /**
     * <p>getPresenter.</p>
     *
     * @return a {@link app.ui.schedule.PackMapView.PresenterBase} object.
     */
    public PackMapView.PresenterBase getPresenter() {
        // Relies on the host being the PresenterBase that was handed to the constructor.
        return (PackMapView.PresenterBase) super.getHost();
    }

    public PackMapView(PackMapView.PresenterBase presenter) {
        super(presenter);
        // For a PackInfoPresenter, setCallback replaces any earlier callback, so a presenter
        // shared by two views reports ready clicks only to the last one built.
        presenter.setCallback(new DismissListener(this));
    }

    /**
     * <p>Getter for the field <code>pack</code>.</p>
     *
     * @return a {@link app.event.plan.SavedGame} object.
     */
    public SavedGame getPack() { return pack; }

      public interface ClickListener {
        /** Invoked when the presenter reports it is ready. */
        void onReady();
      }

    /**
     * <p>Abstract PresenterFactory class.</p>
     *
     */
    public abstract static class PresenterFactory implements Contexts.Factory {
        /**
         * {@inheritDoc}
         *  @see app.ui.widget.wrapper.Contexts.Factory#getType()
         *
         */
        public final OptionType getType() {
            // Every subclass factory reports the same shared PresenterBase.TYPE, and the method is
            // final so subclasses cannot change it.
            return PresenterBase.TYPE;
        }
    }

    /**
     * Base class for the presenter component of a pack info view.
     *
     */
    public static abstract class PresenterBase extends ForwardingWrapper {
        /** Constant <code>TYPE</code> */
        public static final OptionType TYPE = new PackMapOptionType();

        public interface ReadyCallback {
            void onReady();
        }

        /**
         * Sets the callback to be invoked when the presenter's button is clicked.
         */
        public abstract void setCallback(ReadyCallback callback);

        /**
         * Sets the {@link SavedGame} object from which to display information.
         *
         * @param pack Currently selected event pack (may be {@code null})
         */
        public abstract void setPack(SavedGame pack);

        public PresenterBase(FormContext arena) {
            super(arena);
        }

        /**
         * <p>setCache.</p>
         *
         * @param cache a {@link app.session.GameContext} object.
         */
        public abstract void setCache(GameContext cache);
    }

    /**
     * Default presenter showing a pack's image, name and details.
     *
     */
    public static class PackInfoPresenter extends PresenterBase {
        /**
         * Null until setCallback runs; MapReadyNotifier reads it on every button click.
         */
        public ReadyCallback readyCallback;

        /**
         * Set only by setCache; setPack dereferences it whenever the pack is non-null.
         */
        public GameContext cache;
        /**
         * Root widget returned by getDelegate, holding the header row and then the details block.
         */
        public final WeightedLinearLayout layout;

        /**
         * Its picture comes from the pack cache, from MapImageLoadTask after a load, or is cleared
         * with a null mesh.
         */
        public final DualDrawable imageView;

        public final LabelText nameText;
        public final LabelText teamsText;
        /**
         * idText shows the translated settings name rather than an id; the detail id goes into
         * teamsText.
         */
        public final LabelText idText;

        /**
         * typeText shows the settings' string form, moderatedText the schedule description and
         * activeText the mode's short label.
         */
        public final LabelText typeText;
        public final LabelText moderatedText;
        public final LabelText activeText;

        /**
         * The icon set must be non-null, because its corner icon is read during construction.
         */
        public PackInfoPresenter(final IconSet digests) {
            this(Contexts.DEFAULT, digests);
        }

        /**
         * Static accessors let MapReadyNotifier and MapImageLoadTask reach the callback and the
         * image view.
         */
        public static ReadyCallback getReadyCallback(PackInfoPresenter presenter) {
            return presenter.readyCallback;
        }

        public static DualDrawable getImageView(PackInfoPresenter presenter) {
            return presenter.imageView;
        }

        public PackInfoPresenter(Contexts.FormContext arena, final IconSet digests) {
            super(arena);
            // The group receives the header row and then the details block, in that order.
            this.layout = LayoutFactory.createVerticalGroup(8);
            this.imageView = LayoutFactory.createDualDrawable();

            // The image is fixed at 40 by 40 and wrapped in an OverlayButton that also receives
            // this presenter and a chip view.
            Widget normalImage = LayoutFactory.withFixedSize(imageView, 40, 40);
            Widget previewImage = new OverlayButton(
                    this, getContext().createChipView(),
                    normalImage, 2, 10, 0, 0
            );

            Widget mapIcon = LayoutFactory.createMeshDrawable(digests.getCornerIcon());
            this.nameText = new LabelText(getContext().createAnimationPlayer());
            this.teamsText = new LabelText(getContext().createAnimationPlayer());

            // The button presenter is obtained by its option type, and the button's clicks go to
            // MapReadyNotifier.
            MenuButton buttonWidget = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.PRIMARY);
            buttonWidget.setClickListener(new MapReadyNotifier(this));

            // The pattern has one character per child, eight in all, and its '-' sits at index 2,
            // the position of the empty grid.
            Widget edited = LayoutFactory.createHorizontalStack("..-.....", new Widget[]{
                    LayoutFactory.leftMiddle(previewImage),
                    LayoutFactory.leftMiddle(nameText),
                    LayoutFactory.createEmptyGrid(),
                    LayoutFactory.leftMiddle(mapIcon),
                    LayoutFactory.createContainerOf(3),
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(teamsText), 110),
                    LayoutFactory.createContainerOf(5),
                    buttonWidget
            });

            layout.appendChild(edited);

            this.idText = new LabelText(getContext().createAnimationPlayer());
            this.typeText = new LabelText(getContext().createAnimationPlayer());
            this.moderatedText = new LabelText(getContext().createAnimationPlayer());
            this.activeText = new LabelText(getContext().createAnimationPlayer());

            // Each of the two rows has a 52 indent, a translated caption, a value and a right
            // label whose fixed width is the button width plus 115; a 60-wide button gives 175. In
            // "...-." the '-' again matches the empty grid at index 3.
            Widget details = LayoutFactory.createVerticalStack("...", new Widget[]{
                    LayoutFactory.createHorizontalStack("...-.", new Widget[]{
                            LayoutFactory.createContainerOf(52),
                            LayoutFactory.wrapMargin(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.translate("Pack[i18n]: Pack") + ": ")),
                            LayoutFactory.wrapMargin(idText),
                            LayoutFactory.createEmptyGrid(),
                            LayoutFactory.withFixedWidth(moderatedText, buttonWidget.getWidth() + 115)
                    }),
                    LayoutFactory.createHorizontalStack("...-.", new Widget[]{
                            LayoutFactory.createContainerOf(52),
                            LayoutFactory.wrapMargin(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.translate("PackVersion[i18n]: Pack Version") + ": ")),
                            LayoutFactory.wrapMargin(typeText),
                            LayoutFactory.createEmptyGrid(),
                            LayoutFactory.wrapMargin(LayoutFactory.withFixedWidth(activeText, buttonWidget.getWidth() + 115))
                    }),
                    LayoutFactory.createContainerOf(8)
            });

            // The negative top margin pulls the details block up by 8 against the header row.
            layout.appendChild(LayoutFactory.topMargin(details, -8));
        }

        /**
         * <p>setCallback.</p>
         *
         * @param callback a {@link app.ui.schedule.PackMapView.PresenterBase.ReadyCallback} object.
         */
        @Override
        public void setCallback(ReadyCallback callback) {
            this.readyCallback = callback;
        }

        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void setCache(GameContext cache) {
            // The context is only stored, so a pack already shown keeps its image until setPack
            // runs again.
            this.cache = cache;
        }

        @Override
        public void setPack(SavedGame pack) {
            // A null pack clears the image and all six labels instead.
            if (pack != null) {
                PackId digest = pack.getDetails().getPackId();
                // On a cache hit the image is set at once; on a miss the labels below are filled
                // first and MapImageLoadTask sets the image when the load ends.
                if (cache.getNetwork().getPackManager().getCache().containsKey(digest)) {
                    imageView.setPrimary(
                      cache.getNetwork().getPackManager().getCache().get(digest));
                } else {
                    cache.getNetwork().getPackManager().load(new MapImageLoadTask(this), digest);
                }

                nameText.setText(PhoneNumberFacade.translate(pack.getName()));
                // The text is the detail id plus, when present, the ended-at value labelled as
                // teams: id 12 with 4 gives "12 (4 Teams)", and with null just "12".
                teamsText.setText(
                    String.valueOf(pack.getDetails().getId()) +
                    (pack.getDetails().getEndedAt() != null ? " (" + pack.getDetails().getEndedAt().longValue() + " Teams)" : "")
                );

                idText.setText(PhoneNumberFacade.translate(GameSettings.getName(pack.getDetails())));
                typeText.setText(pack.getDetails().getSettings().toString());
                moderatedText.setText(pack.getDetails().getSchedule().describe(true));
                activeText.setText(pack.getDetails().getMode().getShortLabel());
            } else {
                // The casts select the Mesh and CharSequence overloads for the null arguments.
                imageView.setPrimary((Mesh) null);

                nameText.setText((CharSequence) null);
                teamsText.setText((CharSequence) null);
                idText.setText((CharSequence) null);
                typeText.setText((CharSequence) null);
                moderatedText.setText((CharSequence) null);
                activeText.setText((CharSequence) null);
            }
        }
    }
}
