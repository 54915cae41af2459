/*
 * Builds a tabbed panel with Messages, an optional Inquiries page, Diplomacy and Opinions pages,
 * and keeps them in step with the host's current member nation. The constructor lays out each tab
 * and wires pickers, selectors and lists to listener classes that receive this panel, then
 * attaches a tab change listener. On every tick refreshSelection compares the member, the turn and
 * a few of the member's counts with cached fields. A new member rebuilds both nation pickers, and
 * any change toggles the empty-state labels and re-sorts the lists. showMessagesFor and
 * showInquiriesFor refresh first, then switch tab and select a nation in the matching picker.
 */
package app.ui.diplomacy;

import static app.phone.util.PhoneNumberFacade.t;

import app.ui.dialog2.TextPrompt;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.VerticalPanel;
import app.ui.MainTextInput;
import app.ui.ColoredLabel;
import app.ui.CivicTooltip;
import app.ui.SelectionPresenter;
import app.ui.BaseDialog;
import app.ui.ItemView;
import app.ui.StyledButton;
import app.ui.IconButton;
import app.ui.DescriptionText;
import app.ui.state.Visibility;
import app.ui.map.DiplomacyTab;
import app.ui.ballot.LegendPanel;
import app.ui.ballot.TileTypeLegend;
import app.ui.map.MapView2;
import app.game.save.World;
import app.game.config.TutorialScenario;
import app.ai.control.BoardHost;
import app.feature.capture.Clock;
import app.diplomacy.Unit;
import app.diplomacy.Stance;
import app.format.number.SuffixFormat;
import app.mesh.layout.Rotation;
import app.game.session2.SessionHost;

/**
 * Panel with the messages, inquiries, diplomacy and opinions tabs.
 */
public class DiplomacyPanel2 extends TabbedPanel {
    /**
     * Listener for the actions of the diplomacy panel.
     */
    public interface DiplomacyPanelListener extends DiplomacyTable.TableHost {
        /**
         * @param target
         *            the nation to target
         */
        @Override
        void onSelected(Unit target);

        /**
         * @param other
         *            the target nation
         */
        void selectInquiryTarget(Unit other);

        void onClear();
    }

    /**
     * Floating overview window built from the same host and map view; it is not one of the tabs,
     * and clear(), showPage and the getters reach it through this field.
     */
    public OverviewPanel overview;

    /**
     * Item group of the Messages tab, created with a DiplomacyActionListener bound to this panel;
     * refreshSelection re-sorts it for the member and casts its parent to VerticalPanel, which
     * holds because the constructor wraps it in one.
     */
    public ItemGroup nationList;

    /**
     * Wrapper around nationList; each update shows it when the member's sight value is non-empty
     * and otherwise hides it as gone.
     */
    public Widget messagesView;

    /**
     * Placeholder that takes messagesView's place; each update shows one of the two and hides the
     * other as gone.
     */
    public Widget noMessagesLabel;

    /**
     * List for the Inquiries tab, built even when that tab is not added, so refreshSelection can
     * sort it and toggle its views either way.
     */
    public BulletinListView inquiryList;

    /**
     * Wrapper around inquiryList, shown only while the member's abilities value has items.
     */
    public Widget inquiriesView;

    /**
     * Placeholder toggled against inquiriesView on each update.
     */
    public Widget noInquiriesLabel;

    /**
     * Nation drop-down on the Diplomacy tab; refreshSelection clears and refills it whenever the
     * member changes to a non-null nation, with the member first.
     */
    public CivicTooltip nationPicker;

    /**
     * Presenter under nationPicker, invisible at construction and refreshed with each new member;
     * its choices go to an OfferSelectListener.
     */
    public SelectionPresenter nationSelector;

    /**
     * Table on the Diplomacy tab, reporting to the panel listener and given each new member by
     * refreshSelection.
     */
    public DiplomacyTable opinionsView;

    /**
     * Icon button wrapped by the Diplomacy tab's legend panel; this class only builds and exposes
     * it.
     */
    public IconButton relationMap;

    /**
     * Opinions-tab counterpart of nationPicker, filled by the same rules but driving a
     * SummaryUpdater.
     */
    public CivicTooltip opinionPicker;

    /**
     * Opinions-tab counterpart of nationSelector, with its own OfferSelectListener.
     */
    public SelectionPresenter opinionSelector;

