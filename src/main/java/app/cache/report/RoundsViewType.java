/*
 * Option type whose factory is a GameInfoFactory; it serves as GameInfoBase.type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RoundsViewType extends OptionType {

	@Override
	public GameInfoPage.GameInfoType createFactory() {
		return new GameInfoFactory(this);
	}
}
