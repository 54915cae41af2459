package app.ui.endgame;

import app.render.task.Action.ThreadSafeAction;
import app.logging.Logs;
import app.id.IdList;
import app.loader2.Loader2;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.achievements.Achievement;
import app.ui.endgame.SummaryPanel.SummaryPanelContent;

/**
 * Adds loaded award icons to a row of the {@linkplain SummaryPanel}.
 */
public class AwardLoader extends ThreadSafeAction {

	/** Owner UI object */
	public final SummaryPanelContent panel;
	/** Receives the loaded achievements */
	public final Loader2.ResultHolder awardList;
	/** Row that shows the award icons */
	public final WeightedLinearLayout rowLayout;

	/**
	 * Displays loaded awards.
	 *
	 * @param panel Owner UI object
	 * @param awardList Receives the loaded achievements
	 * @param rowLayout Row that shows the award icons
	 */
	public AwardLoader(SummaryPanelContent panel, Loader2.ResultHolder awardList, WeightedLinearLayout rowLayout) {
		this.panel = panel;
		this.awardList = awardList;
		this.rowLayout = rowLayout;
	}

	@Override
	public void handleDone() {
		// The holder value is read as an id list on each pass; the loop draws one icon per loaded
		// achievement in list order.
		for(long i=0L; i<((IdList) awardList.value).size(); i++) {
			// Every icon is a fixed 32 by 32 frame followed by a 3-unit gap, so the row grows by
			// 35 units per award.
			rowLayout.appendChild(LayoutFactory.framed(
					LayoutFactory.withFixedSize(
							new DualDrawable(panel.services().getDecorator(),
									Achievement.getIcon((Achievement) ((IdList) awardList.value).get(i))),
							32, 32)
			));
			rowLayout.appendChild(LayoutFactory.createContainerOf(3));
		}
	}

	@Override
	public void handleError(Exception t) {
		// A failed load only logs the error and leaves that row's award area empty.
		Logs.error("Error loading awards.", t);
	}

}
