/*
 * Builds the cash overview panel. The panel has a header with the cashier's coin and purchase
 * texts and the default product's label, then income and expense columns listing the cashier's
 * price lines, then a row with a button that starts buying coins. All of it is built in the
 * builder's constructor from the GameContext. CashMenu wraps a builder as a ForwardingView, and
 * the builder exposes its root vertical group through getDelegate. Text labels, sliders and scroll
 * frames take their players and painters from the builder's services.
 */
package store.purchase.ui;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.WidgetStyles;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetContexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.inventory.CoinPricing;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

public class CashMenu extends ForwardingView {

    public static abstract class CashMenuBase extends ForwardingView.Base {
        /**
         * Shared option type for every CashMenuBase. CashMenuType returns this same instance.
         */
        public static final OptionType cashType = new CoinsDialogType();

        public CashMenuBase(FormContext form) {
            super(form);
        }
    }

    public static abstract class CashMenuType implements WidgetContexts.Typed {
        public final OptionType getType() {
            return CashMenuBase.cashType;
        }
    }

    public CashMenu(CashMenuBase base) {
        super(base);
    }

    public static class CashMenuBuilder extends CashMenuBase {
        public WeightedLinearLayout incomeSection;
        public WeightedLinearLayout menu;
        public WeightedLinearLayout expenseSection;

        public Widget getDelegate() {
            // Root of the panel. When no default product exists, this is an empty group.
            return this.menu;
        }

        public CashMenuBuilder(GameContext context) {
            // Uses the default form context.
            this(WidgetContexts.DEFAULT_FORM, context);
        }

        public CashMenuBuilder(FormContext form, GameContext context) {
            super(form);
            // Everything below needs the default product. If the cashier has none, the menu stays
            // an empty group and incomeSection and expenseSection remain null.
            Purchase2 serverId = ((InventoryManager) context.getShopPresenter().getCashier()).getProduct(Purchase2.DEFAULT_ID);
            this.menu = LayoutFactory.createVerticalGroup(8);
            if (serverId != null) {
                // Header row: a spacer, the coin and purchase info texts stacked with a gap,
                // another spacer, then the product label. Each layout spec string has as many
                // characters as children passed.
                this.menu.appendChild(LayoutFactory.createHorizontalStack(".-..", (Widget) LayoutFactory.createContainerOf(5), (Widget) LayoutFactory.createVerticalStack("...", (Widget) new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(context.getShopPresenter().getCashierInfo().getCoinInfoText())), LayoutFactory.createContainerOf(10), (Widget) new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(context.getShopPresenter().getCashierInfo().getPurchaseInfoText()))), LayoutFactory.createContainerOf(5), (Widget) LayoutFactory.wrapMargin((Widget) LayoutFactory.createText(serverId.getLabel()))));
                this.menu.appendChild(LayoutFactory.createContainerOf(10));
                this.incomeSection = LayoutFactory.createVerticalGroup(8);
                this.expenseSection = LayoutFactory.createVerticalGroup(8);
                // income and expense columns side by side, split by a separator
                this.menu.addExpanded(new SingleChildFrameLayout(((ServiceContext) this).getServices().createScrollGrid(), LayoutFactory.createHorizontalStack("-.-", (Widget) LayoutFactory.createPaddedPanel(this.incomeSection, 10, 10, 5, 5), (Widget) new Slider(((ServiceContext) this).getServices().createLinearPainter(), Orientation.HORIZONTAL), (Widget) LayoutFactory.createPaddedPanel(this.expenseSection, 10, 10, 5, 5))));
                // Column heading: the product name inserted into the localized Income text,
                // enclosed in {LINE}...{/LINE} and followed by a colon.
                this.incomeSection.appendChild(new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberHelper.format("{LINE}" + PhoneNumberFacade.format("XIncome[i18n]: {0} Income", PhoneNumberFacade.normalize(serverId.getName())) + "{/LINE}:")));
                this.incomeSection.appendChild(LayoutFactory.createContainerOf(5));
                // One row per earning line, in array order. A sponsored line after the first gets
                // a spacer of size 5 above it, so lines A, B sponsored, C sponsored give A,
                // spacer, B, spacer, C. A sponsored first line gets none.
                for (int i = 0; i < context.getShopPresenter().getCashierInfo().getEarningLines().length; i++) {
                    CoinPricing.PriceLine priceLine = context.getShopPresenter().getCashierInfo().getEarningLines()[i];
                    if (i >= 1 && priceLine.isSponsored()) {
                        this.incomeSection.appendChild(LayoutFactory.createContainerOf(5));
                    }
                    // A line with a null value shows the localized misc text instead of a value.
                    this.incomeSection.appendChild(LayoutFactory.createHorizontalStack(".-.", (Widget) LayoutFactory.withSmallBorder(new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(priceLine.getLabel()) + ": ")), LayoutFactory.createEmptyGrid(), (Widget) new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), priceLine.getValue() != null ? priceLine.getValue() : PhoneNumberFacade.normalize("misc[i18n]: misc."))));
                }
                this.expenseSection.appendChild(new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberHelper.format("{LINE}" + PhoneNumberFacade.format("XExpenses[i18n]: {0} Expenses", PhoneNumberFacade.normalize(serverId.getName())) + "{/LINE}:")));
                this.expenseSection.appendChild(LayoutFactory.createContainerOf(5));
                int i2 = 0;
                // Same spacing and fallback rules as the income loop, applied to spending lines.
                while (i2 < context.getShopPresenter().getCashierInfo().getSpendingLines().length) {
                    CoinPricing.PriceLine priceLine2 = context.getShopPresenter().getCashierInfo().getSpendingLines()[i2];
                    if (i2 >= 1 && priceLine2.isSponsored()) {
                        this.expenseSection.appendChild(LayoutFactory.createContainerOf(5));
                    }
                    this.expenseSection.appendChild(LayoutFactory.createHorizontalStack(".-.", (Widget) LayoutFactory.withSmallBorder(new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(priceLine2.getLabel()) + ": ")), LayoutFactory.createEmptyGrid(), (Widget) new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), priceLine2.getValue() != null ? priceLine2.getValue() : PhoneNumberFacade.normalize("misc[i18n]: misc."))));
                    i2++;
                }
                // The button row sits in its own scroll frame below the columns.
                WeightedLinearLayout buttonPanel = LayoutFactory.createHorizontalGroup(4);
                this.menu.appendChild(new SingleChildFrameLayout(((ServiceContext) this).getServices().createScrollGrid(), buttonPanel));
                Button buy = new Button(((ServiceContext) this).getServices().createClipper(), PhoneNumberFacade.normalize("BuyCoins[i18n]: Buy Coins") + "...");
                buy.setRenderer(WidgetStyles.PRIMARY);
                // The action receives this builder and the context. Clicking it opens the product
                // selection dialog.
                buy.setListener(new BuyCoinsAction(this, context));
                // Empty grid first, then the prompt label, then the buy button at a fixed width of
                // 200.
                buttonPanel.addExpanded(LayoutFactory.createHorizontalStack("-..", (Widget) LayoutFactory.createEmptyGrid(), (Widget) LayoutFactory.wrapMargin((Widget) LayoutFactory.withSmallBorder(new LabelText(((ServiceContext) this).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("BuyAdditionalCoins[i18n]: Buy additional coins") + ": "))), (Widget) LayoutFactory.withFixedWidth((Widget) buy, 200)));
            }
        }
    }
}
