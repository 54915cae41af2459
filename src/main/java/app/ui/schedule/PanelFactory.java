/*
 * Factory for MapDataLoader models, made by PanelFactoryType.createFactory. Each create call
 * builds a new MapDataLoader.Content on the given context; the type is kept in outer.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * PanelFactory creates the default {@link MapDataLoader} model.
 */
public class PanelFactory extends MapDataLoader.MapDataLoaderOption {

	public final PanelFactoryType outer;

	public PanelFactory(PanelFactoryType type) {
		super();

		outer = type;
	}

	/*--- MapDataLoader.MapDataLoaderOption Overrides ---*/

	@Override
	public MapDataLoader.MapDataLoaderBase create(FormContext context) {
		return new MapDataLoader.Content(context);
	}
}
