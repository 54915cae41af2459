package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option key whose type produces list item factories.
 */
public final class MenuTypeFactory extends OptionType {

	@Override
	public ListItem.Type createFactory() {
		return new ListItemFactory(this);
	}

}