    /**
     * Value label of the Average row in the Opinion section, reachable through
     * getAverageOpinionLabel.
     */
    public ColoredLabel averageOpinionLabel;

    /**
     * Groups the opinion-of-you and AI difficulty rows apart from the Average row, so
     * getOpinionDetails returns both rows as one widget.
     */
    public WeightedLinearLayout opinionDetails;

    /**
     * Value label of the opinion-of-you row inside opinionDetails.
     */
    public ColoredLabel opinionOfYouLabel;

    /**
     * Value label of the AI difficulty row inside opinionDetails.
     */
    public ColoredLabel aiDifficultyLabel;

    /**
     * Icon button wrapped by the Opinions tab's legend panel.
     */
    public IconButton opinionMap;

    /**
     * Last member seen by refreshSelection; compared by reference with host.getMember(), so a
     * different object counts as a change even if it is equal.
     */
    public Unit selectedNation = null;

    /**
     * Turn count at the last snapshot, -1 while no nation is selected; a new turn alone is enough
     * to trigger an update.
     */
    public long turn = -1;

    /**
     * Size of the selected nation's sight value at the last snapshot, -1 with no selection.
     */
    public int opinionScore = -1;

    /**
     * Result of countUnanswered on the sight value for the owner and the selected nation at the
     * last snapshot, -1 with no selection.
     */
    public int opinionRank = -1;

    /**
     * Item count of the selected nation's abilities value at the last snapshot, -1 with no
     * selection.
     */
    public int armyCount = -1;

    /**
     * Non-repeating count of the abilities value at the last snapshot, -1 with no selection.
     */
    public int navyCount = -1;

