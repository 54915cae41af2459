/*
 * Factory for the ActionPresenter model, registered under Model.TYPE through the inherited final
 * getType. Each create call returns a fresh DefaultModel.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * ModelFactory provides the ActionPresenter model implementation.
 */
public class ModelFactory extends ActionPresenter.Factory {

	public final SummaryModelFactoryType type;

	public ModelFactory(SummaryModelFactoryType type) {
		this.type = type;
	}

	/*--- Forms.Factory Overrides ---*/

	@Override
	public ActionPresenter.Model create(FormContext context) {
		return new ActionPresenter.DefaultModel();
	}
}
