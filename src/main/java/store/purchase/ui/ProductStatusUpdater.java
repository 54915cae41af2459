/*
 * Horizontal stack that, on every clock tick, looks up the cashier's CachedBalance for the product
 * shown in a ProductScreenContent. When that entry's time differs from the last one recorded on
 * the content, it rewrites the status label, both action slots, both button labels and both icons
 * to match the product type. The last-seen time is kept on the content through getLastEvent and
 * setLastEvent, so the label updates run only when the balance changes. The TileLayout supplies
 * four action views: the bottom pair serves consumables and memberships, and the top pair serves
 * locked non-consumables.
 */
package store.purchase.ui;

import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.feature.capture.Clock;
import store.inventory.CachedBalance;
import store.purchase.ui.ProductScreen.ProductScreenContent;

public class ProductStatusUpdater extends LayoutFactory.HorizontalStack {
    private final ProductScreenContent content;

    private final TileLayout actions;

    public ProductStatusUpdater(ProductScreenContent content, int n, TileLayout layout) {
        // n is passed straight to the HorizontalStack constructor.
        super(n);
        this.content = content;
        actions = layout;
    }

    @Override
    public void tick(Clock clock) {
        // The stack's own tick runs first on every call, whether or not the status changes.
        super.tick(clock);

        // Nothing happens until the content has both a session and a product.
        if (ProductScreenContent.getSession(content) != null &&
                ProductScreenContent.getProduct(content) != null) {
            CachedBalance e = ProductScreenContent.getSession(content).getShopPresenter()
                    .getCashier().getItem(ProductScreenContent
                            .getProduct(content).id());
            // When there is no balance entry, the fixed constant is used as the time, so an entry
            // appearing or disappearing also changes t and triggers a refresh.
            long t = e != null ? e.getTimeMillis() : -9223372036854775807L;
            if (ProductScreenContent.getLastEvent(content) != t) {
                // Recording t before the updates means the next tick with the same time skips all
                // of them.
                ProductScreenContent.setLastEvent(content,t);

                // change the descriptions and button actions to match
                switch (ProductScreenContent.getProduct(content).getProductType()) {
                    case CONSUMABLE: {
                        // The amount shows 0 when there is no entry.
                        ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format(PhoneNumberFacade.normalize("Amount[i18n]: Amount") + ": {TINT:ffff711b}" + (e != null ? e.getAmount() : 0L) + "{/TINT}"));
                        ProductScreenContent.getLeftSlot(content).setContent(actions.getBottomLeft());
                        ProductScreenContent.getRightSlot(content).setContent(actions.getBottomRight());

                        ProductScreenContent.getLeftLabel(content).setText(PhoneNumberFacade.normalize("charge[i18n]: charge") + "...");
                        ProductScreenContent.getRightLabel(content).setText(PhoneNumberFacade.normalize("charge[i18n]: charge") + "...");

                        // Exactly one of the two icons is shown, chosen by whether the content is
                        // active.
                        ProductScreenContent.getLeftIcon(content).setVisibility(ProductScreenContent.isActive(content) ? Visibility.SHOWN : Visibility.HIDDEN);
                        ProductScreenContent.getRightIcon(content).setVisibility(ProductScreenContent.isActive(content) ? Visibility.HIDDEN : Visibility.SHOWN);
                        break;
                    }
                    case CONSUMABLE_NOT: {
                        // With time remaining, only the status text and the icons change; the
                        // slots and labels keep whatever was set before.
                        if (e != null && e.hasTimeRemaining()) {
                            ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format(PhoneNumberFacade.normalize("Status[i18n]: Status") + ": {TINT:ffff711b}" + PhoneNumberFacade.normalize("unlocked[i18n]: unlocked") + "{/TINT}"));

                            ProductScreenContent.getLeftIcon(content).setVisibility(Visibility.SHOWN);
                            ProductScreenContent.getRightIcon(content).setVisibility(ProductScreenContent.isActive(content) ? Visibility.HIDDEN : Visibility.SHOWN);
                        } else {
                            ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format(PhoneNumberFacade.normalize("Status[i18n]: Status") + ": {TINT:ff808080}" + PhoneNumberFacade.normalize("locked[i18n]: locked") + "{/TINT}"));

                            // A locked item switches to the top pair of actions and sets both
                            // labels to unlock.
                            ProductScreenContent.getLeftSlot(content).setContent(actions.getTopLeft());
                            ProductScreenContent.getRightSlot(content).setContent(actions.getTopRight());

                            ProductScreenContent.getLeftLabel(content).setText(PhoneNumberFacade.normalize("unlock[i18n]: unlock") + "...");
                            ProductScreenContent.getRightLabel(content).setText(PhoneNumberFacade.normalize("unlock[i18n]: unlock") + "...");
                            ProductScreenContent.getLeftIcon(content).setVisibility(Visibility.HIDDEN);
                            ProductScreenContent.getRightIcon(content).setVisibility(Visibility.SHOWN);
                        }
                        break;
                    }
                    case MEMBERSHIP: {
                        if (e != null && e.hasTimeRemaining()) {
                            // The expiry date is formatted as year-month-day.
                            ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format(PhoneNumberFacade.normalize("Expiry[i18n]: Expiry") + ": {TINT:ffff711b}" +
                                    e.getExpiry().format("{yyyy}-{MM}-{dd}") +
                                    "{/TINT}"));
                        } else {
                            ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format(PhoneNumberFacade.normalize("Expiry[i18n]: Expiry") + ": {TINT:ff808080}" +
                                    PhoneNumberFacade.normalize("expired[i18n]: expired") +
                                    "{/TINT}"));
                        }

                        // The renew actions and labels are set whether or not the membership has
                        // expired.
                        ProductScreenContent.getLeftSlot(content).setContent(actions.getBottomLeft());
                        ProductScreenContent.getRightSlot(content).setContent(actions.getBottomRight());

                        ProductScreenContent.getLeftLabel(content).setText(PhoneNumberFacade.normalize("renew[i18n]: renew") + "...");
                        ProductScreenContent.getRightLabel(content).setText(PhoneNumberFacade.normalize("renew[i18n]: renew") + "...");

                        ProductScreenContent.getLeftIcon(content).setVisibility(ProductScreenContent.isActive(content) ? Visibility.SHOWN : Visibility.HIDDEN);
                        ProductScreenContent.getRightIcon(content).setVisibility(ProductScreenContent.isActive(content) ? Visibility.HIDDEN : Visibility.SHOWN);
                        break;
                    }
                    default: {
                        // For any other type only the status text changes, naming the type; the
                        // slots, labels and icons stay as they were.
                        ProductScreenContent.getStatusLabel(content).setText(PhoneNumberHelper.format("{TINT:ffff0000}not implemented: " + ProductScreenContent.getProduct(content).getProductType() + "{/TINT}"));
                    }
                }
            }
        }
    }
}