    /**
     * Constructs this panel.
     * 
     * @param host
     *            the game host
     * @param listener
     *            the diplomacy listener
     * @param mapView
     *            the map overview host
     */
    public DiplomacyPanel2(BoardHost host,
            final DiplomacyPanel2.DiplomacyPanelListener listener,
            final MapView2 mapView) {
        // The host and five tutorial events are handed to the TabbedPanel constructor before any
        // tab is added.
        super(host, TutorialScenario.tutorialEvent80,
                TutorialScenario.tutorialEvent81, TutorialScenario.tutorialEvent82,
                TutorialScenario.tutorialEvent83, TutorialScenario.tutorialEvent84);

        overview = new OverviewPanel(host, mapView);

        // build up the initial pages

        // Messages

        {
            // Both the list wrapper and the empty-state label are added expanded to this box;
            // refreshSelection hides one as gone so the other fills the space.
            WeightedLinearLayout messagesBox = LayoutFactory.createVerticalGroup();

            {
                // The action listener receives this panel, the panel listener and the map view, so
                // handling a message can reach all three.
                nationList = new ItemGroup(host,
                        new DiplomacyActionListener(this, listener, mapView));
                messagesView = new VerticalPanel(nationList);
                messagesBox.addExpanded(messagesView);
            }
            {
                noMessagesLabel = new TextPrompt(t(
                        "noMessages[i18n]: no messages"));
                messagesBox.addExpanded(noMessagesLabel);
            }

            // Messages is always the first tab added, index 0; the list sits between a them
            // caption rotated 270 degrees and a you caption rotated 90 degrees.
            addTab(t("Messages[i18n]: Messages"),
                    LayoutFactory.createHorizontalStack(
                            ".-.",
                            LayoutFactory.createRotatedLayout(
                                    new MainTextInput(t("them[i18n]: them")),
                                    Rotation.DEG_270), messagesBox,
                            LayoutFactory.createRotatedLayout(new MainTextInput(
                                    t("you[i18n]: you")), Rotation.DEG_090)));
        }

        {
            WeightedLinearLayout inquiriesBox = LayoutFactory
                    .createVerticalGroup();

            {
                // Constructed whatever the rule flags say, because refreshSelection sorts it and
                // toggles inquiriesView on every update.
                inquiryList = new BulletinListView(host);
                inquiriesView = new VerticalPanel(inquiryList);
                inquiriesBox.addExpanded(inquiriesView);
            }
            {
                noInquiriesLabel = new TextPrompt(t(
                        "noInquiries[i18n]: no inquiries"));
                inquiriesBox.addExpanded(noInquiriesLabel);
            }

            // The Inquiries tab is only added when the world's random offers are on, so the
            // indexes of every later tab shift down by one when it is off; showMessagesFor and
            // showInquiriesFor depend on this.
            if (host.getOwner()
                    .getRuleFlags().isRandomOffers()) {
                // Unlike the Messages tab, the right-hand rotated caption here is a MainTextInput
                // with no text.
                addTab(
                        t("Inquiries[i18n]: Inquiries"),
                        LayoutFactory.createHorizontalStack(
                                ".-.",
                                LayoutFactory.createRotatedLayout(
                                        new MainTextInput(t("them[i18n]: them")),
                                        Rotation.DEG_270), inquiriesBox,
                                LayoutFactory.createRotatedLayout(new MainTextInput(),
                                        Rotation.DEG_090)));
            }
        }

        // Diplomacy

        {
            // Left column of the Diplomacy tab: header, picker row, hidden selector, spacer and
            // the opinions table, with the table taking the spare height.
            WeightedLinearLayout nationsBox = LayoutFactory
                    .createVerticalGroup();
            {
                nationsBox.appendChild(new MainTextInput(
                        t("Nations[i18n]: Nations")));
            }
            {
                WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
                nationsBox.appendChild(row);
                {
                    // Fixed spacer of 17 before the caption; the Opinions tab's picker row uses
                    // the same spacer.
                    row.appendChild(LayoutFactory.createContainerOf(17));
                    row.appendChild(LayoutFactory
                            .leftMiddle(new ColoredLabel(t("Nation[i18n]: Nation") + ": ",
                                    -6776680)));
                    // The expanded empty grid takes the row's spare width, pushing the picker to
                    // the end of the row.
                    row.addExpanded(LayoutFactory.createEmptyGrid());
                }
                {
                    nationPicker = new CivicTooltip(host, t("Select[i18n]: Select") + "...");
                    // The list view callback gets this panel; refreshSelection and showMessagesFor
                    // call its onSelect by hand after selecting an item, so it also runs on
                    // selections made in code.
                    nationPicker
                            .setListView(new ViewRefreshCallback(this));
                    // Picker width is fixed at 200 whatever the row's width.
                    row.appendChild(LayoutFactory.withFixedWidth(nationPicker, 200));
                }
            }
            {
                // Chosen entries go to an OfferSelectListener holding this panel and the panel
                // listener.
                nationSelector = new SelectionPresenter(
                        host, new OfferSelectListener(this,
                                listener));
                nationSelector.setVisibility(Visibility.INVISIBLE);
                // The selector is padded by 4 on each side and framed in a BaseDialog with its own
                // colour value before it enters the column.
                nationsBox.appendChild(new ItemView(new BaseDialog(
                        LayoutFactory.createPaddedPanel(nationSelector, 4, 4, 4,
                                4), -13619152)));
            }
            {
                nationsBox.appendChild(LayoutFactory.createContainerOf(5));
            }
            {
                // The table reports straight to the panel listener, which is a
                // DiplomacyTable.TableHost through the interface declared above.
                opinionsView = new DiplomacyTable(host, listener);
                nationsBox.addExpanded(new VerticalPanel(opinionsView));
            }
            {
                relationMap = new IconButton();

                LegendPanel legendPanel = new LegendPanel(
                        relationMap);
                {
                    TileTypeLegend legend = new TileTypeLegend();
                    // The first entry, labelled self, uses a fixed colour value rather than a
                    // stance colour.
                    legend.addEntry(-142812, t("self[i18n]: self"));
                    legend.addEntry(Stance.ALLIANCE.getColor(),
                            Stance.ALLIANCE.toString());
                    // The peace colour is labelled with the translated word Relation, while
                    // alliance and war use their stance's toString.
                    legend.addEntry(Stance.AT_PEACE.getColor(),
                            t("Relation[i18n]: Relation"));
                    legend.addEntry(Stance.AT_WAR.getColor(),
                            Stance.AT_WAR.toString());
                    legendPanel.addLegend(legend);
                }

                WeightedLinearLayout mapBox = LayoutFactory
                        .createVerticalGroup();
                mapBox.appendChild(new MainTextInput(t("Map[i18n]: Map")));
                mapBox.addExpanded(legendPanel);

                // Same split settings as the Opinions tab: 16 and a 600 minimum-width condition,
                // with the nations column at the start and the map column at the end.
                SplitFlowLayout diplomacyLayout = new SplitFlowLayout(16,
                        new SplitFlowLayout.MinWidthCondition(600));
                diplomacyLayout.addStartChild((Widget) nationsBox, true);
                diplomacyLayout.addEndChildFlags(mapBox, true, false);
                // Added as tab 2 when the Inquiries tab exists and tab 1 otherwise;
                // showMessagesFor selects it by that index.
                addTab(t("Diplomacy[i18n]: Diplomacy"), diplomacyLayout);
            }
        }

        // Opinions

        {
            // Left column of the Opinions tab, laid out like the Diplomacy column but with an
            // Opinion section in place of the table.
            WeightedLinearLayout opinionsBox = LayoutFactory
                    .createVerticalGroup();
            {
                opinionsBox.appendChild(new MainTextInput(
                        t("Nations[i18n]: Nations")));
            }
            {
                WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
                opinionsBox.appendChild(row);
                {
                    row.appendChild(LayoutFactory.createContainerOf(17));
                    row.appendChild(LayoutFactory
                            .leftMiddle(new ColoredLabel(t("OpinionsOf[i18n]: Opinions of")
                                    + ": ", -6776680)));
                    row.addExpanded(LayoutFactory.createEmptyGrid());
                }
                {
                    opinionPicker = new CivicTooltip(host, t("Select[i18n]: Select") + "...");
                    // SummaryUpdater gets the host as well as this panel; refreshSelection and
                    // showInquiriesFor call its onSelect by hand after each selection made in
                    // code.
                    opinionPicker
                            .setListView(new SummaryUpdater(
                                    this, host));
                    row.appendChild(LayoutFactory.withFixedWidth(opinionPicker, 200));
                }
            }
            {
                // A second OfferSelectListener instance with the same panel and listener as the
                // Diplomacy tab's selector.
                opinionSelector = new SelectionPresenter(
                        host, new OfferSelectListener(this, listener));
                opinionSelector.setVisibility(Visibility.INVISIBLE);
                opinionsBox.appendChild(new ItemView(new BaseDialog(
                        LayoutFactory.createPaddedPanel(opinionSelector,
                                4, 4, 4, 4), -13619152)));
            }
            {
                opinionsBox.appendChild(LayoutFactory.createContainerOf(5));
            }
            {
                WeightedLinearLayout detailsBox = LayoutFactory
                        .createVerticalGroup();

                // The details box is wrapped in a StyledButton titled Opinion, and that button
                // takes all the spare height of the column.
                opinionsBox
                        .addExpanded(new StyledButton(t("Opinion[i18n]: Opinion"),
                                LayoutFactory.createPaddedPanel(detailsBox, 8, 0,
                                        4, 0)));
                {
                    // Each detail row is a horizontal stack of caption, expanded empty grid, value
                    // label and DescriptionText, in that order.
                    averageOpinionLabel = new ColoredLabel();
                    detailsBox
                            .appendChild(LayoutFactory
                                    .createHorizontalStack(
                                            ".-..",
                                            new ColoredLabel(t("Average[i18n]: Average")
                                                    + ":",
                                                    -6776680),
                                            LayoutFactory.createEmptyGrid(),
                                            averageOpinionLabel,
                                            new DescriptionText(
                                                    t("AverageOpinionETC[i18n]: How much the selected nation is liked by the other nations on average."))));
                }
                {
                    // Sub-group for the rows after the Average row; its two rows are appended
                    // below.
                    opinionDetails = LayoutFactory.createVerticalGroup();
                    detailsBox.appendChild(opinionDetails);
                    {
                        opinionOfYouLabel = new ColoredLabel();
                        opinionDetails
                                .appendChild(LayoutFactory
                                        .createHorizontalStack(
                                                ".-..",
                                                new ColoredLabel(t("OpinionOfYou[i18n]: Opinion of you") + ": ",
                                                        -6776680),
                                                LayoutFactory.createEmptyGrid(),
                                                opinionOfYouLabel,
                                                new DescriptionText(
                                                        t("OpinionOfYouETC[i18n]: How much the selected nation likes you."))));
                    }
                    {
                        aiDifficultyLabel = new ColoredLabel();
                        opinionDetails
                                .appendChild(LayoutFactory
                                        .createHorizontalStack(
                                                ".-..",
                                                new ColoredLabel(t("AIDifficulty[i18n]: AI Difficulty")
                                                        + ": ",
                                                        -6776680),
                                                LayoutFactory.createEmptyGrid(),
                                                aiDifficultyLabel,
                                                new DescriptionText(
                                                        t("AIDifficultyETC[i18n]: The AI difficulty."))));
                    }
                }
            }
            {
                opinionMap = new IconButton();

                LegendPanel opinionLegend = new LegendPanel(
                        opinionMap);
                {
                    TileTypeLegend opinionTypes = new TileTypeLegend();
                    // Fixed entries for the selected nation and for unknown opinion come first,
                    // then three samples of the opinion colour range.
                    opinionTypes.addEntry(-16732990,
                            t("selected[i18n]: selected"));
                    opinionTypes.addEntry(-7303024,
                            t("unknown[i18n]: unknown"));
                    // Each sample calls rangeFor and SIGNED_PERCENT.format with the same number,
                    // at 100, 0 and -100, so each colour matches its label.
                    opinionTypes.addEntry(
                            DiplomacyTab.OPINIONS.rangeFor(100),
                            t(SuffixFormat.SIGNED_PERCENT.format(100L)));
                    opinionTypes
                            .addEntry(DiplomacyTab.OPINIONS.rangeFor(0),
                                    t(SuffixFormat.SIGNED_PERCENT.format(0L)));
                    opinionTypes.addEntry(
                            DiplomacyTab.OPINIONS.rangeFor(-100),
                            t(SuffixFormat.SIGNED_PERCENT.format(-100L)));
                    opinionLegend.addLegend(opinionTypes);
                }

                WeightedLinearLayout opinionMapBox = LayoutFactory
                        .createVerticalGroup();
                opinionMapBox
                        .appendChild(new MainTextInput(t("Map[i18n]: Map")));
                opinionMapBox.addExpanded(opinionLegend);

                SplitFlowLayout opinionsLayout = new SplitFlowLayout(16,
                        new SplitFlowLayout.MinWidthCondition(600));
                opinionsLayout.addStartChild((Widget) opinionsBox, true);
                opinionsLayout.addEndChildFlags(opinionMapBox, true, false);
                // Added as tab 3 with the Inquiries tab and tab 2 without it; showInquiriesFor
                // selects it by that index.
                addTab(t("Opinions[i18n]: Opinions"), opinionsLayout);
            }
        }

        // Attached only after every tab exists; the listener gets this panel, the host, the map
        // view and the panel listener.
        attach(new TabChangeListener(this, host, mapView, listener));

        // Refreshed last so it sees a fully built panel.
        refresh();
    }

