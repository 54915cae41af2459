/*
 * Redo-turn handler that, when run, calls onLeave on the listener of the game menu owning its
 * DeferredAction.
 */
package app.game.dialog;

import app.cache.report.RedoTurnAction;

public class ResetListener implements RedoTurnAction.RedoTurnHandler {
    public final DeferredAction owner;

    public ResetListener(DeferredAction owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      GameMenu.getListener(this.owner.owner).onLeave();
    }
  }
