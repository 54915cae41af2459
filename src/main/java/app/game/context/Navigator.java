package app.game.context;

import app.film.Tune;
import java.util.ArrayDeque;

/**
 * The running game's navigator as the chat reaches it: a chat message's place is handed over with
 * gotoLocation. The game has no call that centres on such a place, so it is kept as the pending
 * location (null until a message brings one). The controls' click handlers (ControlsTaskA,
 * ControlsHideTask) navigate with a transition and go back: there is no animation, so a
 * transition finishes at once; the navigations made are kept, and back leaves the last one.
 */
public class Navigator {

  public Tune pendingLocation;

  public void gotoLocation(Tune place) {
    pendingLocation = place;
  }

  public Tune getPendingLocation() {
    return pendingLocation;
  }

  public final ArrayDeque<Transition> history = new ArrayDeque<>();

  public void navigate(Transition transition) {
    history.push(transition);
    transition.onFinished();
  }

  public void back() {
    history.poll();
  }

  /** Run when a navigation has finished. */
  public abstract static class Transition {
    public abstract void onFinished();
  }
}
