package app.chess.ai;

import chess.board.Player;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.menu2.Button;

public class NewGameAction extends Button.ClickHandler {
  public final GameView.GameViewContent content;

  public NewGameAction(GameView.GameViewContent content) {
    this.content = content;
  }

  @Override
  public void onClick() {
    // Offers one choice per Player.Side, in the order getValues() returns them, so the dialog listener
    // can map the chosen index back to that array.
    CharSequence[] options = new CharSequence[Player.Side.getValues().length];
    for (int i = 0; i < Player.Side.getValues().length; i++) {
      options[i] = Player.Side.getValues()[i].toString();
    }
    // MoveCompletionCallback receives this action, which gives it access to the content and its
    // session.
    Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.tr("NewGame[i18n]: New Game"),
        PhoneNumberFacade.tr("NewGameWhichSideETC[i18n]: Which side to you want to play?"),
          new MoveCompletionCallback(this), options);
  }
}
