/*
 * Lists every item of the assignment's map with a toggle that starts checked when the item is
 * already one of the assignment's players. Confirming runs TeamsApplyTask, which adds the checked
 * items, removes the unchecked ones and then notifies the TeamSetupConfirmListener. From the
 * nations dialog that listener is TeamSetupRefresh, which refills its dropdowns.
 */
package app.actions;

import static app.ui.layouts.LayoutFactory.withFixedSize;
import static app.ui.layouts.LayoutFactory.rightMiddle;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createContainerOf;

import app.brush.shape.WorldState;
import app.diplomacy.Item;
import app.emoticon.FontFactory;
import app.game.ranking.TeamAssignment;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;

/**
 * The Class TeamSetupDialog.
 */
public final class TeamSetupDialog extends CheckBox {
	
	/**
	 * Notified when the team setup dialog is confirmed.
	 */
	public interface TeamSetupConfirmListener {
		
		/**
		 * On confirm.
		 */
		void onConfirm();
	}

	/**
	 * Instantiates a new team setup dialog.
	 *
	 * @param listener   the listener
	 * @param settings   the settings
	 * @param assignment the assignment
	 */
	public TeamSetupDialog(TeamSetupConfirmListener listener, WorldState settings,
		TeamAssignment assignment) {
		super(PhoneNumberFacade.normalize("TeamSetup[i18n]: Team Setup"));

		WeightedLinearLayout content = createVerticalGroup(4);
		setContent(withFixedSize(new KineticScroller(content), 400, 340));

		// Toggle i belongs to getItemAt(i), and TeamsApplyTask walks the same indexes, so the
		// map's item order must not change while the dialog is open.
		ToggleButton2[] toggles = new ToggleButton2[assignment.getMap().getItemCount()];
		for (int i = 0; i < assignment.getMap().getItemCount(); i++) {
			Item item = assignment.getMap().getItemAt(i);
			// The entry can be null, and the icon then falls back to the default style.
			Item.ItemBounds bounds = settings.leagueEntryOf(item);

			toggles[i] = new ToggleButton2();
			toggles[i].setChecked(assignment.containsPlayer(item));

			// The pattern has five characters for five children, with '-' at the position of the
			// name label.
			content.appendChild(createHorizontalStack("....-", toggles[i], createContainerOf(5),
				rightMiddle(withFixedSize(new DualDrawable(bounds != null
					? bounds.getStart() : FontFactory.defaultStyle()), 16, 16)),
				createContainerOf(5), rightMiddle(new LabelText(item.toString()))));

			content.appendChild(new Slider(Orientation.HORIZONTAL));
		}

		// The listener is passed on to TeamsApplyTask, which calls it only after all toggles have
		// been applied.
		setClickListener(new TeamsApplyTask(this, assignment, toggles,
			listener));
	}
}
