/*
 * Shows one row per map player with an active toggle, a nation icon, the player's name and a
 * dropdown that assigns one of the team-assignment players or n/a. The toggle and dropdown arrays
 * are shared with TeamsButtonAction and NationsApplyTask. The Teams button first writes the rows
 * back into the TeamAssignment and then opens TeamSetupDialog; when that dialog is confirmed,
 * TeamSetupRefresh calls refillCombos to rebuild every dropdown from the changed player list.
 * Confirming this dialog runs NationsApplyTask, which writes the rows back through applyChoices
 * and then notifies the NationsConfirmListener.
 */
package app.actions;

import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.withFixedSize;
import static app.ui.layouts.LayoutFactory.rightMiddle;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createOffsetBox;
import static app.ui.layouts.LayoutFactory.withSmallBorder;

import app.audio.SoundBank;
import app.brush.shape.WorldState;
import app.diplomacy.Item;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.emoticon.FontFactory;
import app.game.ranking.DefenseVictory;
import app.game.ranking.TeamAssignment;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.PaddedElement;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import app.phone.util.PhoneNumberFacade;

/**
 * The Class NationsDialog.
 */
public final class NationsDialog extends CheckBox {
	
	/**
	 * Notified when the nations dialog is confirmed.
	 */
	public interface NationsConfirmListener {
		
		/**
		 * On confirm.
		 */
		void onConfirm();
	}

	/**
	 * Instantiates a new nations dialog.
	 *
	 * @param listener       the listener
	 * @param nationSettings the nation settings
	 * @param settings       the settings
	 */
	public NationsDialog(NationsConfirmListener listener, WorldState nationSettings,
		TeamAssignment settings) {
		super(PhoneNumberFacade.normalize("NationsAndTeams[i18n]: Nations & Teams"));

		WeightedLinearLayout content = createVerticalGroup(4);
		setContent(createOffsetBox(new KineticScroller(content), 20, 500));

		// Both arrays are indexed by player position, the same index that applyChoices and
		// fillCombos use later.
		final Dropdown[] dropdowns = new Dropdown[settings.getMap().getPlayerCount()];
		final ToggleButton2[] toggles = new ToggleButton2[settings.getMap().getPlayerCount()];

		// The header is a NationRowPanel, which paints a translucent backdrop before its children.
		WeightedLinearLayout header = new NationRowPanel(this, 4);
		content.appendChild(header);

		content.appendChild(new Slider(Orientation.HORIZONTAL));

		header.addExpanded(createEmptyGrid());
		header.appendChild(rightMiddle(
			withSmallBorder(new LabelText(PhoneNumberFacade.normalize("TeamSetup[i18n]: Team Setup") + ": "))));

		Button teamsButton = new Button(PhoneNumberFacade.normalize("Teams[i18n]: Teams") + "...");
		teamsButton.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
		// TeamsButtonAction saves the current row choices before opening the team editor, so edits
		// made here survive the dropdown refill that follows its confirm.
		teamsButton.setListener(new TeamsButtonAction(this, settings, dropdowns, toggles, nationSettings));
		header.appendChild(withFixedWidth(teamsButton, 200));

		// The argument is twice the player count, matching the row and the Slider that each player
		// appends below.
		WeightedLinearLayout rows = createVerticalGroup(settings.getMap()
			.getPlayerCount() * 2);

		content.appendChild(rows);

		for (int i = 0; i < settings.getMap().getPlayerCount(); i++) {
			Unit mt = settings.getMap().getPlayerAt(i);
			// The snapshot can be null, and the row icon then falls back to the default style.
			Unit2.Snapshot ai = nationSettings.nationEntryOfUnit(mt);

			toggles[i] = new ToggleButton2();
			toggles[i].setChecked(settings.isActive(i));

			dropdowns[i] = new Dropdown(settings.getMap().getItemCount() + 1);

			// defenders of a defense scenario cannot be reassigned
			if (mt.isVisible()
				&& (!(settings.getMap().getGoal() instanceof DefenseVictory) || !((DefenseVictory) settings
					.getMap().getGoal()).isDefender(mt))) {
				// Disabled controls are still read by applyChoices, so their preset values are
				// written back on confirm as well.
				toggles[i].setActivation(ActivationState.ENABLED);
				dropdowns[i].setActivation(ActivationState.ENABLED);
			} else {
				toggles[i].setActivation(ActivationState.DISABLED);
				dropdowns[i].setActivation(ActivationState.DISABLED);
			}

			// The pattern has one character per child, six in all, with '-' at the position of the
			// name label.
			rows.appendChild(createHorizontalStack("....-.", toggles[i], createContainerOf(5),
				rightMiddle(withFixedSize(new DualDrawable(new OverlayGroup(
					SoundBank.defaultIcon(), new PaddedElement(
						new FixedSizeWrapper(16, 16, ai != null ? ai.getBase()
							: FontFactory.defaultStyle()), 1))), 18, 18)),
				createContainerOf(5), rightMiddle(new LabelText(mt.toString())),
				withFixedWidth(dropdowns[i], 200)));

			rows.appendChild(new Slider(Orientation.HORIZONTAL));
		}

		// Filling must wait until every dropdown exists, because fillCombos walks the whole array
		// and clears each entry.
		fillCombos(nationSettings, settings, dropdowns);

		setClickListener(new NationsApplyTask(this, settings, dropdowns, toggles,
			listener));
	}

