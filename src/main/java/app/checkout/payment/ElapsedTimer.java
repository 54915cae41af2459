package app.checkout.payment;

import app.clock.sync.DateFormatter;
import app.ui.dialog2.CountdownPanel;

/**
 * Time source for the pending dialog's countdown, measured from when the timer was built.
 */
public class ElapsedTimer implements CountdownPanel.TimeSource {

   public ElapsedTimer( PurchasePendingCallback owner ) {
      this.owner = owner;
      this.startTime = DateFormatter.now();
   }

   /** Milliseconds since this timer was created, or 0 if the clock has not moved past the start. */
   @Override
   public long currentMillis() {
      long endTime = DateFormatter.now();

      // now() is called a second time here, so the result can be a little larger than endTime -
      // startTime.
      return startTime < endTime ? DateFormatter.now() -this.startTime : 0L;
   }

   public final PurchasePendingCallback owner;
   public final long startTime;
}
