/*
 * Option type whose factory is a HandRowListFactoryImpl bound to this type.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RatingTypeFactory extends OptionType {
	
	@Override
	public HandRowList.HandRowListFactory createFactory() {
		return new HandRowListFactoryImpl(this);
	}

}
