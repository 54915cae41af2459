/*
 * Builds the Parameters window: a scrolling column of labeled rows filled in from the context's
 * board rules, with an Apply button below it. Every field and toggle is passed to one
 * ApplyParametersAction, which reads them back on click. The bundle ID and owner rows exist only
 * when bundles are enabled in Environment. The mini-view row exists only when the context has at
 * least one tile rule. Otherwise the matching variable is null, and the action checks for that.
 */
package app.nation.editor.config;

import app.Environment;
import app.id.Box;
import app.id.Uid;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

public class ParametersScreen extends SetupWindow
{
	
	public ParametersScreen(final AppContext context)
	{
		super(PhoneNumberFacade.normalize("Parameters[i18n]: Parameters"));
		
		final WeightedLinearLayout content = LayoutFactory.createVerticalGroup(4);
		
		this.setContent(LayoutFactory.withFixedHeight(LayoutFactory.createRowBox(content, 550), 400));
		
		final WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);
		// Rows go into panel inside the scroller, and the Apply button is added to content later,
		// so it stays out of the scrolled area.
		content.addExpanded(new KineticScroller(panel));
		
		// Each of these is declared final and assigned once in every branch, so all of them can be
		// passed to the action after the conditional blocks.
		final SinglelineTextField bundleIdField;
		final SinglelineTextField ownerField;
		final SinglelineTextField combatLossField;
		final SinglelineTextField commerceField;
		final SinglelineTextField taxesField;
		final ToggleButton2 offsetHudCheck;
		final ToggleButton2 tileFillCheck;
		final ToggleButton2 snowyTilesCheck;
		final ToggleButton2 miniViewCheck;
		final ToggleButton2 advancementsCheck;
		
		if(Environment.getInstance().isBundleEnabled())
		{
			bundleIdField = new SinglelineTextField(36);
			// The pack ID is cast to Box.ComparableBox<Uid> and its Uid is formatted as text; the
			// action parses that text back with new Uid.
			bundleIdField.setText((((Box.ComparableBox<Uid>)context.getMap().getPackId()).getValue()).format());
			panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("Bundle ID")), 200), bundleIdField));
		}
		else
		{
			bundleIdField = null;
		}
		// The same condition is checked again. The owner text comes from getWorldInfo through the
		// same cast, and the action adds it as a new User.
		if(Environment.getInstance().isBundleEnabled())
		{
			ownerField = new SinglelineTextField(36);
			ownerField.setText((((Box.ComparableBox<Uid>)context.getMap().getWorldInfo()).getValue()).format());
			panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText("User (Owner)")), 200), ownerField));
		}
		else
		{
			ownerField = null;
		}
		
		combatLossField = new SinglelineTextField();
		// Numbers are shown with String.valueOf so that Integer.parseInt in the action can read
		// them back unchanged; for example, 25 becomes "25" and then 25 again.
		combatLossField.setText(String.valueOf(context.getOwner().getBoard().getRules().getCombatLossTotal()));
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("CombatLossTotal10x[i18n]: Combat Loss Total (10x)"))), 200), combatLossField));
		
		commerceField = new SinglelineTextField();
		commerceField.setText(String.valueOf(context.getOwner().getBoard().getRules().getCommerce()));
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("CommercePer1Mio[i18n]: Commerce (per 1 Mio.)"))), 200), commerceField));
		
		taxesField = new SinglelineTextField();
		taxesField.setText(String.valueOf(context.getOwner().getBoard().getRules().getTaxes()));
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("TaxesPer1Mio[i18n]: Taxes (per 1 Mio.)"))), 200), taxesField));
		
		offsetHudCheck = new ToggleButton2();
		offsetHudCheck.setChecked(context.getOwner().getBoard().getRules().isOffsetTroopHuds());
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("OffsetTroopHUDs[i18n]: Offset Troop HUDs"))), 200), LayoutFactory.leftMiddle(offsetHudCheck)));
		
		tileFillCheck = new ToggleButton2();
		tileFillCheck.setChecked(context.getOwner().getBoard().getRules().isTileColoringFill());
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("TileColoringFill[i18n]: Tile Coloring: Fill"))), 200), LayoutFactory.leftMiddle(tileFillCheck)));
		
		snowyTilesCheck = new ToggleButton2();
		snowyTilesCheck.setChecked(context.getOwner().getBoard().getRules().isSnowyTiles());
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("SnowyTiles[i18n]: Snowy Tiles"))), 200), LayoutFactory.leftMiddle(snowyTilesCheck)));
		
		// Without any tile rule there is no mini-view row, and the action treats the missing
		// toggle as unchecked.
		if(context.getTileRules().getCount() >= 1)
		{
			miniViewCheck = new ToggleButton2();
			// Checked means not hidden, and the action negates the value back before applyFlags.
			miniViewCheck.setChecked(!context.getOwner().getBoard().getRules().isMiniViewHidden());
			panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("City Mini-View[i18n]: City Mini-View"))), 200), LayoutFactory.leftMiddle(miniViewCheck)));
		}
		else
		{
			miniViewCheck = null;
		}
		advancementsCheck = new ToggleButton2();
		advancementsCheck.setChecked(context.getOwner().getBoard().getRules().isAdvancements());
		panel.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Advancements[i18n]: Advancements"))), 200), LayoutFactory.leftMiddle(advancementsCheck)));
		
		panel.addExpanded(LayoutFactory.createEmptyGrid());
		
		final Button applyButton = new Button(PhoneNumberFacade.normalize("Apply[i18n]: Apply"));
		// Apply is the only button here and is shown highlighted. Clicking it closes the screen
		// only when every value applies without an exception.
		applyButton.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
		applyButton.setListener(new ApplyParametersAction(this, bundleIdField, context, ownerField, combatLossField, commerceField, taxesField, offsetHudCheck, tileFillCheck, snowyTilesCheck, miniViewCheck, advancementsCheck));
		content.appendChild(LayoutFactory.centerMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
	}
}
