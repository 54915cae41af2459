/*
 * Dropdown callback that resets its owning bundle list widget whenever the entry is selected.
 */
package app.bundle.download.ui;

import app.ui.menu2.Dropdown;

public class ReleaseTask implements Dropdown.Callback
	{
	public final BundleList.BundleListWidget owner;

	public ReleaseTask(final BundleList.BundleListWidget p_owner)
		{
		this.owner = p_owner;
		}

	@Override
	public void onSelect()
		{
		this.owner.reset();
		}
	}
