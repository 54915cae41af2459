/*
 * Receives the room state for the lobby game list. The constructor captures the filter values in
 * effect when the request was made. onSuccess passes them, together with the room's snapshots, to
 * the presenter's buildLobby, so the list is built with the request's filters even if the controls
 * changed meanwhile. On failure it logs the error and replaces the root panel's content with a
 * single error label.
 */
package app.cache.report;

import app.clock.timing.SpeedRule;
import app.lair.room.RoomGateway;
import app.logging.Logs;
import app.lobby.roomstate.GameJoinEvents.JoinStatus;
import app.lobby.roomstate.RoomState;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;

public class GamesListCallback2 extends Callback.Base<RoomState>
{
   public final LobbyGameListView.GameListPresenter presenter;
   public final GameContext repository;
   public final RoomGateway navigator;
   /**
    * Boxed Boolean, so null is a possible value and is passed to buildLobby unchanged.
    */
   public final Boolean status;
   public final JoinStatus roomStatus;
   public final SpeedRule.Speed minSpeed;
   public final SpeedRule.Speed maxSpeed;
   public final boolean showJoined;
   public final boolean rooms;

   @Override
   public void onSuccess(RoomState roomState) {
      // Only the snapshots come from this response; every other argument was fixed at
      // construction.
      presenter.buildLobby(repository, navigator, status, roomStatus, roomState.getSnapshots(), minSpeed, maxSpeed, showJoined, rooms);
   }
   
   @Override
   public void onError(Exception e)
   {
      // Clearing first removes any earlier list, so only the error label remains visible.
      presenter.getRootPanel().clear();
      Logs.error("Error loading games list.", e);
      presenter.getRootPanel()
            .addExpanded(new SingleChildFrameLayout(presenter.services().createScrollGrid(), new LabelText(presenter.services().createAnimationPlayer(),
                  PhoneNumberFacade.normalize("ErrorLoadingGamesList[i18n]: Error loading games list."))));
   }
   
   public GamesListCallback2(LobbyGameListView.GameListPresenter presenter, GameContext repository, RoomGateway navigator,
           Boolean status, JoinStatus roomStatus,
           SpeedRule.Speed minSpeed, SpeedRule.Speed maxSpeed, boolean showJoined,
           boolean rooms)
   {
      super();
      this.presenter = presenter;
      this.repository = repository;
      this.navigator = navigator;
      this.status = status;
      this.roomStatus = roomStatus;
      this.minSpeed = minSpeed;
      this.maxSpeed = maxSpeed;
      this.showJoined = showJoined;
      this.rooms = rooms;
   }
}
