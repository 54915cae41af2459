/*
 * Factory for EchelonProcessTask's presenter type. Each create call builds a new Impl bound to the
 * given form context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProcessTaskFactory extends EchelonProcessTask.TypeBase {
	public ProcessTaskFactory(ProcessTaskType type) {
		this.type = type;
	}
	
	@Override
	public EchelonProcessTask.Presenter create(FormContext context) {
		return new EchelonProcessTask.Impl(context);
	}
	
	public final ProcessTaskType type;
}
