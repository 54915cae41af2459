package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The view type of the moderator guide page.
 */
final class InfoType extends OptionType {

	InfoType() {

	}

	@Override
	public ModeratorGuide.GuideTypeProvider createFactory() {
		return new ModeratorGuide.GuideTypeProvider() {
			@Override
			public ModeratorGuide.GuideTypeBase create(FormContext context) {
				return new ModeratorGuide.ModeratorGuideContent();
			}
		};
	}
}
