/*
 * Builds the inventory panel once both loads are done: the catalog of Purchase2 entries and the
 * offers of Product entries. handleDone clears the screen layout and, for root accounts, adds an
 * Add Product row. For each catalog entry it then adds a section with the icon, name, type and
 * description, followed by one row for each offer whose price value equals that entry's id.
 * Buttons are given SyncTask, ItemAddTask, ItemUpdateTask or ListController listeners, each built
 * with this builder and the entry concerned. Flags computed from the logged-in user decide which
 * buttons appear.
 */
package store.purchase.ui;

import static app.ui.layouts.LayoutFactory.withSpacing;
import static app.ui.layouts.LayoutFactory.uniformMargin;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createVerticalStack;
import static app.ui.layouts.LayoutFactory.withFixedHeight;
import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.withSmallBorder;
import static app.ui.layouts.LayoutFactory.createBorderedBox;
import static app.ui.layouts.LayoutFactory.createMeshDrawable;

import app.accessrules.AccessRules;
import app.account.status.AccountStatus;
import app.distribution.Market;
import app.emoticon.FontFactory;
import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader2;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Action.ThreadSafeAction;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.Dialogs;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import store.inventory.Purchase2;
import store.inventory.Product;
import store.purchase.ui.InventoryScreen.InventoryScreenImpl;

public class InventoryPanelBuilder extends ThreadSafeAction {
    /**
     * products holds the catalog entries and items holds the offers; the loader must have filled
     * both before handleDone reads value.
     */
    public final Loader2.ResultHolder<IdList<Product, Product.ProductId>> items;
    public final GameContext session;
    public final InventoryScreenImpl screen;
    public final Loader2.ResultHolder<IdList<Purchase2, Purchase2.PurchaseId>> products;

    public InventoryPanelBuilder(InventoryScreenImpl parent, GameContext session, Loader2.ResultHolder<IdList<Purchase2, Purchase2.PurchaseId>> catalog, Loader2.ResultHolder<IdList<Product, Product.ProductId>> offers) {
        this.screen = parent;
        this.session = session;
        this.products = catalog;
        this.items = offers;
    }

