package app.diplomacy;

import app.game.save.World;

/**
 * The random offers the world updater makes to a nation; an offer is queued as a
 * {@link SetupSource.Entry} of the offer's {@link SetupSource.Entry.ActionType}.
 */
public final class Notices {

  private Notices() {
  }

  public static final class Offer {

    private Offer() {
    }

    /**
     * Whether the nation can take up the offer: the research offer needs an invention the nation
     * may research (Unit.canExecute), and every offer needs the nation to hold what the order asks
     * of it, the order's target card in the order's amount (BulletinView shows the target as the
     * request).
     */
    public static boolean canExecute(World world, Unit unit, SetupSource.Entry.ActionType actionType, Order order) {
      if (actionType == SetupSource.Entry.ActionType.ACQUIRE_RESEARCH
          && (order.getInvention() == null || !unit.canExecute(world, order.getInvention()))) {
        return false;
      }
      return order.getTarget() == null || unit.getCardCount(order.getTarget()) >= order.getAmount();
    }
  }
}
