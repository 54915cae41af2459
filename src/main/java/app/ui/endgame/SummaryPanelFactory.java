package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.endgame.SummaryPanel.SummaryPanelBase;
import app.ui.endgame.SummaryPanel.SummaryPanelContent;
import app.ui.endgame.SummaryPanel.SummaryPanelType;

/**
 * Factory wrapper for {@linkplain SummaryPanel}
 */
public class SummaryPanelFactory extends SummaryPanelType {

	/** Linked option type object */
	public final SummaryPanelTypeToken factoryType;

	/**
	 * Creates a new summary panel factory.
	 *
	 * @param factoryType Linked option type object.
	 */
	public SummaryPanelFactory(SummaryPanelTypeToken factoryType) {
		// The token is kept only for reference; every created view is a new content instance
		// regardless of it.
		this.factoryType = factoryType;
	}

	@Override
	public SummaryPanelBase create(FormContext components) {
		// Each call builds a fresh view, so no state is shared between forms.
		return new SummaryPanelContent(components);
	}

}
