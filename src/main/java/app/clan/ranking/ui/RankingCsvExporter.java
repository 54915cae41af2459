package app.clan.ranking.ui;

import app.chart.csv.CsvExporter;
import app.nav.AppContext;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Last step of a ranking export: closes the progress and copies one CSV row per rank (position,
 * name, rating) to the clipboard, like the clan exports. Rows without an account get an empty
 * name.
 */
public final class RankingCsvExporter extends Callback<TaskLauncher.ProcessArgs[]> {
	public RankingCsvExporter(Dialogs.ProgressDialog progress) {
		this.progress = progress;
	}

	@Override
	public void onSuccess(TaskLauncher.ProcessArgs[] rows) {
		progress.close();
		StringBuilder s = new StringBuilder("\"Rank\",\"Name\",\"Rating\"\n");
		for (int i = 0; rows != null && i < rows.length; i++) {
			TaskLauncher.ProcessArgs row = rows[i];
			s.append(row.getStamp().getValue()).append(",\"");
			if (row.getAccount() != null) {
				s.append(CsvExporter.escapeCell(row.getAccount().getName()));
			}
			s.append("\",");
			if (row.getJourney() != null && row.getJourney().getItinerary() != null) {
				s.append(row.getJourney().getItinerary().getStart().unit());
			}
			s.append("\n");
		}
		AppContext.getInstance().getClipboard().setString(s.toString());
	}

	@Override
	public void onError(Exception error) {
		progress.close();
		Dialogs.showError(error);
	}

	public final Dialogs.ProgressDialog progress;
}
