package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.endgame.AwardsPanel.AwardsPanelBase;
import app.ui.endgame.AwardsPanel.AwardsPanelContent;
import app.ui.endgame.AwardsPanel.AwardsPanelType;

/**
 * Factory wrapper for {@linkplain AwardsPanel}
 */
public class AwardsPanelFactory extends AwardsPanelType {

	/** Linked option type object */
	public final AwardsPanelTypeToken factoryType;

	/**
	 * Creates a new awards panel factory.
	 *
	 * @param factoryType Linked option type object.
	 */
	public AwardsPanelFactory(AwardsPanelTypeToken factoryType) {
		// The token is kept only for reference; every created view is a new content instance
		// regardless of it.
		this.factoryType = factoryType;
	}

	@Override
	public AwardsPanelBase create(FormContext components) {
		// Each call builds a fresh view, so no state is shared between forms.
		return new AwardsPanelContent(components);
	}

}
