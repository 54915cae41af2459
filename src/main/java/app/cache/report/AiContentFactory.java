/*
 * Supplies the AI settings form: given a form context, create builds a new AiSetupScreen.Content,
 * and the session type passed in is kept as a field.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AiContentFactory extends AiSetupScreen.ContentType {

	public final ReportSessionType type;

	public AiContentFactory(ReportSessionType base) {
		this.type = base;
	}

	@Override
	public AiSetupScreen.BaseScreen create(FormContext context) {
		return new AiSetupScreen.Content(context);
	}
}
