/*
 * Abstract view provider whose final getType always returns ActionTypeBase.typeToken, a shared
 * ResumeTypeToken.
 */
package app.cache.report;

import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public abstract class TypeHolder implements Forms.ViewProvider
{
	public final OptionType getType()
	{
		return ActionTypeBase.typeToken;
	}
}
