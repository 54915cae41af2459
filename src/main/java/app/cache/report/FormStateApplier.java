/*
 * Dropdown callback that, on each selection, takes the competition kind at the game-type list's
 * selected index in the owner's allowed-type list. It then sets which of eight layout slots are
 * visible. Match shows every slot except 5 and 6 and clears the description, link and start-date
 * fields. Tournament shows only slots 5 and 6, and League shows 5, 6 and 8. Any other kind throws.
 */
package app.cache.report;

import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.Visibility;
import app.ui.menu2.Dropdown;
import app.betting.offer.Competition;
import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.Tournament;
import app.cache.report.GameSetupForm.GameSetupOptions;

/**
 * Applies the current state of the form to all form elements based on the
 * selected type.
 */
public class FormStateApplier implements Dropdown.Callback
{
	public final GameSetupOptions owner;
	public final WeightedLinearLayout slot1;
	public final WeightedLinearLayout slot2;
	public final WeightedLinearLayout slot3;
	public final WeightedLinearLayout slot4;
	public final WeightedLinearLayout slot5;
	public final WeightedLinearLayout slot6;
	public final WeightedLinearLayout slot7;
	public final WeightedLinearLayout slot8;

	public FormStateApplier(GameSetupOptions owner,
		WeightedLinearLayout slot1,
		WeightedLinearLayout slot2,
		WeightedLinearLayout slot3,
		WeightedLinearLayout slot4,
		WeightedLinearLayout slot5,
		WeightedLinearLayout slot6,
		WeightedLinearLayout slot7,
		WeightedLinearLayout slot8)
	{
		this.owner = owner;
		this.slot1 = slot1;
		this.slot2 = slot2;
		this.slot3 = slot3;
		this.slot4 = slot4;
		this.slot5 = slot5;
		this.slot6 = slot6;
		this.slot7 = slot7;
		this.slot8 = slot8;
	}

	@Override
	public void onSelect()
	{
		// The allowed-type list and the dropdown must share the same order, so selected index 2
		// yields the third allowed kind.
		final Competition.Kind ct =
			GameSetupOptions.getAllowedTypes(owner).get(
				GameSetupOptions.getGameTypeList(owner).getSelectedIndex());
		// Kinds are compared by reference against each class's kind constant.
		if (ct == Match.kind)
		{
			slot1.setVisibility(Visibility.VISIBLE);
			slot2.setVisibility(Visibility.VISIBLE);
			// Text is cleared only in the Match branch; the other kinds leave field contents
			// untouched and only change visibility.
			GameSetupOptions.getDescriptionField(owner).setText("");
			slot3.setVisibility(Visibility.VISIBLE);
			GameSetupOptions.getLinkField(owner).setText("");
			slot4.setVisibility(Visibility.VISIBLE);
			GameSetupOptions.getStartDateField(owner).setText("");
			slot5.setVisibility(Visibility.HIDDEN);
			slot6.setVisibility(Visibility.HIDDEN);
			slot7.setVisibility(Visibility.VISIBLE);
			slot8.setVisibility(Visibility.VISIBLE);
		}
		else if (ct == Tournament.kind)
		{
			slot1.setVisibility(Visibility.HIDDEN);
			slot2.setVisibility(Visibility.HIDDEN);
			slot3.setVisibility(Visibility.HIDDEN);
			slot4.setVisibility(Visibility.HIDDEN);
			slot5.setVisibility(Visibility.VISIBLE);
			slot6.setVisibility(Visibility.VISIBLE);
			slot7.setVisibility(Visibility.HIDDEN);
			slot8.setVisibility(Visibility.HIDDEN);
		}
		else if (ct == League.kind)
		{
			slot1.setVisibility(Visibility.HIDDEN);
			slot2.setVisibility(Visibility.HIDDEN);
			slot3.setVisibility(Visibility.HIDDEN);
			slot4.setVisibility(Visibility.HIDDEN);
			slot5.setVisibility(Visibility.VISIBLE);
			slot6.setVisibility(Visibility.VISIBLE);
			slot7.setVisibility(Visibility.HIDDEN);
			slot8.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			// Reached for any kind not handled above, so adding an allowed type also needs a
			// branch here.
			throw new RuntimeWrapperException("Form not implemented: " + ct);
		}
	}
}
