/*
 * Feeds a DocumentPanel the document that a ProxyDisplayTask was given, reading it from the task
 * on each getDocument call.
 */
package app.proxy.ui;

import app.richtext.RichDocument;
import app.ui.dialog2.DocumentPanel;

public class ProxyConfigAdapter
	implements DocumentPanel.DocumentModelSource
{
	public final ProxyDisplayTask task;
	@Override
	public RichDocument getDocument()
	{
		return this.task.source;
	}
	public ProxyConfigAdapter( ProxyDisplayTask k )
	{
		super();
		this.task = k;
	}
}
