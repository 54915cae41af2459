/*
 * Builds a tabbed panel of a nation's finances, resources, research and elections, and keeps its
 * sub-panels in step with the game. The constructor adds tabs in a fixed order: Finances always,
 * then Resources, Research and Election only when their conditions hold. It creates only the
 * panels each shown section needs, so several fields can stay null. refreshPanels pushes the
 * current member into every created panel, and tick calls it only when the member, its task queue
 * size or the payload snapshot size changes. The show methods compute tab indexes from the same
 * conditions used to add the tabs.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.feature.capture.Clock;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.MainTextInput;
import app.ui.ballot.MarketPricePanel;
import app.ui.ballot.MarketTradePanel;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.map.MapView2;

public class CountryInfoPanel extends TabbedPanel {
	
	/**
	 * Listener passed to the world-leader and past-ballot panels, plus an onRefresh hook.
	 */
	public interface PanelListener extends BallotPanel.BallotHost, ListPanel.ListPanelListener {

		public void onRefresh();

	}

	/**
	 * Member seen on the last tick; compared by identity in tick.
	 */
	public Unit selected = null;

	/**
	 * Task queue size seen on the last tick, or -1 with no member.
	 */
	public int selectedIndex = -1;

	/**
	 * Payload snapshot size seen on the last tick, or -1 when there is no member, payload or
	 * snapshot.
	 */
	public int selectedSubIndex = -1;

	/**
	 * Each panel is null-checked because tradeRatePanel and tradingPanel are created only under
	 * some rule and matter settings.
	 */
	public void releasePanels() {
		if (allocationPanel != null) {
			allocationPanel.onHidden();
		}
		if (tradeRatePanel != null) {
			tradeRatePanel.reset();
		}
		if (researchPanel != null) {
			researchPanel.refreshWidgets();
		}
		if (inventionsPanel != null) {
			inventionsPanel.release();
		}
		if (worldLeaderPanel != null) {
			worldLeaderPanel.onHide();
		}
		if (ballotPanel != null) {
			ballotPanel.refresh();
		}
		if (tradingPanel != null) {
			tradingPanel.refresh();
		}
	}

	/**
	 * The resource fields below stay null unless getLastMatterIndex is above zero. Within that
	 * tab, detailPanel and tradeRatePanel need an active matter, tradeStatsPanel needs no active
	 * matter with trade enabled, and tradingPanel needs trade enabled.
	 */
	public NationPanel allocationPanel;

	public TaxSummaryPanel financePanel;

	public PopulationStatsPanel detailPanel;

	public FoodPanel tradeRatePanel;

	public MarketPricePanel tradeStatsPanel;

	public MarketTradePanel tradingPanel;

	public IncomeSummaryPanel[] resourceRows;

	public ResearchPanel researchPanel;

	public InventionsPanel inventionsPanel;

	public BallotPanel worldLeaderPanel;

	public ListPanel ballotPanel;

	public CountryInfoPanel(BoardHost context, PanelListener listener, MapView2 view) {
		super(context, TutorialScenario.tutorialEvent54, TutorialScenario.tutorialEvent55, TutorialScenario.tutorialEvent63, TutorialScenario.tutorialEvent69, TutorialScenario.tutorialEvent72);

		// mainCard labels the Finances tab; activeCard labels the resources section only when an
		// active matter exists.
		Card mainCard = context.getOwner().getMainCard();
		Card activeCard = context.getOwner().getSupplyCard();

		WeightedLinearLayout p1 = LayoutFactory.createVerticalGroup();

		MainTextInput lblOre = new MainTextInput(PhoneNumberFacade.normalize("Allocations[i18n]: Allocations"), context.getTileRules().matterEntryOf(mainCard).getFirst());
		p1.appendChild(lblOre);

		allocationPanel = new NationPanel(context, new TreatyRefreshListener(this));

		p1.addExpanded(allocationPanel);

		WeightedLinearLayout p2 = LayoutFactory.createVerticalGroup();

		MainTextInput lblHealth = new MainTextInput(mainCard.toString(), context.getTileRules().matterEntryOf(mainCard).getFirst());
		p2.appendChild(lblHealth);

		financePanel = new TaxSummaryPanel(context);

		p2.addExpanded(TutorialFactory.create(TutorialScenario.tutorialEvent56, financePanel, 0, -120));

		SplitFlowLayout flow = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));

		flow.addStartChildFlags(p1, true, false);

		flow.addEndChild(p2, true);

		addTab(PhoneNumberFacade.normalize("Finances[i18n]: Finances"), flow);

		// The resources tab exists only when getLastMatterIndex is above zero, so tab positions
		// move with this check (see showGrandRuler).
		if (context.getOwner().getLastMatterIndex() > 0) {

			SplitFlowLayout p3 = new SplitFlowLayout(32, new SplitFlowLayout.MinWidthCondition(600));

			// With an active matter the resources tab shows population stats and its allocation
			// panel; without one it shows trade statistics, and only when trade is enabled.
			if (context.getOwner().hasActiveMatter()) {

				MainTextInput lblmain = new MainTextInput(activeCard.toString(), context.getTileRules().matterEntryOf(activeCard).getFirst());

				p3.addEndChildPlain(lblmain);

				detailPanel = new PopulationStatsPanel(context);

				p3.addEndChildPlain(TutorialFactory.create(TutorialScenario.tutorialEvent68, detailPanel, 0, -80));

				p3.addEndChildPlain(LayoutFactory.createContainerOf(5));

				MainTextInput lblpop = new MainTextInput(PhoneNumberFacade.normalize("Allocations[i18n]: Allocations"), context.getTileRules().matterEntryOf(activeCard).getFirst());

				p3.addEndChildPlain(lblpop);

				tradeRatePanel = new FoodPanel(context, new ContractRefreshListener(this));

				p3.addEndChild(tradeRatePanel, true);

			} else {

				if (context.getOwner().getRuleFlags().isTradeEnabled()) {
					
					p3.addEndChildPlain(new MainTextInput(PhoneNumberFacade.normalize("TradeStatistics[i18n]: Trade Statistics")));

					p3.addEndChildPlain(LayoutFactory.createSizedContainer(0, 3));

					tradeStatsPanel = new MarketPricePanel(context);
					
					p3.addEndChild(TutorialFactory.create(TutorialScenario.tutorialEvent64, tradeStatsPanel,-70,-127), true);

				}

			}

			// Trading is added whether or not an active matter exists, as long as trade is
			// enabled.
			if (context.getOwner().getRuleFlags().isTradeEnabled()) {
				p3.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Trading[i18n]: Trading")));
				p3.appendChild(LayoutFactory.createSizedContainer(0, 3));
				tradingPanel = new MarketTradePanel(context, new CloseHandler(this));
				p3.addStartChildFlags(LayoutFactory.wrapPadded(TutorialFactory.create(TutorialScenario.tutorialEvent65, tradingPanel,-49,27)), true, false);

			}

			// One row for each non-active matter. For example, getLastMatterIndex 4 with an active
			// matter gives 3 rows. The loop below fills a row for each non-active matter among the
			// first getLastMatterIndex, so that count must equal this length or the array index
			// overflows or leaves null rows.
			resourceRows = new IncomeSummaryPanel[context.getOwner().getLastMatterIndex() - (context.getOwner().hasActiveMatter() ? 1 : 0)];

			if (resourceRows.length > 0) {
				p3.addStartChildFlags(LayoutFactory.createEmptyGrid(), true, false);

				int resourceCount = 0;

				// Resource panels are laid out two per row.
				for (int i = 0; i < context.getOwner().getLastMatterIndex(); ++i) {
					Card matter = context.getOwner().getMatterAfter(i);

					if (!matter.isActive()) {
						WeightedLinearLayout resourceGrid = null;

						// An even count opens a new horizontal group wrapped in a padded panel. An
						// odd count reaches back into p3's last child for that group and adds a
						// 5-unit spacer before the second panel. The casts rely on that last child
						// being the padded panel appended one step earlier.
						if (resourceCount % 2 == 0) {
							resourceGrid = LayoutFactory.createHorizontalGroup();
							p3.appendChild(LayoutFactory.createPaddedPanel(resourceGrid, 0, 0, 5, 0));
						} else {
							resourceGrid = (WeightedLinearLayout) ((MarginLayout) p3.getChildAt(p3.getChildCount() - 1)).getChild2();
							resourceGrid.appendChild(LayoutFactory.createContainerOf(5));
						}

						WeightedLinearLayout resourcePanel = LayoutFactory.createVerticalGroup();
						resourceGrid.addExpanded(resourcePanel);

						MainTextInput lblresource = new MainTextInput(matter.toString(), context.getTileRules().matterEntryOf(matter).getFirst());

						resourcePanel.appendChild(lblresource);

						resourceRows[resourceCount] = new IncomeSummaryPanel(context, matter);

						resourcePanel.appendChild(resourceRows[resourceCount]);

						resourceCount++;
					}
				}

				// An odd count leaves the last row with one panel, so a spacer and an empty grid
				// fill the second slot. For example, 3 resources give rows [r0, r1] and [r2,
				// empty].
				if (resourceCount % 2 != 0) {
					WeightedLinearLayout resourceGrid = (WeightedLinearLayout) ((MarginLayout) p3.getChildAt(p3.getChildCount() - 1)).getChild2();
					resourceGrid.appendChild(LayoutFactory.createContainerOf(5));
					resourceGrid.addExpanded(LayoutFactory.createEmptyGrid());
				}
			}

			addTab(PhoneNumberFacade.normalize("Resources[i18n]: Resources"), p3);

		}

		WeightedLinearLayout p4 = LayoutFactory.createVerticalGroup();

		p4.appendChild(new MainTextInput(PhoneNumberFacade.normalize("ResearchAllocations[i18n]: Research Allocations")));

		researchPanel = new ResearchPanel(context, new ResearchRefreshListener(this));

		p4.addExpanded(researchPanel);

		p4.appendChild(LayoutFactory.createContainerOf(5));

		WeightedLinearLayout p5 = LayoutFactory.createVerticalGroup();

		p5.appendChild(new MainTextInput(PhoneNumberFacade.normalize("Inventions[i18n]: Inventions")));

		// The inventions list reports to researchPanel through its ForwardListener, so
		// researchPanel must exist first.
		inventionsPanel = new InventionsPanel(context, researchPanel);

		p5.addExpanded(TutorialFactory.create(TutorialScenario.tutorialEvent70, inventionsPanel));

		// The Research tab is added only when getRankingCount is above zero; its panels are still
		// created and refreshed even when the tab is absent.
		if (context.getOwner().getRankingCount() > 0) {
			SplitFlowLayout p7 = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));

			p7.appendChild(p4);
			p7.addEndChild(p5, true);

			addTab(PhoneNumberFacade.normalize("Research[i18n]: Research"), p7);
		}

		WeightedLinearLayout p6 = LayoutFactory.createVerticalGroup();

		p6.appendChild(new MainTextInput(PhoneNumberFacade.normalize("WorldLeader[i18n]: World Leader")));

		worldLeaderPanel = new BallotPanel(context, listener);

		p6.addExpanded(worldLeaderPanel);

		WeightedLinearLayout p7 = LayoutFactory.createVerticalGroup();

		p7.appendChild(new MainTextInput(PhoneNumberFacade.normalize("PastBallot[i18n]: Past Ballot")));

		ballotPanel = new ListPanel(context, listener, view);

		p7.addExpanded(ballotPanel);

		// worldLeaderPanel and ballotPanel are always created, but their tab is added only when
		// elections are enabled.
		if (context.getOwner().getRuleFlags().isElectionEnabled()) {
			SplitFlowLayout p8 = new SplitFlowLayout(16, new SplitFlowLayout.MinWidthCondition(600));

			p8.addStartChild(p6, true);
			p8.addEndChild(p7, true);

			addTab(PhoneNumberFacade.normalize("Election[i18n]: Election"), p8);
		}

		// The tab listener is attached after every tab exists, and the first refreshPanels fills
		// the panels with the current member.
		attach(new TabSelectListener(this, context, listener));

		refreshPanels();
	}

	public void refreshPanels() {

		Unit obj = context.getMember();

		allocationPanel.refresh();

		financePanel.update(obj);

		// These null checks mirror the conditions under which each panel was created.
		if (tradeRatePanel != null) {
			tradeRatePanel.refreshLabels();
		}

		if (detailPanel != null) {
			detailPanel.sort(obj);
		}

		if (resourceRows != null) {
			for (int i = 0; i < resourceRows.length; ++i) {
				resourceRows[i].sort(obj);
			}
		}

		researchPanel.updateDisplay();

		inventionsPanel.sort(obj);

		worldLeaderPanel.updateState();

		ballotPanel.updateVisibility();

		if (tradingPanel != null) {
			tradingPanel.sort(obj);
		}

		if (tradeStatsPanel != null) {
			tradeStatsPanel.refresh();
		}

	}

	/**
	 * Selects the tab after finances, resources when present, and one more when the research tab
	 * is shown. For example, with resources and rankings this is index 3. The tab count must
	 * match the tabs added in the constructor.
	 */
	public void showGrandRuler() {
		setSelectedTab(1 + (context.getOwner().getLastMatterIndex() > 0 ? 1 : 0) + (context.getOwner().getRankingCount() > 0 ? 1 : 0));
	}

	/**
	 * Finances is always the first tab, so index 0 holds in every setup.
	 */
	public void showTaxSeason() {
		setSelectedTab(0);
	}

	/**
	 * Same as showGrandRuler but without the ranked-outcome step: index 2 with resources, 1 without.
	 */
	public void showNoResearch() {
		setSelectedTab(1 + (context.getOwner().getLastMatterIndex() > 0 ? 1 : 0));
	}

	@Override
	public void tick(Clock clock) {
		boolean refresh = false;

		// Refresh when the selected unit changes or its tracked state differs from the last tick.
		if (selected != context.getMember()) {
			selected = context.getMember();

			if (selected != null) {
				selectedIndex = selected.getTaskQueueSize();
				// Snapshot size, or -1 when the payload or its snapshot is null.
				selectedSubIndex = context.getPayload() == null || context.getPayload().getSnapshot() == null ? -1 : context.getPayload().getSnapshot().size();
			} else {
				selectedIndex = -1;
				selectedSubIndex = -1;
			}

			refresh = true;
		} else if (selected != null) {
			int index = selected.getTaskQueueSize();
			// refresh becomes true if either tracked size differs, and both fields are updated on
			// every tick. For example, a queue growing from 2 to 3 causes one refresh, and the
			// next tick with 3 causes none.
			refresh = index != selectedIndex;
			selectedIndex = index;

			index = context.getPayload() == null || context.getPayload().getSnapshot() == null ? -1 : context.getPayload().getSnapshot().size();
			refresh = index != selectedSubIndex || refresh;
			selectedSubIndex = index;
		}

		if (refresh) {

			refreshPanels();
		}

		// The base tick runs on every call, whether or not the panels were refreshed.
		super.tick(clock);
	}

	public static MarketPricePanel getTradeStatsPanel(CountryInfoPanel object) {
		return object.tradeStatsPanel;
	}

	public static ListPanel getBallotPanel(CountryInfoPanel object) {
		return object.ballotPanel;
	}

}
