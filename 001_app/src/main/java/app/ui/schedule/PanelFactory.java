package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * PanelFactory creates the default {@link MapDataLoader} model.
 */
public class PanelFactory extends MapDataLoader.Factory {

	public final PanelFactoryType outer;

	public PanelFactory(PanelFactoryType type) {
		super();

		outer = type;
	}

	/*--- MapDataLoader.Factory Overrides ---*/

	@Override
	public MapDataLoader.Model create(FormContext context) {
		// Passes the form context on, unlike PresenterFactory, which gives its model null.
		return new MapDataLoader.DefaultModel(context);
	}
}
