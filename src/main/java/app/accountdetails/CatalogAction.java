package app.accountdetails;

import store.purchase.ui.ProductsPage;
import app.ui.menu2.Button;

/**
 * A {@link Button.Adapter} to open a {@link store.purchase.ui.ProductsPage} for a {@linkplain #panel}.
 */
class CatalogAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;


	//
	//	Constructors
	//

	/**
	 * Creates a new instance for the given panel
	 *
	 * @param panel	The panel to display products for
	 */
	public CatalogAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}


	//
	//	Action Methods
	//

	@Override
	public void onClick() {
		ProductsPage.show(panel.cheatInfo);
	}

}