    /**
     * Static accessors take the panel as an argument and return its field; the instance getters
     * below return the same fields.
     */
    public static OverviewPanel getOverview(DiplomacyPanel2 panel) {
        return panel.overview;
    }

    public static CivicTooltip getNationPicker(DiplomacyPanel2 panel) {
        return panel.nationPicker;
    }

    public static IconButton getRelationMap(DiplomacyPanel2 panel) {
        return panel.relationMap;
    }

    public static IconButton getOpinionMap(DiplomacyPanel2 panel) {
        return panel.opinionMap;
    }

    public static SelectionPresenter getNationSelector(DiplomacyPanel2 panel) {
        return panel.nationSelector;
    }

    public static DiplomacyTable getOpinionsView(DiplomacyPanel2 panel) {
        return panel.opinionsView;
    }

    public OverviewPanel getOverview() {
        return overview;
    }

    /**
     * Shows the given page of this panel, such as the overview window, as the active panel.
     */
    public void showPage(OverviewPanel page) {
        // The page is made active on the panel cached by LayoutFactory, not on this tabbed panel.
        LayoutFactory.getCachedPanel().setActivePanel(page);
    }

    public CivicTooltip getNationPicker() {
        return nationPicker;
    }

    public SelectionPresenter getNationSelector() {
        return nationSelector;
    }

