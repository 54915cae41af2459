package app.games.status;

import app.award.ui.AwardsPage;
import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.event.plan.SheetSpecOption;
import app.game.session.RoomClient;
import app.lobby.roomstate.GameSnapshot;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import app.ui.schedule.EventsScreen;

public final class SetupBuilder {

    /**
     * Listener invoked with setup screen selections.
     */
    public interface SetupListener {
        void onResult(SheetSpecOption selection);
        void onGameSelected(RoomClient roomClient, GameSnapshot pubState);
    }

    /**
     * Populates the setup layout with schedule, award, and room options and
     * forwards user selections to the provided listener.
     *
     * @param gameContext shared game context backing the panels
     * @param layout      target layout for setup UI
     * @param listener    listener receiving configuration events
     */
    public static void buildSetup(GameContext gameContext,
                                  SplitFlowLayout layout,
                                  SetupListener listener) {
        // Pool and award sections go into the main flow, in this order.
        layout.appendChild(new TextCaption(
                PhoneNumberFacade.normalize("PoolSetup[i18n]: Pool Setup")));
        layout.appendChild(new SingleChildFrameLayout(
                EventsScreen.create(new ResultForwarder(listener), gameContext)));

        layout.appendChild(new TextCaption(
                PhoneNumberFacade.normalize("AwardSetup[i18n]: Award Setup")));
        layout.appendChild(new SingleChildFrameLayout(
                AwardsPage.of(gameContext)));

        // Join is allowed, with the default and standard speeds; the status and final argument are
        // null.
        RoomListPanel roomListPanel = new RoomListPanel();
        roomListPanel.updateRooms(
                gameContext,
                true,
                null,
                SpeedRule.DEFAULT_SPEED,
                SpeedRule.STANDARD_SPEED,
                null);
        // Set after updateRooms, so selections made before this line reach no setup listener.
        roomListPanel.setListener(new SelectionForwarder(listener));

        // The room section is placed with addEndChildPlain, so it goes into the layout's end area
        // rather than following the earlier sections.
        layout.addEndChildPlain(new TextCaption(
                PhoneNumberFacade.normalize("RoomSetup[i18n]: Room Setup")));
        layout.addEndChildPlain(new SingleChildFrameLayout(roomListPanel));
    }
}
