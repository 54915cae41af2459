package app.cache.report;

import app.ui.container.Widget;
import store.inventory.Inventory;

/**
 * What GameCreateCallback reads when a game is created: the name input it clears, the report
 * flow it confirms or dismisses, and the product spec the bet choice is offered with.
 */
public class CheckActiveGameCallback
{
	public final Widget input;
	public final ReportFlowImpl flow;
	public final Inventory.ProductSpec productCallback;

	public CheckActiveGameCallback(Widget input, ReportFlowImpl flow, Inventory.ProductSpec productCallback)
	{
		this.input = input;
		this.flow = flow;
		this.productCallback = productCallback;
	}
}