    public DiplomacyTable getOpinionsView() {
        return opinionsView;
    }

    public static CivicTooltip getOpinionPicker(DiplomacyPanel2 panel) {
        return panel.opinionPicker;
    }

    public static ColoredLabel getAverageOpinionLabel(DiplomacyPanel2 panel) {
        return panel.averageOpinionLabel;
    }

    public static WeightedLinearLayout getOpinionDetails(DiplomacyPanel2 panel) {
        return panel.opinionDetails;
    }

    public static ColoredLabel getOpinionOfYouLabel(DiplomacyPanel2 panel) {
        return panel.opinionOfYouLabel;
    }

    public static ColoredLabel getAiDifficultyLabel(DiplomacyPanel2 panel) {
        return panel.aiDifficultyLabel;
    }

    public static SelectionPresenter getOpinionSelector(DiplomacyPanel2 panel) {
        return panel.opinionSelector;
    }

    /**
     * Clears the overview's map layers.
     */
    public void clear() {
        overview.clearMap();
    }

    /**
     * Works in three steps. First it rebuilds the pickers when the member has changed to a
     * non-null nation. Then it takes a fresh snapshot or compares one with the cached fields. Last
     * it updates visibility and ordering only if that snapshot changed. The first step must read
     * selectedNation before the second step overwrites it; otherwise a new member would never
     * rebuild the pickers.
     */
    public final void refreshSelection() {
        boolean update;

        {
            // A switch of the member to null skips this rebuild, so the pickers keep the last
            // nation's entries.
            if (selectedNation != host.getMember()
                    && host.getMember() != null) {
                Unit newSelected = host.getMember();

                // refresh the dialogs
                {
                    // refresh nation picker

                    nationPicker.refresh();
                    // The member is added before any other unit, so it heads the list.
                    nationPicker.addItem(newSelected);
                    // Walks every unit of the owner by index, from 0 to getUnitCount() - 1.
                    for (int i = 0; i < host.getOwner().getUnitCount(); ++i) {
                        Unit unit = host.getOwner()
                                .getUnitAt(i);
                        // A unit is listed only if it is active, is not the member itself and is
                        // known to the member's diplomacy; an active nation the member has never
                        // met is left out.
                        if (unit.isActive()
                                && (newSelected == null
                                        || !newSelected.equals(unit)
                                                && newSelected.getDiplomacy().isKnown(unit))) {
                            nationPicker.addItem(unit);
                        }
                    }
                    // The selector is refreshed with the member before the picker selects it.
                    nationSelector.refresh(newSelected);

                    // Selecting the member and then calling onSelect by hand makes the list view
                    // callback react to the new selection at once.
                    nationPicker.selectItem(newSelected);
                    nationPicker.getListView().onSelect();
                }

                {
                    opinionsView.setNation(newSelected);
                }

                {
                    // Same rebuild as for nationPicker, applied to the Opinions tab's picker and
                    // selector.
                    opinionPicker.refresh();
                    opinionPicker.addItem(newSelected);
                    for (int i = 0; i < host.getOwner().getUnitCount(); ++i) {
                        Unit unit = host.getOwner()
                                .getUnitAt(i);
                        if (unit.isActive()
                                && (newSelected == null
                                        || !newSelected.equals(unit)
                                                && newSelected.getDiplomacy().isKnown(unit))) {
                            opinionPicker.addItem(unit);
                        }
                    }
                    opinionSelector.refresh(newSelected);

                    opinionPicker.selectItem(newSelected);
                    opinionPicker.getListView().onSelect();
                }
            }
        }

        // True only when the member itself changed; in that case both lists also get a new layout
        // request.
        boolean force;

        {
            // A change includes switching to or from null; on null every snapshot field falls back
            // to -1.
            if (selectedNation != host.getMember()) {
                selectedNation = host.getMember();

                if (selectedNation != null) {
                    turn = host.getOwner()
                            .getClock().getTurnCount();
                    // Only equality with the next tick's values matters for these fields, not
                    // their size.
                    opinionScore = selectedNation.getSightValue().size();
                    opinionRank = selectedNation.getSightValue()
                            .countUnanswered(host.getOwner(),
                                    selectedNation);
                    armyCount = selectedNation.getAbilitiesValue().getItemCount();
                    navyCount = selectedNation.getAbilitiesValue().getNonRepeatingCount();
                } else {
                    turn = -1;
                    opinionScore = -1;
                    opinionRank = -1;
                    armyCount = -1;
                    navyCount = -1;
                }

                // A member change always updates and forces layout, even if the new nation's
                // counts match the old ones.
                update = true;
                force = true;
            } else {
                // Same member: every value is recomputed, and an update happens only if at least
                // one differs. For example, at turn 10 with nothing else changed no work is done;
                // when the turn count becomes 11, the views refresh without a forced layout.
                if (selectedNation != null) {
                    long newTurn = host.getOwner()
                            .getClock().getTurnCount();
                    int newOpinionScore = selectedNation.getSightValue()
                            .size();
                    int newOpinionRank = selectedNation.getSightValue()
                            .countUnanswered(host.getOwner(),
                                    selectedNation);
                    int newArmyCount = selectedNation.getAbilitiesValue().getItemCount();
                    int newNavyCount = selectedNation.getAbilitiesValue().getNonRepeatingCount();

                    // New values are stored only inside this branch, so an unchanged snapshot
                    // stays as it was.
                    if (newTurn != turn
                            || newOpinionScore != opinionScore
                            || newOpinionRank != opinionRank
                            || newArmyCount != armyCount
                            || newNavyCount != navyCount) {
                        update = true;

                        turn = newTurn;
                        opinionScore = newOpinionScore;
                        opinionRank = newOpinionRank;
                        armyCount = newArmyCount;
                        navyCount = newNavyCount;
                    } else {
                        update = false;
                    }
                } else {
                    // With no member and no change there is nothing to refresh.
                    update = false;
                }

                force = false;
            }
        }

        if (update) {
            // After the block above this is the same reference as selectedNation, and it may be
            // null when the member was just cleared.
            Unit nation = host.getMember();

            {
                // Messages are shown only when a member exists and its sight value is non-empty;
                // otherwise the list is hidden as gone and the placeholder takes its place.
                if (nation != null
                        && nation.getSightValue().size() > 0) {
                    messagesView.setVisibility(Visibility.VISIBLE);
                    noMessagesLabel.setVisibility(Visibility.INVISIBLE_GONE);
                } else {
                    messagesView.setVisibility(Visibility.INVISIBLE_GONE);
                    noMessagesLabel.setVisibility(Visibility.VISIBLE);
                }
            }

            {
                // Inquiries follow the abilities item count the same way, even when the Inquiries
                // tab was not added.
                if (nation != null
                        && nation.getAbilitiesValue().getItemCount() > 0) {
                    inquiriesView.setVisibility(Visibility.VISIBLE);
                    noInquiriesLabel.setVisibility(Visibility.INVISIBLE_GONE);
                } else {
                    inquiriesView.setVisibility(Visibility.INVISIBLE_GONE);
                    noInquiriesLabel.setVisibility(Visibility.VISIBLE);
                }
            }

            {
                // Both lists are re-sorted for the member, which is null right after the member
                // has been cleared.
                nationList.sort(nation);
                inquiryList.sort(nation);
            }

            // A forced layout goes through the VerticalPanel parents set in the constructor; a
            // plain snapshot change only re-sorts.
            if (force) {
                ((VerticalPanel) nationList.getParent())
                        .requestLayoutOf();
                ((VerticalPanel) inquiryList.getParent())
                        .requestLayoutOf();
            }
        }
    }

