package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type of the report flow's presenter; its provider always creates a ReportFlowImpl.
 */
public final class ReportFlowType extends OptionType
{
	@Override
	public ReportFlow.FlowTypeHolder createFactory()
	{
		return new ReportFlow.FlowTypeHolder()
		{
			@Override
			public ReportFlow.FlowPresenter create(FormContext context)
			{
				return new ReportFlowImpl(context);
			}
		};
	}
}
