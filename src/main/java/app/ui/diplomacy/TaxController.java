package app.ui.diplomacy;

import static app.phone.util.PhoneNumberFacade.t;

import app.ai.control.BoardHost;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.richtext.RichDocument;
import app.ui.BaseDialog;
import app.ui.HighlightToggle;
import app.ui.PositionedWidget;
import app.ui.SelectionPresenter;
import app.ui.container.Widget;
import app.ui.dialog2.ValueSlider;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.Menu;
import app.ui.menu2.TextInput;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * Diplomacy actions toward one selected nation: the negotiation list with its option rows and
 * value/limit row, the trade and support amounts, and the dispatch of the chosen action. The
 * listeners of this package reach its widgets through the static accessors.
 */
public class TaxController extends PositionedWidget {

    /** Told when the nation the composer is shown on is picked (its presenter). */
    public interface Listener {
        void onChange(Unit member);
    }

    /** The unit an agreement is placed with and whether the support option is enabled. */
    public static final class Settings {
        Unit unit;
        boolean enabled;

        public Unit getUnit() {
            return unit;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** Told when a unit is picked in one of the controller's lists. */
    public interface UnitSelectionHandler {
        void onSelected(Unit unit);
    }

    // Entries of the negotiation list that are no agreement action; compared by identity, each
    // shown by its name.
    private static final Object NEWS_ENTRY = entry("News[i18n]: News");
    private static final Object TOPIC_ENTRY = entry("Topic[i18n]: Topic");
    private static final Object WAR_ENTRY = entry("War[i18n]: War");
    private static final Object CANCEL_ENTRY = entry("Cancel[i18n]: Cancel");

    // Dispatch keys of those entries (the dispatch reads the chosen entry): news sends the text,
    // a topic its label, war closes the relation and cancel ends it.
    private static final Object TEXT_KEY = NEWS_ENTRY;
    private static final Object LIST_KEY = TOPIC_ENTRY;
    private static final Object CLOSE_KEY = WAR_ENTRY;
    private static final Object END_KEY = CANCEL_ENTRY;

    public final BoardHost host;
    public final Listener listener;

    public SelectionPresenter nationView;
    public Unit selectedUnit;
    public Unit targetUnit;
    // The support settings the dispatch and the enabled toggle read; nothing fills them yet.
    public final Settings settings = new Settings();

    public final List<Object> entries = new ArrayList<>();
    // The Send button dispatches the entry chosen in the action list.
    public final List<Object> dispatchMap = entries;
    public final List<Object> types = new ArrayList<>();

    public Dropdown actionList;
    public Dropdown actionDropdown;
    public Dropdown relationDropdown;
    public Dropdown typeDropdown;
    public Dropdown tradeDropdown;
    public Dropdown partnerDropdown;
    public Dropdown labelDropdown;
    public Dropdown itemDropdown;
    public Dropdown controls;

    public Menu quantityField;
    public Menu priceField;
    public Menu giveField;
    public Menu receiveField;
    public Menu amountField;

    public ValueSlider firstValue;
    public ValueSlider secondValue;

    public TextInput textField;
    public LinkLabel contentList;
    public HighlightToggle toggle;
    public HighlightToggle applyButton;
    public HighlightToggle actionButton;

    public WeightedLinearLayout offerRow;
    public WeightedLinearLayout demandRow;
    public WeightedLinearLayout valueRow;
    public WeightedLinearLayout warRow;
    public WeightedLinearLayout joinWarRow;
    public WeightedLinearLayout tradeRow;
    public WeightedLinearLayout supportRow;
    public Widget optionsMenu;

    public TaxController(BoardHost host, Listener listener) {
        super(null, 350, 460, t("Diplomacy[i18n]: Diplomacy"));
        this.host = host;
        this.listener = listener;

        WeightedLinearLayout box = LayoutFactory.createVerticalGroup(8);
        setContent(new BaseDialog(box));

        // Negotiation entries: the agreement actions, then the entries handled by the updater.
        for (DiplomacyEvents.Agreement.ActionType type : DiplomacyEvents.Agreement.ActionType.ALL)
            entries.add(type);
        entries.add(NEWS_ENTRY);
        entries.add(TOPIC_ENTRY);
        entries.add(WAR_ENTRY);
        entries.add(CANCEL_ENTRY);

        nationView = new SelectionPresenter(host, new ForwardingListener(this, listener::onChange));
        box.appendChild(nationView);

        actionList = new Dropdown(t("Action[i18n]: Action"));
        for (Object entry : entries)
            actionList.addItem(String.valueOf(entry));
        actionList.setCallback(new ActionVisibilityUpdater(this, host));
        box.appendChild(actionList);
        actionDropdown = actionList;

        relationDropdown = new Dropdown();
        typeDropdown = new Dropdown();
        tradeDropdown = new Dropdown();
        // A trade is a call (buy) or a sale of one of the world's goods, as the trade row's type
        // dropdown says (Send's check reads it); each choice in the action list resets it to a call.
        types.add(DiplomacyEvents.Agreement.ActionType.TRADE_CALL);
        types.add(DiplomacyEvents.Agreement.ActionType.TRADE_SELL);
        for (Object type : types)
            typeDropdown.addItem(String.valueOf(type));
        World world = host.getOwner();
        for (int i = 0; i < world.getGoodCount(); i++)
            tradeDropdown.addItem(String.valueOf(world.getGood(i)));
        tradeDropdown.setCallback(new EnableButtonAction(this, host));
        typeDropdown.setCallback(new EnableButtonAction(this, host));
        relationDropdown.setCallback(new EnableButtonAction(this, host));
        // The trade's good, the money given and the amount received are the trade row's.
        partnerDropdown = tradeDropdown;
        labelDropdown = new Dropdown();
        itemDropdown = new Dropdown();
        itemDropdown.setCallback(new UpdateSelectionAction(this));
        controls = new Dropdown();
        controls.setCallback(new ToggleEnabledAction(this));

        quantityField = new Menu();
        priceField = new Menu();
        quantityField.addDecrement(-1, "<");
        quantityField.addIncrement(1, ">");
        priceField.addDecrement(-1, "<");
        priceField.addIncrement(1, ">");
        // A changed quantity or price re-runs the trade check of the apply button.
        quantityField.setClickListener(new RecalculateAction(this));
        priceField.setClickListener(new ResetTotalsAction(this));
        giveField = priceField;
        receiveField = quantityField;
        amountField = new Menu();
        textField = new TextInput();
        contentList = new LinkLabel() {
            // The action list clears the content and refreshes it: a cleared list holds an empty text.
            @Override
            public void setSource(RichDocument source) {
                super.setSource(source != null ? source : RichDocument.createEmpty());
            }
        };
        firstValue = new ValueSlider(0);
        secondValue = new ValueSlider(0);

        offerRow = LayoutFactory.createVerticalGroup(4);
        offerRow.appendChild(contentList);
        demandRow = LayoutFactory.createVerticalGroup(4);
        demandRow.appendChild(labelDropdown);
        valueRow = LayoutFactory.createVerticalGroup(4);
        valueRow.appendChild(firstValue);
        valueRow.appendChild(secondValue);
        warRow = LayoutFactory.createVerticalGroup(4);
        warRow.appendChild(relationDropdown);
        joinWarRow = LayoutFactory.createVerticalGroup(4);
        tradeRow = LayoutFactory.createVerticalGroup(4);
        tradeRow.appendChild(tradeDropdown);
        tradeRow.appendChild(typeDropdown);
        tradeRow.appendChild(quantityField);
        tradeRow.appendChild(priceField);
        supportRow = LayoutFactory.createVerticalGroup(4);
        supportRow.appendChild(controls);
        supportRow.appendChild(amountField);
        supportRow.appendChild(itemDropdown);
        optionsMenu = supportRow;

        box.appendChild(offerRow);
        box.appendChild(demandRow);
        box.appendChild(warRow);
        box.appendChild(joinWarRow);
        box.appendChild(tradeRow);
        box.appendChild(supportRow);
        box.appendChild(valueRow);

        toggle = new HighlightToggle(t("Enabled[i18n]: Enabled"), false);
        actionButton = new HighlightToggle(t("Send[i18n]: Send"), true);
        actionButton.setListener(new DiplomacyDispatch(this, host));
        // A trade's checks (EnableButtonAction) enable the same Send button.
        applyButton = actionButton;
        box.appendChild(LayoutFactory.createHorizontalStack("..", toggle, actionButton));
        closeOnBack();

        reset();
    }

    /** An entry of the negotiation list, shown by the name the key gives. */
    private static Object entry(final String key) {
        return new Object() {
            @Override
            public String toString() {
                return t(key);
            }
        };
    }

    /** Shows the actions toward the given unit; null clears the selection. */
    public void selectUnit(Unit unit) {
        selectedUnit = unit;
        targetUnit = unit;
        nationView.refresh(unit);
        refresh();
    }

    /** Shows the actions toward the given nation (the diplomacy panel's Reply, a tile's Message). */
    public void setUnit(Unit unit) {
        selectUnit(unit);
    }

    public void deselect(Unit unit) {
        selectUnit(unit);
    }

    /** Clears the selection and hides every option row. */
    @Override
    public void reset() {
        selectedUnit = null;
        targetUnit = null;
        offerRow.setVisibility(Visibility.INVISIBLE_GONE);
        demandRow.setVisibility(Visibility.INVISIBLE_GONE);
        valueRow.setVisibility(Visibility.INVISIBLE_GONE);
        warRow.setVisibility(Visibility.INVISIBLE_GONE);
        joinWarRow.setVisibility(Visibility.INVISIBLE_GONE);
        tradeRow.setVisibility(Visibility.INVISIBLE_GONE);
        supportRow.setVisibility(Visibility.INVISIBLE_GONE);
        actionButton.setActivation(ActivationState.DISABLED);
        applyButton.setActivation(ActivationState.DISABLED);
    }

    /** Re-reads the selection: the option rows follow the selected negotiation entry. */
    @Override
    public void refresh() {
        if (selectedUnit == null) {
            reset();
            return;
        }
        actionList.getCallback().onSelect();
    }

    // Accessors for the listeners of this package.

    public static Unit getSelectedUnit(TaxController c) { return c.selectedUnit; }
    public static Settings getSettings(TaxController c) { return c.settings; }
    public static Unit getTargetUnit(TaxController c) { return c.targetUnit; }
    public static List<Object> getEntries(TaxController c) { return c.entries; }
    public static List<Object> getDispatchMap(TaxController c) { return c.dispatchMap; }
    public static List<Object> getTypes(TaxController c) { return c.types; }
    public static Dropdown getActionList(TaxController c) { return c.actionList; }
    public static Dropdown getActionDropdown(TaxController c) { return c.actionDropdown; }
    public static Dropdown getRelationDropdown(TaxController c) { return c.relationDropdown; }
    public static Dropdown getTypeDropdown(TaxController c) { return c.typeDropdown; }
    public static Dropdown getTradeDropdown(TaxController c) { return c.tradeDropdown; }
    public static Dropdown getPartnerDropdown(TaxController c) { return c.partnerDropdown; }
    public static Dropdown getLabelDropdown(TaxController c) { return c.labelDropdown; }
    public static Dropdown getItemDropdown(TaxController c) { return c.itemDropdown; }
    public static Dropdown getControls(TaxController c) { return c.controls; }
    public static Menu getQuantityField(TaxController c) { return c.quantityField; }
    public static Menu getPriceField(TaxController c) { return c.priceField; }
    public static Menu getGiveField(TaxController c) { return c.giveField; }
    public static Menu getReceiveField(TaxController c) { return c.receiveField; }
    public static Menu getAmountField(TaxController c) { return c.amountField; }
    // The spinners the negotiation list resets when another entry is picked.
    public static Menu getCountField(TaxController c) { return c.giveField; }
    public static Menu getHeaderPanel(TaxController c) { return c.receiveField; }
    public static Menu getMarginWidget(TaxController c) { return c.quantityField; }
    public static ValueSlider getFirstValue(TaxController c) { return c.firstValue; }
    public static ValueSlider getSecondValue(TaxController c) { return c.secondValue; }
    public static TextInput getTextField(TaxController c) { return c.textField; }
    public static LinkLabel getContentList(TaxController c) { return c.contentList; }
    public static HighlightToggle getToggle(TaxController c) { return c.toggle; }
    public static HighlightToggle getApplyButton(TaxController c) { return c.applyButton; }
    public static HighlightToggle getActionButton(TaxController c) { return c.actionButton; }
    public static Widget getOfferRow(TaxController c) { return c.offerRow; }
    public static Widget getDemandRow(TaxController c) { return c.demandRow; }
    public static Widget getValueRow(TaxController c) { return c.valueRow; }
    public static Widget getWarRow(TaxController c) { return c.warRow; }
    public static Widget getJoinWarRow(TaxController c) { return c.joinWarRow; }
    public static Widget getTradeRow(TaxController c) { return c.tradeRow; }
    public static Widget getSupportRow(TaxController c) { return c.supportRow; }
    public static Widget getOptionsMenu(TaxController c) { return c.optionsMenu; }

    public static Object getNewsEntry() { return NEWS_ENTRY; }
    public static Object getTopicEntry() { return TOPIC_ENTRY; }
    public static Object getWarEntry() { return WAR_ENTRY; }
    public static Object getCancelEntry() { return CANCEL_ENTRY; }
    public static Object getTextKey() { return TEXT_KEY; }
    public static Object getListKey() { return LIST_KEY; }
    public static Object getCloseKey() { return CLOSE_KEY; }
    public static Object getEndKey() { return END_KEY; }
}
