/*
 * Callback for a product list load that puts a coin badge on a pack details panel when any
 * product's deal policy reports free. The host's icon size, read through
 * PackDetailsPanel.getIconSize, picks both the label text and the large or small coin, with 80 as
 * the threshold.
 */
package app.bundle.download.ui;

import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import store.inventory.Product;
import view.tile.layout.TileLayouts;

/**
 * Checks if the item is free.
 */
public class BargainLoader extends Callback.Base<Product[]> {

  public final PackDetailsScreen.PackDetailsPanel host;

  public BargainLoader(PackDetailsScreen.PackDetailsPanel host) {
    this.host = host;
  }

  @Override public void onSuccess(Product[] result) {
    boolean hasBargain = false;
    // Stops at the first free product; an empty array leaves hasBargain false, so no badge is
    // shown.
    for (int i = 0; i < result.length; i++) {
      if (result[i].getDealPolicy().isFree()) {
        hasBargain = true;
        break;
      }
    }

    if (hasBargain) {
      String label = PackDetailsScreen.PackDetailsPanel.getIconSize(host) >= 80
          ? PhoneNumberFacade.normalize("FREE[i18n]: FREE")
          : PhoneNumberFacade.normalize("Free[i18n]: Free");
      PackDetailsScreen.PackDetailsPanel.getPackSize(host).showBadge(
          PackDetailsScreen.PackDetailsPanel.getIconSize(host) >= 80
              ? TileLayouts.getInstance().coinLarge()
              : TileLayouts.getInstance().coinSmall(),
          label, -1, 0xFFE94B00);
    }
  }

  public void onError(Exception error) {
    Logs.error("Error loading bargain list for pack.", error);
  }
}
