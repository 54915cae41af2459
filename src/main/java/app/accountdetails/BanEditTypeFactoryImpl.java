/*
 * Supplies ban edit form views for a BanEditType; create returns a new BanEditImpl built on the
 * shared default context.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class BanEditTypeFactoryImpl extends BanEditPanel.BanEditTypeFactory {

	private final BanEditType type;

	public BanEditTypeFactoryImpl(BanEditType type) {

		this.type = type;
	}

	@Override
	public BanEditPanel.BanEditFactory create(FormContext context) {
		return new BanEditPanel.BanEditImpl();
	}
}
