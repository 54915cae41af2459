package app.clan.ui;

import app.account.status.Account;
import app.betting.offer.DurationLabelTable;
import app.chart.csv.CsvExporter;
import app.crypto.identity.Permissions;
import app.id.IdList;
import app.id.Pair;
import app.loader2.Loader2.ResultHolder;
import app.nav.AppContext;
import app.rating.model.Journey;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * Runs once the member accounts and every level are loaded: one CSV row per member with the
 * rating of each level, copied to the clipboard like the other clan exports.
 */
public class CsvExportTask extends Action.ThreadSafeAction {

	public CsvExportTask(DownloadLevelsTask owner, ResultHolder accounts, DurationLabelTable types, ResultHolder[] levels) {
		this.owner = owner;
		this.accounts = accounts;
		this.types = types;
		this.levels = levels;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleDone() {
		owner.progress.close();
		Pair<Account, Permissions>[] list = (Pair<Account, Permissions>[]) accounts.value;
		StringBuilder s = new StringBuilder("\"Name\"");
		for (int i = 0; i < types.count(); i++) {
			s.append(",\"").append(CsvExporter.escapeCell(types.labelOf(types.levelAt(i)))).append("\"");
		}
		s.append("\n");
		for (int j = 0; list != null && j < list.length; j++) {
			Account account = list[j].getFirst();
			s.append("\"").append(CsvExporter.escapeCell(account.getName())).append("\"");
			for (int i = 0; i < types.count(); i++) {
				IdList<Journey, Journey.JourneyId> level = (IdList<Journey, Journey.JourneyId>) levels[i].value;
				// A member without a journey at this level gets an empty cell.
				Journey journey = level != null ? level.find(new Journey.JourneyId(types.levelAt(i), account.getUser())) : null;
				s.append(",");
				if (journey != null && journey.getItinerary() != null) {
					s.append(journey.getItinerary().getStart().unit());
				}
			}
			s.append("\n");
		}
		AppContext.getInstance().getClipboard().setString(s.toString());
	}

	@Override
	public void handleError(Exception error) {
		owner.progress.close();
		Dialogs.showError(error);
	}

	public final DownloadLevelsTask owner;
	public final ResultHolder accounts;
	public final DurationLabelTable types;
	public final ResultHolder[] levels;
}
