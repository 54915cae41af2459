/*
 * Vertical stack for the download-required dialog that, on every tick and after the stack's own
 * tick, asks the dialog builder's policy whether the dialog's item is required for its owner and,
 * if so, sets state slot 0 of the dialog's listener to SHOWN.
 */
package app.bundle.download.ui;

import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class RefreshCallback extends LayoutFactory.VerticalStack
	{
	public final DownloadRequiredFlow.DownloadRequiredDialog dialog;

	public RefreshCallback(final DownloadRequiredFlow.DownloadRequiredDialog p_dialog, final int p_margins)
		{
		super(p_margins);
		this.dialog = p_dialog;
		}

	@Override
	public void tick(final Clock p_time)
		{
		super.tick(p_time);
		if (DownloadRequiredFlow.DownloadRequiredDialog.dialogBuilderOf(this.dialog).policy().isRequired(DownloadRequiredFlow.DownloadRequiredDialog.ownerOf(this.dialog), DownloadRequiredFlow.DownloadRequiredDialog.itemOf(this.dialog)))
			{
			DownloadRequiredFlow.DownloadRequiredDialog.listenerOf(this.dialog).setState(0, Visibility.SHOWN);
			}
		}
	}
