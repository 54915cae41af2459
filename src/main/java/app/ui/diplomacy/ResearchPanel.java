/*
 * Builds the research screen as a vertical stack: a spending slider running from 0 to 100 in steps
 * of 1 and 10, a current research block, a no research block, and an advancements row when the
 * rules enable advancements. The constructor also creates three dialogs that are kept out of the
 * layout. showTurn opens one of them through the cached panel, and refreshWidgets refreshes all
 * three. updateDisplay reads the current member, updates the slider and summary, and shows exactly
 * one of the two research blocks depending on whether the member has a current task.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.clock.timing.ClockState;
import app.diplomacy.Invention;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.format.number.SuffixFormat;
import app.game.config.TutorialScenario;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.EffectsPanel;
import app.ui.HighlightToggle;
import app.ui.ItemPicker;
import app.ui.menu2.Menu;
import app.ui.StyledButton;
import app.ui.dialog.AbortResearchDialog;
import app.ui.dialog.InfoScreen;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import app.ui.control.AbstractPanel;

/**
 * Panel showing the research spending, the current research and the advancements.
 */
public class ResearchPanel extends WeightedLinearLayout
{
	/**
	 * The single callback passed to ApplyTradeAction, CompletionAction and ActionRunner.
	 */
	public interface Listener
	{
		void onAction ();
	}

	// attributes
	public BoardHost game;
	/**
	 * Created once for the owning world with a null second argument; updateDisplay reapplies it to
	 * the current member before the time estimate reads it.
	 */
	public Summary summary;

	public Menu spendingSlider;
	public StyledButton currentResearchPanel;
	public ItemPicker researchChooser;
	public AmountRow spendingBar;
	public ColoredLabel progressLabel;
	public ColoredLabel timeEstimateLabel;

	public StyledButton noResearchPanel;

	public EffectsPanel advancementsWidget;
	/**
	 * Fully qualified because app.ui.dialog.ResearchPanel shares its simple name with this class.
	 */
	public app.ui.dialog.ResearchPanel policyWidget;
	public InfoScreen lockWidget;
	public AbortResearchDialog treatyWidget;

	// constructors
	public ResearchPanel (BoardHost game, final Listener callback)
	{
		super(Orientation.VERTICAL, 16);
		this.game = game;

		// create summary
		summary = Summary.create(game.getOwner(), null);

		// create slider
		spendingSlider = new Menu(0, 100);
		// The slider range 0 to 100 and the percent steps below match the percent formatter
		// attached here.
		spendingSlider.setFormatter(new PercentFormatter(this));
		spendingSlider.addDecrement(-1, "-1%");
		spendingSlider.addDecrement(-10, "-10%");
		spendingSlider.addIncrement(1, "+1%");
		spendingSlider.addIncrement(10, "+10%");
		spendingSlider.setClickListener(new ApplyTradeAction(this, game, callback));

		// add spending
		appendChild(LayoutFactory.createSizedContainer(0, 5));
		appendChild(new StyledButton(PhoneNumberFacade.normalize("ResearchSpending[i18n]: Research Spending"), spendingSlider));

		WeightedLinearLayout researchLayout = LayoutFactory.createVerticalGroup();
		currentResearchPanel = new StyledButton(PhoneNumberFacade.normalize("CurrentResearch[i18n]: Current Research"), researchLayout);

		// add current research
		appendChild(LayoutFactory.createSizedContainer(0, 5));
		appendChild(currentResearchPanel);

		// create details
		researchChooser = new ItemPicker(game, new TradeEventForwarder(this));
		Button iconButton = new HighlightToggle();
		iconButton.setIcon(new ImageElement(SoundBank.getIconSheet(), 88, 0, 24, 24));
		iconButton.setListener(new RefreshAfterBuyAction(this, game));
		spendingBar = new AmountRow(game, null);
		// Display only; updateDisplay sets its value and maximum from the member's default cost
		// and the research's build cost.
		spendingBar.setEnabled(false);
		progressLabel = new ColoredLabel();
		timeEstimateLabel = new ColoredLabel();

		// add current research
		researchLayout.appendChild(LayoutFactory.createHorizontalStack("....",
				researchChooser, LayoutFactory.withFixedSize(iconButton, 64, 64),
				LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(
						LayoutFactory.createVerticalStack("...",
							LayoutFactory.createHorizontalStack("..",
								new ColoredLabel(PhoneNumberFacade.normalize("Disbursed[i18n]: Disbursed") + ": ",
										0xff989898), spendingBar),
							LayoutFactory.createHorizontalStack("..",
								new ColoredLabel(PhoneNumberFacade.normalize("Progress[i18n]: Progress") + ": ",
										0xff989898), progressLabel),
							LayoutFactory.createHorizontalStack("..",
								new ColoredLabel(PhoneNumberFacade.normalize("TimeEstimate[i18n]: Time Estimate") + ": ",
										0xff989898), timeEstimateLabel
								)))));

		// create blank slate
		WeightedLinearLayout noResearchLayout = LayoutFactory.createVerticalGroup();
		noResearchPanel = new StyledButton(PhoneNumberFacade.normalize("NoResearch[i18n]: No Research"), noResearchLayout);

		// add blank slate
		appendChild(LayoutFactory.createSizedContainer(0, 5));
		appendChild(noResearchPanel);

		// create select button
		Button selectButton = new HighlightToggle(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
		// Lives in the no research block, which updateDisplay shows only when the member has no
		// current task.
		selectButton.setListener(new RefreshAfterSellAction(this, game));

		noResearchLayout.appendChild(LayoutFactory.createHorizontalStack("..-.",
				LayoutFactory.createSizedContainer(10, 0),
				LayoutFactory.leftMiddle(new ColoredLabel(
						PhoneNumberFacade.normalize("Invention[i18n]: Invention") + ": ")), LayoutFactory.createEmptyGrid(),
				LayoutFactory.withFixedWidth(TutorialFactory.create(TutorialScenario.tutorialEvent71, selectButton), 120)));

		// add glue
		addExpanded(LayoutFactory.createEmptyGrid());

		// add advancements panel
		if (game.getOwner().getBoard().getRules().isAdvancementsEnabled())
		{
			// Left null when advancements are disabled; updateDisplay checks for null before
			// setting its data.
			advancementsWidget = new EffectsPanel(game);
			appendChild(new StyledButton(PhoneNumberFacade.normalize("Advancements[i18n]: Advancements"), LayoutFactory
					.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("ADV[i18n]: ADV") +
							": ", 0xff989898),
							LayoutFactory.createEmptyGrid(), advancementsWidget)));
		}