	/**
	 * Refill combos.
	 *
	 * @param dialog         the dialog
	 * @param nationSettings the nation settings
	 * @param settings       the settings
	 * @param counters       the counters
	 */
	public static void refillCombos(NationsDialog dialog,
		WorldState nationSettings, TeamAssignment settings, Dropdown[] counters) {
		// Static entry point that TeamSetupRefresh calls after the team editor is confirmed.
		dialog.fillCombos(nationSettings, settings, counters);
	}

	/**
	 * Apply team choices.
	 *
	 * @param dialog       the dialog
	 * @param settings     the settings
	 * @param counters     the counters
	 * @param checkboxes   the checkboxes
	 */
	public static void applyTeamChoices(NationsDialog dialog,
		TeamAssignment settings, Dropdown[] counters,
		ToggleButton2[] checkboxes) {
		dialog.applyChoices(settings, counters, checkboxes);
	}

	/**
	 * Apply choices.
	 *
	 * @param settings     the settings
	 * @param counters     the counters
	 * @param checkboxes   the checkboxes
	 */
	public final void applyChoices(TeamAssignment settings, Dropdown[] counters,
		ToggleButton2[] checkboxes) {
		// Both arrays must hold at least getPlayerCount() entries, as the constructor builds them.
		for (int i = 0; i < settings.getMap().getPlayerCount(); i++) {
			settings.setActive(i, checkboxes[i].isChecked());
			
			// entry 0 is "n/a"
			if (counters[i].getSelectedIndex() == 0) {
				settings.setAssignment(i, null);
			} else {
				// Dropdown index k above 0 maps to team player k-1. With players A and B the
				// entries are n/a, A, B, so index 2 stores getPlayer(1), which is B.
				settings.setAssignment(i, settings.getPlayer(counters[i]
					.getSelectedIndex() -1));
			}
		}
	}

	/**
	 * Fill combos.
	 *
	 * @param nationSettings the nation settings
	 * @param settings       the settings
	 * @param counters       the counters
	 */
	public final void fillCombos(WorldState nationSettings, TeamAssignment settings, Dropdown[] counters) {
		for (int i = 0; i < counters.length; i++) {
			Dropdown box = counters[i];

			// Clearing first keeps repeated refills from stacking entries.
			box.clear();

			box.addItem(PhoneNumberFacade.normalize("na[i18n]: n/a"), FontFactory.createBorder(EmptyDrawable.INSTANCE,
				16, 16));

			// n/a stays selected when the row's assignment is null or no longer in the player
			// list, so a later apply stores null for that row.
			box.selectItem(0);

			for (int j = 0; j < settings.size(); j++) {
				Item item = settings.getPlayer(j);

				box.addItem(item.toString(), FontFactory.createBorder(nationSettings
					.leagueEntryOf(item).getStart(), 16, 16));

				// The entry just added sits at getItemCount() - 1. For example, if row i is
				// assigned B, the entries are n/a, A, B, and index 2 is selected.
				if (settings.getAssignment(i) != null && settings.getAssignment(i).equals(item)) {
					box.selectItem(box.getItemCount() - 1);
				}
			}
		}
	}

}
