/*
 * Provider for the LoadGamesComponent type. Each create call builds a new LoadGamesTask in the
 * given FormContext and keeps its SecondaryType owner.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class LoadGamesTypeFactory extends LoadGamesAction.LoadGamesTypeBase
{
	public final SecondaryType owner;

    public LoadGamesTypeFactory(SecondaryType owner)
    {
        super();
        this.owner = owner;
    }

	@Override
	public LoadGamesAction.LoadGamesComponent create(FormContext a)
	{
		return new LoadGamesAction.LoadGamesTask(a);
	}
}
