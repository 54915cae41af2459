package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Supplies the LoadGamesTypeFactory for this type.
 */
public final class LoadGamesTypeToken extends OptionType {
	@Override
	public LoadGamesAction.LoadGamesTypeBase createFactory() {
		return new LoadGamesTypeFactory(this);
	}
}
