/*
 * Cron view listener that, on each change, shows the next run time of the editor panel's selected
 * cron expression in its duration label and then runs the panel's listener.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.clock.sync.cron.CronExpression;
import app.clock.sync.DateFormatter;
import app.ui.dialog2.CronView;

public class NextGameListener implements CronView.CronViewListener {

	public NextGameListener( EditorPanel screen ) {
		this.screen = screen;
	}
	
	private final EditorPanel screen;
	
	@Override
	public void onChanged() {
		CronExpression snap = EditorPanel.getDateSelector( screen ).getValue();
		
		// A missing expression shows "n/a", while an expression with no next time shows "nothing
		// found".
		if ( snap != null ) {
			DateFormatter d = snap.next();
			if ( d != null ) {
				EditorPanel.getDurationLabel( screen ).setText( "Next: " + d.format( "{YYYY}-{MM}-{DD} {hh}:{mm}" ) );
			}
			else {
				EditorPanel.getDurationLabel( screen ).setText( "Next: nothing found." );
			}
		}
		else {
			EditorPanel.getDurationLabel( screen ).setText( "Next: n/a" );
		}
		
		// Runs after the label update in every branch, including when no expression is selected.
		EditorPanel.getListener( screen ).run();
		
	}

}
