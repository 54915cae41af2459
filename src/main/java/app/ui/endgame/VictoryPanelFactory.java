package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.endgame.VictoryPanel.VictoryPanelBase;
import app.ui.endgame.VictoryPanel.VictoryPanelContent;
import app.ui.endgame.VictoryPanel.VictoryPanelType;

/**
 * Factory wrapper for {@linkplain VictoryPanel}
 */
public class VictoryPanelFactory extends VictoryPanelType {

	/** Linked option type object */
	public final TableStateFactory factoryType;

	/**
	 * Creates a new victory panel factory.
	 *
	 * @param factoryType Linked option type object.
	 */
	public VictoryPanelFactory(TableStateFactory factoryType) {
		// The token is kept only for reference; every created view is a new content instance
		// regardless of it.
		this.factoryType = factoryType;
	}


	@Override
	public VictoryPanelBase create(FormContext components) {
		// Each call builds a fresh view, so no state is shared between forms.
		return new VictoryPanelContent(components);
	}

}
