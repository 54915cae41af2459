/*
 * Hotseat form factory: create builds a new HotseatSetupScreen.Content for the context, and the
 * owning option type is kept as a field.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class HotseatFactory extends HotseatSetupScreen.ContentType {

	public final HotseatContentType type;

	public HotseatFactory(HotseatContentType base) {
		this.type = base;
	}

	@Override
	public HotseatSetupScreen.BaseScreen create(FormContext context)
    {
		return new HotseatSetupScreen.Content(context);
	}
}
