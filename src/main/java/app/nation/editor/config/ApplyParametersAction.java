/*
 * Reads the parameter form built by ParametersScreen and writes it into the AppContext when Apply
 * is clicked. The optional bundle and owner fields are applied first, then three integers and the
 * toggle states go into one applyFlags call, and then the screen closes. Any exception along the
 * way is shown in an error dialog and leaves the screen open.
 */
package app.nation.editor.config;

import app.account.status.User;
import app.bundle.download.PackId;
import app.id.Uid;
import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;

public class ApplyParametersAction extends Button.ClickAdapter
{
	/**
	 * These controls are shared with ParametersScreen. bundleIdField and ownerField are null when
	 * bundles are disabled there, and miniViewCheck is null when the context has no tile rule.
	 */
	public final ParametersScreen screen;
	public final SinglelineTextField bundleIdField;
	public final AppContext map;
	public final SinglelineTextField ownerField;
	public final SinglelineTextField combatLossField;
	public final SinglelineTextField commerceField;
	public final SinglelineTextField taxesField;
	public final ToggleButton2 offsetHudCheck;
	public final ToggleButton2 tileFillCheck;
	public final ToggleButton2 snowyTilesCheck;
	public final ToggleButton2 miniViewCheck;
	public final ToggleButton2 advancementsCheck;
	
	public ApplyParametersAction(final ParametersScreen screen, final SinglelineTextField bundleIdField, final AppContext map, final SinglelineTextField ownerField, final SinglelineTextField combatLossField,final SinglelineTextField commerceField, final SinglelineTextField taxesField, final ToggleButton2 offsetHudCheck, final ToggleButton2 tileFillCheck, final ToggleButton2 snowyTilesCheck, final ToggleButton2 miniViewCheck, final ToggleButton2 advancementsCheck)
	{
		this.screen = screen;
		this.bundleIdField = bundleIdField;
		this.map = map;
		this.ownerField = ownerField;
		this.combatLossField = combatLossField;
		this.commerceField = commerceField;
		this.taxesField = taxesField;
		this.offsetHudCheck = offsetHudCheck;
		this.tileFillCheck = tileFillCheck;
		this.snowyTilesCheck = snowyTilesCheck;
		this.miniViewCheck = miniViewCheck;
		this.advancementsCheck = advancementsCheck;
	}
	@Override
	public void onClick()
	{
		try
		{
			// These two updates run before the numbers are parsed, so they have already taken
			// effect if a later parse throws.
			if(this.bundleIdField != null)
				this.map.setPackId(new PackId(new Uid(this.bundleIdField.getTextValue())));
			if(this.ownerField != null)
				this.map.getMap().getPlayers().add(new User(new Uid(this.ownerField.getTextValue())));
			
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text such as
			// "12a", which lands in the catch below.
			final int combatLoss = Integer.parseInt(this.combatLossField.getTextValue());
			final int commerce = Integer.parseInt(this.commerceField.getTextValue());
			final int taxes = Integer.parseInt(this.taxesField.getTextValue());
			final boolean offsetHud = this.offsetHudCheck.isChecked();
			final boolean tileFill = this.tileFillCheck.isChecked();
			final boolean snowyTiles = this.snowyTilesCheck.isChecked();
			// A missing mini-view toggle counts as unchecked.
			final boolean miniView = this.miniViewCheck == null ? false : this.miniViewCheck.isChecked();
			final boolean advancements = this.advancementsCheck.isChecked();
			
			// The toggle shows the negation of isMiniViewHidden, so the value is negated back
			// here, and with no toggle true is passed; snowyTiles comes last, out of field order.
			this.map.applyFlags(combatLoss, commerce, taxes, offsetHud, tileFill, !miniView, advancements, snowyTiles);
			this.screen.close();
		}
		catch(Exception e)
		{
			Dialogs.showError(e);
		}
	}
	
}
