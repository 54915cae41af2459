package store.purchase.ui;

import app.ui.menu2.Menu;

/**
 * Shows the coin spinner's value as the plain number of coins.
 */
public class CoinLabelFormatter implements Menu.LabelFormatter {
    public final ProductInfo.EditorPresenterImpl presenter;

    public CoinLabelFormatter(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public CharSequence format(int value) {
        return String.valueOf(value);
    }
}