    public void handleDone() {
        final InventoryScreenImpl parent = screen;
        // This also removes the tracker label that setAccount added, so only the built rows
        // remain.
        InventoryScreenImpl.getLayout(parent).removeAllChildren();
        // Only root accounts may add products and bargains; editing also needs access rights
        final boolean canBuy = session.getNetwork().getBaseManager().getLoggedInUserSnapshot().getStatus() == AccountStatus.ENABLED_ROOT;
        // Root users get canAdd even without access rights because canBuy short-circuits the
        // AccessRules check; canAdd gates the buttons on each entry and offer.
        final boolean canAdd = canBuy || (AccessRules.canAccess(session.getNetwork().getBaseManager(), true));
        if (canBuy) {
            final MenuButton addBtn = new MenuButton((MenuButton.ButtonPresenter) parent.getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.PRIMARY);
            addBtn.setClickListener(new SyncTask(this));
            InventoryScreenImpl.getLayout(parent).appendChild(uniformMargin(createBorderedBox(createHorizontalStack("-..",
                    createEmptyGrid(),
                    withSmallBorder(withSpacing(new LabelText(parent.labelStyle(), PhoneNumberFacade.normalize("AddProduct[i18n]: Add Product") + ':'))),
                    addBtn
            )), 14));
        }
        // Catalog entries appear in list order, and each gets its own section inside a scroll
        // grid.
        for (int i = 0; i < products.value.size(); i++) {
            Purchase2 p = products.value.get(i);
            WeightedLinearLayout section = createVerticalGroup(8);
            InventoryScreenImpl.getLayout(parent).appendChild(new SingleChildFrameLayout(parent.getContext().createScrollGrid(), section));
            MenuButton btn = new MenuButton((MenuButton.ButtonPresenter) parent.getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.SECONDARY);
            btn.setClickListener(new ItemAddTask(this, p));
            // The characters of each layout string match the children one to one, and '-' always
            // marks the empty grid used as a spacer.
            section.appendChild(createHorizontalStack("...-.",
                    withSpacing(createMeshDrawable(FontFactory.createBorder(p.get(), 40, 40))),
                    createContainerOf(5),
                    withSpacing(createVerticalStack("..",
                            new LabelText(parent.labelStyle(), PhoneNumberHelper.format(PhoneNumberFacade.normalize(p.getName()) + " {TINT:60ffffff}(" + p.getProductType() + "){/TINT}")),
                            withSmallBorder(new LabelText(parent.labelStyle(), (PhoneNumberFacade.normalize(p.getDescription()))))
                    )),
                    createEmptyGrid(),
                    (canAdd ? btn : createEmptyGrid())
            ));
            // count tallies the offers matched to this entry and decides below whether an Add
            // Bargain row is shown.
            int count = 0;
            for (int j = 0; j < items.value.size(); j++) {
                Product item = items.value.get(j);
                // An offer is matched by equals between its price value and the entry id; offers
                // that match no entry appear in no section, and the nested loop checks every offer
                // against every entry.
                if (item.getPriceValue().equals(p.id())) {
                    MenuButton button = new MenuButton((MenuButton.ButtonPresenter) parent.getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.SECONDARY);
                    button.setClickListener(new ItemUpdateTask(this, item, p));
                    CharSequence title = PhoneNumberFacade.normalize(item.getName());
                    // For a disabled offer the title goes through compileFormat instead of being
                    // shown as is.
                    if (!item.isEnabledFlag()) {
                        title = PhoneNumberHelper.compileFormat((String) title);
                    }
                    CharSequence summary;
                    // The summary forms are checked in order: free shows FREE with the original
                    // price; an active deal shows the resolved price, e.g. "(25% of original)" for
                    // 25; otherwise the plain deal. A disabled offer has its summary wrapped in
                    // {KILL}...{/KILL}.
                    if (item.getDealPolicy().isFree()) {
                        summary = PhoneNumberHelper.format(((item.isEnabledFlag() ? "" : "{KILL}")) + "FREE {TINT:60ffffff}(original: " + item.getDeal().describe() + "){/TINT}" + (item.isEnabledFlag() ? "" : "{/KILL}"));
                    } else if (item.getDealPolicy().isActive()) {
                        summary = PhoneNumberHelper.format(((item.isEnabledFlag() ? "" : "{KILL}")) + item.resolveDeal() + " {TINT:60ffffff}(" + item.getDealPolicy().getPercent() + "% of " + item.getDeal().describe() + "){/TINT}" + (item.isEnabledFlag() ? "" : "{/KILL}"));
                    } else {
                        summary = PhoneNumberHelper.format(((item.isEnabledFlag() ? "" : "{KILL}")) + item.getDeal() + (item.isEnabledFlag() ? "" : "{/KILL}"));
                    }
                    CharSequence other;
                    // The coin line exists only when the entry has a trial period, which formats
                    // the offer's coin amount; otherwise an empty label keeps the two-line shape.
                    if (p.getTrialPeriod() != null) {
                        other = PhoneNumberHelper.format(((item.isEnabledFlag() ? "" : "{KILL}")) + "Coins: " + p.getTrialPeriod().format(item.getCoinAmountValue()) + (item.isEnabledFlag() ? "" : "{/KILL}"));
                    } else {
                        other = null;
                    }
                    section.appendChild(withFixedHeight(new Slider(Orientation.HORIZONTAL), 45));
                    section.appendChild(createHorizontalStack("...-..",
                            createContainerOf(40),
                            createContainerOf(5),
                            withSpacing(createVerticalStack("..",
                                    withSmallBorder(withSpacing(new LabelText(parent.labelStyle(), (CharSequence) title))),
                                    withSmallBorder(item.getKeyValue().supports(Market.STEAM) ? new TitledLabel(parent.getContext().createPaintPool(), "Steam SKU: " + item.getKeyValue().getCodeFor(Market.STEAM)) : createEmptyGrid())
                            )),
                            createEmptyGrid(),
                            withFixedWidth(withSpacing(createVerticalStack("..",
                                    new LabelText(parent.labelStyle(), (CharSequence) summary),
                                    new LabelText(parent.labelStyle(), (CharSequence)((other == null) ? "" : other))
                            )), 180),
                            (canAdd ? button : createEmptyGrid())
                    ));
                    count++;
                }
            }
            if (canBuy) {
                // For root accounts an Add Bargain row follows unless the entry is CONSUMABLE_NOT
                // and already has offers: CONSUMABLE_NOT with count 1 gets no row, with count 0 it
                // gets one.
                if ((count == 0) || (p.getProductType() != Purchase2.ProductType.CONSUMABLE_NOT)) {
                    final MenuButton buyBtn = new MenuButton((MenuButton.ButtonPresenter) parent.getService(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.PRIMARY);
                    buyBtn.setClickListener(new ListController(this, p));
                    section.appendChild(withFixedHeight(new Slider(Orientation.HORIZONTAL), 45));
                    section.appendChild(createHorizontalStack("-..",
                            createEmptyGrid(),
                            withSmallBorder(withSpacing(new LabelText(parent.labelStyle(), PhoneNumberFacade.normalize("AddBargain[i18n]: Add Bargain") + ':'))),
                            buyBtn
                    ));
                }
            }
        }
    }

    /**
     * Shows the load error in a dialog with no close callback and leaves the layout untouched.
     */
    public void handleError(Exception ex) {
        Dialogs.showError(ex);
    }
}
