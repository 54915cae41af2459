package ai.runner.ui;

import app.passwordaccess.PasswordAccessController;
import app.game.session2.GameSession2;
import app.diplomacy.Unit;
import app.game.dialog.PagedListPanel;

/** Listener that forwards {@link UnitList.Items} actions to the host GameScreen and its session. */
public class EditorCallbacks implements UnitList.Items {
  public final GameScreen host;

  public EditorCallbacks(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onLeave() {
    host.onEnded();
  }

  // Join turns into Disjoin once a nation is taken, so the join button disjoins here.
  @Override
  public void onJoin() {
    host.getGame().abort();
  }

  // The view button enters spectator mode.
  @Override
  public void onView() {
    host.getGame().pause();
  }

  @Override
  public void onStart() {
    host.getGame().cancel();
  }

  @Override
  public void onSelect(Unit unit, boolean select, boolean needsPassword) {
    // The list's pending pick only takes the unit when it is selected, non-null and needs no
    // password.
    if (select && unit != null && !needsPassword) {
      PagedListPanel.getSelector(host.unitList).select(unit);
    }
    // a password-protected game (isRunning: its page is protected) asks for the password first
    if (needsPassword && host.getGame().isRunning()) {
      PasswordAccessController.show(new VerifyCallback(this, unit));
    } else {
      host.getGame().onFail(unit, needsPassword, null);
    }
  }
}