		// create widgets
		policyWidget = new app.ui.dialog.ResearchPanel (game,
				new CompletionAction(this, callback));
		lockWidget = new InfoScreen(game, new NoOpAction(this));
		treatyWidget = new app.ui.dialog.AbortResearchDialog (game, new ActionRunner(this, callback));

		// Does nothing if there is no current member yet, and then both research blocks keep their
		// default visibility.
		updateDisplay();
	}

	public static Menu getSpendingSlider (ResearchPanel panel)
	{
		return panel.spendingSlider;
	}

	public static app.ui.dialog.AbortResearchDialog getTreatyWidget (ResearchPanel panel)
	{
		return panel.treatyWidget;
	}

	public static Summary getSummary (ResearchPanel panel)
	{
		return panel.summary;
	}

	public static app.ui.dialog.ResearchPanel getPolicyWidget (ResearchPanel panel)
	{
		return panel.policyWidget;
	}

	public void refreshWidgets ()
	{
		policyWidget.refresh();
		lockWidget.refresh();
		treatyWidget.refresh();
	}

	public void updateDisplay ()
	{
		// get active nation
		Unit member = game.getMember();
		// With no member, the slider, summary, blocks and advancements all keep their last state.
		if (member == null) return;

		// update slider
		spendingSlider.computeValue(member.getMoraleValue());
		// Must run before getCostFor below, which reads this summary for the time estimate.
		summary.apply(game.getOwner(), member);

		// check research
		if (member.hasCurrentTask())
		{
			// get research
			Invention order = member.getOrder();
			currentResearchPanel.setVisibility(Visibility.VISIBLE);
			researchChooser.setSelected(order);
			spendingBar.setValue(member.getDefaultCost());
			spendingBar.setMaxValue(order.getBuildCost(game.getOwner().getPrimaryCost()));
			// Integer arithmetic that multiplies before dividing so small fractions are not lost:
			// a default cost of 45 against a build cost of 200 gives 4500 / 200 = 22.
			progressLabel.setText(SuffixFormat.formatPercent(member.getDefaultCost() * 100
					/ order.getBuildCost(game.getOwner().getPrimaryCost())));
			timeEstimateLabel.setText(ClockState.formatTurns(order.getCostFor(member, summary)));
			// INVISIBLE_GONE here and in the else branch makes exactly one of the two research
			// blocks visible after each update.
			noResearchPanel.setVisibility(Visibility.INVISIBLE_GONE);
		}
		else
		{
			currentResearchPanel.setVisibility(Visibility.INVISIBLE_GONE);
			noResearchPanel.setVisibility(Visibility.VISIBLE);
		}

		// update advancements
		if (advancementsWidget != null)
		{
			advancementsWidget.setData(member.getStats());
		}
	}

	public void showTurn (Invention item)
	{
		// Selects the invention on lockWidget first, so the dialog already shows it when the
		// overload below opens it.
		lockWidget.setSelected(item);
		showTurn(lockWidget);
	}

	/**
	 * Opens one of the panel's dialogs above the screen.
	 */
	public void showTurn (AbstractPanel dialog)
	{
		// The cached panel is shared, so opening this dialog replaces whatever panel was active
		// before.
		LayoutFactory.getCachedPanel().setActivePanel(dialog);
	}
}
