/*
 * Option type used as EchelonProcessTask.Presenter.TYPE. Its factory is a ProcessTaskFactory built
 * around this instance.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public final class ProcessTaskType extends ServiceContext.OptionType {
	@Override
	public EchelonProcessTask.TypeBase createFactory() {
		return new ProcessTaskFactory(this);
	}
}
