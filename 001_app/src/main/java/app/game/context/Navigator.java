package app.game.context;

import app.film.Tune;

/**
 * The running game's navigator as the chat reaches it: a chat message's place is handed over with
 * gotoLocation. The game has no call that centres on such a place, so it is kept as the pending
 * location (null until a message brings one).
 */
public class Navigator {

  public Tune pendingLocation;

  public void gotoLocation(Tune place) {
    pendingLocation = place;
  }

  public Tune getPendingLocation() {
    return pendingLocation;
  }
}
