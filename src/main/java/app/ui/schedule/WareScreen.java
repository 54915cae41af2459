/*
 * Shows the details of one selected game through a view that forwards to a replaceable DetailBase.
 * The constructor installs a TemplateSaveListener as the base's callback, so any base gets it
 * before it is bound. showGame records the game as selected and then has the base bind the game,
 * team and room. Content builds its layout once: a header row with a status image, name, spare
 * icon, team count and action button, then labelled rows for ware, mode, room and form, with kind,
 * round and detail values on the right. bindSession decides whether the action button is visible,
 * and bindGame fills every label or, for a null game, clears them all.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.accessrules.AccessRules;
import app.phone.util.PhoneNumberHelper;
import app.cache.report.IconSet;
import app.event.plan.EventPlan;
import app.event.plan.SavedGame;
import app.cache.entry.RoomData;

public class WareScreen extends ForwardingView {

    public static interface Refreshable {
        public void refresh();
    }

    public EventPlan selectedGame;
    /**
     * Set with setRefreshListener and read through the static getter; nothing else in this class
     * calls it.
     */
    public Refreshable refreshListener;

    public WareScreen(DetailBase base) {
        super(base);
        // The listener receives this screen, so it can reach the selected game and refresh
        // listener.
        base.setCallback(new TemplateSaveListener(this));
    }

    public static Refreshable getRefreshListener(WareScreen screen) {
        return screen.refreshListener;
    }

    public DetailBase getBase() {
        // The host is the base given to the constructor, so the cast holds.
        return (DetailBase) super.getHost();
    }

    public EventPlan getSelectedGame() {
        return selectedGame;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public WareScreen setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    public void bindSession(GameContext session) {
        getBase().bindSession(session);
    }

    public void showGame(
            EventPlan game,
            SavedGame team,
            RoomData table
    ) {
        // The selection is stored even when game is null, in which case Content.bindGame clears
        // every label.
        selectedGame = game;
        getBase().bindGame(game, team, table);
    }
    
    public static abstract class DetailFactory implements WrapperHost.Factory {

        public final WrapperHost.ServiceContext.OptionType getType() {
            // Final, so every detail factory reports DetailBase.typeKey.
            return DetailBase.typeKey;
        }

    }

    public static abstract class DetailBase extends ForwardingView.Base {

        public static final WrapperHost.ServiceContext.OptionType typeKey = new ScreenType();

        public static interface Callback {
            public void run();
        }

        public abstract void bindSession(GameContext session);

        public abstract void setCallback(Callback listener);

        /**
         * Content allows a null game, which clears the view; with a non-null game it requires a
         * non-null team, while the room may be null.
         */
        public abstract void bindGame(
                EventPlan game,
                SavedGame team,
                RoomData table
            );

        public DetailBase(WrapperHost.FormContext context) {
            super(context);
        }

    }

    public static class Content extends DetailBase {

        /**
         * getDelegate returns this layout, which holds the header row and then the detail stack.
         */
        public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(8);
        public GameContext session;
        public Callback callback;
        public DualDrawable statusImage;
        public LabelText gameName;
        public LabelText wareLabel;
        public LabelText teamCount;
        public LabelText modeLabel;
        public LabelText roomLabel;
        public LabelText roundLabel;
        public LabelText formLabel;
        public LabelText kindLabel;
        public LabelText detailLabel;
        public MenuButton actionButton;

        public Content(IconSet status) {
            this(WrapperHost.defaultCache, status);
        }

        public static Callback getCallback(Content content) {
            return content.callback;
        }

        /**
         * The layout is what the forwarding view shows for this content.
         */
        public Widget getDelegate(){
            return layout;
        }


        public Content(WrapperHost.FormContext context, IconSet status) {
            super(context);
            // statusImage must exist before imageBox, which wraps it at a fixed 40x40 size.
            statusImage = LayoutFactory.createDualDrawable();
            TemplateRenderer imageBox = new TemplateRenderer(
                    this,
                    getContext().createChipView(),
                    LayoutFactory.withFixedSize(
                            statusImage,
                            40, 40
                    ),
                    2,10,0,0
            );
            gameName = new LabelText(getContext().Q());
            teamCount = new LabelText(getContext().Q());
            // The button's visibility is decided per session in bindSession, and clicks go to
            // TemplateSaveAction with this content.
            actionButton = new MenuButton(
                    (MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE),
                    MenuButton.ButtonKind.SECONDARY
            );
            actionButton.setClickListener(new TemplateSaveAction(this));
            // The header pattern has one character per widget, eight each. status must be non-null
            // here, because its spare icon is read at construction. The team count gets a fixed
            // width of 110.
            layout.appendChild(
                    LayoutFactory.createHorizontalStack(
                            ".-......",
                            new Widget[]{
                                    LayoutFactory.wrapMargin(
                                           imageBox
                                    ),
                                    LayoutFactory.wrapMargin(
                                            LayoutFactory.leftMiddle(gameName)
                                    ),
                                    LayoutFactory.createContainerOf(10),
                                    LayoutFactory.wrapMargin(
                                    LayoutFactory.createMeshDrawable(status.getSpareIcon())
                                            ),
                                    LayoutFactory.createContainerOf(3),
                                    LayoutFactory.withFixedWidth(
                                            LayoutFactory.wrapMargin(
                                                    teamCount
                                            ),
                                            110
                                    ),
                                    LayoutFactory.createContainerOf(5),
                                    actionButton
                            }
                    )
            );
            // The value labels start empty and get their text only in bindGame.
            wareLabel = new LabelText(
                    getContext().Q()
            );
            modeLabel = new LabelText(
                    getContext().Q()
            );
            roomLabel = new LabelText(
                    getContext().Q()
            );
            formLabel = new LabelText(
                    getContext().Q()
            );
            kindLabel = new LabelText(
                    getContext().Q()
            );
            roundLabel = new LabelText(
                    getContext().Q()
            );
            detailLabel = new LabelText(
                    getContext().Q()
            );
            // Each of the four rows has five widgets: a 52 indent, a caption, a value, an empty
            // grid and a right-hand label, except the ware row, which ends in a second empty grid.
            // The right-hand width is the button's measured height at construction plus 115; for
            // example, a height of 30 gives 145. The stack gets a uniform margin of -8.
            layout.appendChild(
                    LayoutFactory.uniformMargin(
                    LayoutFactory.createVerticalStack(
                            ".....",
                            new Widget[]{
                                    LayoutFactory.createHorizontalStack(
                                            "...-.",
                                            new Widget[]{
                                                    LayoutFactory.createContainerOf(
                                                            52
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            new LabelText(
                                                                    getContext().Q(),
                                                                    PhoneNumberFacade.normalize("Ware[i18n]: Ware") + ": "
                                                            )
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            wareLabel
                                                    ),
                                                    LayoutFactory.createEmptyGrid(),
                                                    LayoutFactory.createEmptyGrid()
                                            }
                                    ),
                                    LayoutFactory.createHorizontalStack(
                                            "...-.",
                                            new Widget[]{
                                                    LayoutFactory.createContainerOf(
                                                            52
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            new LabelText(
                                                                    getContext().Q(),
                                                                    PhoneNumberFacade.normalize("WareMode[i18n]: Ware Mode") + ": "
                                                            )
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            modeLabel
                                                    ),
                                                    LayoutFactory.createEmptyGrid(),
                                                    LayoutFactory.withFixedWidth(
                                                    kindLabel, actionButton.getMeasuredHeight() + 115
                                                    )
                                            }
                                    ),
                                    LayoutFactory.createHorizontalStack(
                                            "...-.",
                                            new Widget[]{
                                                    LayoutFactory.createContainerOf(
                                                            52
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            new LabelText(
                                                                    getContext().Q(),
                                                                    PhoneNumberFacade.normalize("Room[i18n]: Room") + ": "
                                                            )
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            roomLabel
                                                    ),
                                                    LayoutFactory.createEmptyGrid(),
                                                    LayoutFactory.withFixedWidth(
                                                            roundLabel, actionButton.getMeasuredHeight() + 115
                                                    )
                                            }
                                    ),
                                    LayoutFactory.createHorizontalStack(
                                            "...-.",
                                            new Widget[]{
                                                    LayoutFactory.createContainerOf(
                                                            52
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            new LabelText(
                                                                    getContext().Q(),
                                                                    PhoneNumberFacade.normalize("Form[i18n]: Form") + ": "
                                                            )
                                                    ),
                                                    LayoutFactory.withSmallBorder(
                                                            formLabel
                                                    ),
                                                    LayoutFactory.createEmptyGrid(),
                                                    LayoutFactory.withFixedWidth(
                                                            detailLabel, actionButton.getMeasuredHeight() + 115
                                                    )
                                            }
                                    ),
                                    LayoutFactory.createContainerOf(8)
                            }
                    ),
                    -8
            )
            );
        }

        @Override
        public void setCallback(Callback callback) {
            // Replaces any earlier callback; the getter returns whatever was set last.
            this.callback = callback;
        }

        @Override
        public void bindSession(GameContext session) {
            this.session = session;
            // The button is visible only when AccessRules.canAccess on the session network's base
            // manager is true; otherwise it is INVISIBLE.
            actionButton.setVisibility(
                    AccessRules.canAccess(
                            session.getNetwork().getBaseManager()
                    ) ? Visibility.VISIBLE : Visibility.INVISIBLE
            );
        }

        @Override
        public void bindGame(EventPlan game, SavedGame team, RoomData room) {
            if (game != null) {
                statusImage.setPrimary(
                        game.get()
                );
                String pendingName = PhoneNumberFacade.normalize(game.getName());
                // Unpublished games show their name passed through compileFormat; published ones
                // show the normalized name as is.
                gameName.setText(
                        !game.isPublished()
                                ? PhoneNumberHelper.compileFormat(pendingName)
                                : pendingName
                );
                // For example, createdAt 12 and endedAt 4 give "12 (4 Teams)"; with a null endedAt
                // only "12" is shown.
                teamCount.setText(
                        String.valueOf(team.getDetails().getCreatedAt()) + (team.getDetails().getEndedAt() != null ? " (" + team.getDetails().getEndedAt().longValue() + " Teams)" : "")
                );
                wareLabel.setText(PhoneNumberFacade.normalize(team.getName()));
                // The form detail is added in parentheses only when the kind isPaid.
                formLabel.setText(
                        game.getForm().getKind()
                                .toString() + (game.getForm().getKind().isPaid() ? " (" + game.getForm().getDetail() + ")" : "")
                );
                // With a null room, the room row shows the formatted "unavailable" text instead of
                // a name.
                roomLabel.setText(
                        room != null
                                ? PhoneNumberFacade.normalize(room.getName())

                                : PhoneNumberHelper.compileFormat(PhoneNumberFacade.normalize("unavailable[i18n]: unavailable"))
                );
                modeLabel.setText(
                        team.getDetails().getSchedule().describe(true)
                );
                kindLabel.setText(
                        PhoneNumberHelper.format(
                                "{LINE}Kind{/LINE}: " + PhoneNumberFacade.normalize(EventPlan.EVENT_TYPE_NAMES.labelOf(game.getType()))
                        )
                );
                // Unbounded games get null round text. Otherwise it is "done" once getTurnLimit
                // reaches getEndMillis, else the gap plus " more"; for example, 3 and 5 give "2
                // more". This is the same test that RoomListRefresher uses to keep a room.
                roundLabel.setText(
                        !game.isUnbounded()
                                ? PhoneNumberHelper.format(
                                "{LINE}Iter{/LINE}: " + (
                                        game.getTurnLimit() >= game.getEndMillis()
                                                ? "done" : ((game.getEndMillis() - game.getTurnLimit()) + " more")
                                )
                        )
                                : null
                );

                detailLabel.setText(
                        game.getData().toString()
                );
            }
            else {

                // Every field set in the other branch is cleared, so no value from a previous game
                // remains.
                statusImage.setPrimary(null);
                gameName.setText(null);
                teamCount.setText(null);
                wareLabel.setText(null);
                formLabel.setText(null);
                roomLabel.setText(
                        null
                );
                modeLabel.setText(
                        null
                );
                kindLabel.setText(
                        null
                );
                roundLabel.setText(
                        null
                );

                detailLabel.setText(
                        null
                );
            }
        }

    }
    
}
