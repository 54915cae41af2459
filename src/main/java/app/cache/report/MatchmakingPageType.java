/*
 * Option type whose factory produces an EnrollmentJobFactory.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class MatchmakingPageType extends OptionType {
	@Override
	public EnrollmentLauncher.TypedJobBase createFactory() {
		return new EnrollmentJobFactory(this);
	}
}
