package app.hotkey.actions;

import app.i18n.bundle.MessageBundle2;
import app.logging.Logs;
import app.render.task.Callback;
import app.software.catalog.SoftwareReport;

public class TranslatorLoadCallback extends Callback<MessageBundle2> {
	public final LoadTranslatorAction action;
	
	public TranslatorLoadCallback(LoadTranslatorAction action) {
		this.action = action;
	}
	
	@Override
	public void onSuccess(MessageBundle2 result) {
		// The new bundle is made current before the report is logged, so the report is
		// rendered with the loaded text.
		MessageBundle2.Settings2.setBundle(result);
		Logs.info(SoftwareReport.getInstance().renderTextReport());
	}

	@Override
	public void onError(Exception e) {
		Logs.error("Error loading translator with all languages.",e);
	}
}
