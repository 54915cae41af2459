/*
 * Drives the status button from the pool's earliest scheduled entry on every tick. It refreshes
 * the pool cache and works out the milliseconds until that entry starts. It then uses state shared
 * with StatusPanelView (the grid element, the label and the last shown second count) to show a
 * spinner, post one chat notice and print a T-minus countdown.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.login.MainPresenter.Mode;
import app.event.plan.PlanGroup;
import app.autosetup.PoolCache;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.Button;
import app.ui.schedule.StatusPanel.StatusPanelView;
import app.feature.capture.Clock;
import app.view.core.control.Token;
import app.clock.sync.DateFormatter;

public class CountdownTimer extends Button {
    public final StatusPanelView status;
    public final GameContext context;

    public CountdownTimer(final StatusPanelView status,
                          final Token txtDate,
                          final GameContext context) {
        super(txtDate);
        this.status = status;
        this.context = context;
    }

    @Override
    public void tick(final Clock timestamp) {
        super.tick(timestamp);
        final PoolCache c =
                context.getNetwork().getPool().getCacheFor(
                        context);

        c.refresh(true);
        final PlanGroup e = c.findEarliestEntry();
        // With no entry the gap stays at Long.MAX_VALUE, which fails both range checks below, so
        // spinner and label are hidden. An entry that has already started gives a negative gap and
        // is handled the same way.
        long until = Long.MAX_VALUE;
        if (e != null)
            until = e.getDetails().getStart().getMillis() - DateFormatter.now();
        // the spinner is shown during the last four hours before the next entry
        if (until >= 0 && until < 14400000L) {
            // The drawable is only set when it changes, so it is not reassigned on every tick.
            if (StatusPanelView.getGridData(status).getDrawable() == null)
                StatusPanelView.getGridData(status).setDrawable(StatusPanelView.getSpinner(status));
        } else if (StatusPanelView.getGridData(status).getDrawable() != null) {
            StatusPanelView.getGridData(status).setDrawable(null);
        }

        // during the last five minutes: one chat notice and a countdown label
        if (until >= 0 && until < 300000L) {
            // The label text is null only before a countdown has begun, so the notice is posted
            // once per countdown. e is non-null here because the gap is finite.
            if (StatusPanelView.getListModel(status).getText() == null) {
                final String name = e.getDetails().toString();
                context.getLoginSession().getState().getMainPresenter().setMessage(
                        Mode.MAIN, PhoneNumberHelper.stripFormatting(":plan:") + " " +
                                PhoneNumberFacade.tr("XWillStartInLessThanYMinutesETC[i18n]: \"{0}\" will start in less than {1} minutes.",
                                        new Object[]{name, 5}));
            }
            // Example: a gap of 125400 ms gives 125 seconds, 2 minutes and 5 seconds, shown as
            // T-2:05. The label is only rewritten when the whole-second count changes.
            final long secs = until / 1000;
            if (StatusPanelView.getLastRemaining(status) != secs) {
                StatusPanelView.setLastRemaining(status, secs);
                final int minutes = (int) (secs / 60);
                final int seconds = (int) (secs % 60);
                StatusPanelView.getListModel(status).setText("T-" + minutes + ':' +
                        (seconds <= 9 ? "0" : "") + seconds);
            }
        } else if (StatusPanelView.getLastRemaining(status) != Long.MAX_VALUE) {
            // Leaving the window clears the label and resets the stored count, so the notice can
            // fire again for the next countdown.
            StatusPanelView.getListModel(status).setText(null);
            StatusPanelView.setLastRemaining(status, Long.MAX_VALUE);
        }
    }
}