    /**
     * Shows the inquiries page.
     */
    public void showInquiries() {
        // Selects the second tab added.
        setSelectedTab(1);
    }

    /**
     * Shows the messages page.
     */
    public void showMessages() {
        // The Messages tab is always added first, so its index is 0.
        setSelectedTab(0);
    }

    public void showMessagesFor(Unit other) {
        // Refreshing first fills the picker with the current member's nations before other is
        // selected from it.
        refreshSelection();
        // Index of the Diplomacy tab: 2 when the Inquiries tab exists, 1 otherwise.
        setSelectedTab(host.getOwner()
                .getRuleFlags().isRandomOffers() ? 2 : 1);
        nationPicker.selectItem(other);
        // onSelect is called by hand so the list view callback reacts to this selection.
        nationPicker.getListView().onSelect();
    }

    public void showInquiriesFor(Unit other) {
        refreshSelection();
        // Index of the Opinions tab: 3 with the Inquiries tab, 2 without.
        setSelectedTab(host.getOwner()
                .getRuleFlags().isRandomOffers() ? 3 : 2);
        // Selects other in the Opinions picker; the next line passes the selection on to
        // SummaryUpdater.
        opinionPicker.selectItem(other);
        opinionPicker.getListView().onSelect();
    }

    @Override
    public void tick(Clock time) {
        // Selection is refreshed before the base panel ticks, so the base tick works on views that
        // already match the current member.
        refreshSelection();
        super.tick(time);
    }

    /**
     * Refreshes the panel; the pickers already follow the member on every tick.
     */
    public void refresh() {
        // do nothing
    }

}
