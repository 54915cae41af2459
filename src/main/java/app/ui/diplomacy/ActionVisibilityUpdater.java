/*
 * Reacts to a choice in the owner's action list by resetting every detail row and dropdown of the
 * TaxController, then showing only what the chosen entry needs. The entry at the selected index is
 * an Agreement.ActionType, one of the controller's static entries (news, topic, war, cancel), or
 * anything else. Each branch sets val0 and lim0 and decides whether the value row shows. Agreement
 * scores come from Negotiation, while war and cancel costs come from the board's GameBalance. When
 * the list has no selection (index below zero), nothing changes.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.dispatch.node.Negotiation;
import app.game.map.GameBalance;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class ActionVisibilityUpdater implements Dropdown.Callback {
	/**
	 * Controller whose widgets are read and changed through its static accessors.
	 */
	public final TaxController owner;
	/**
	 * Supplies the owner board, the acting member and the balance rules used for scoring.
	 */
	public final BoardHost context;

	public ActionVisibilityUpdater(TaxController owner, BoardHost context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSelect() {

		// A negative index means no selection, and the whole body is skipped.
		int index = TaxController.getActionList(owner).getSelectedIndex();

		if (index >= 0) {

			// Every row is hidden first, so rows from a previous choice never stay visible; the
			// branches below only turn on what the new entry needs.
			TaxController.getOfferRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getDemandRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getValueRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getWarRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getJoinWarRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getContentList(owner).setSource(null);
			TaxController.getContentList(owner).getSource().refresh();
			TaxController.getTradeRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			// Calling each dropdown's callback right after selectItem(0) lets its dependent
			// widgets update as if item 0 had been picked.
			TaxController.getRelationDropdown(owner).selectItem(0);
			TaxController.getRelationDropdown(owner).getCallback().onSelect();
			TaxController.getCountField(owner).computeValue(0);
			TaxController.getHeaderPanel(owner).computeValue(0);
			TaxController.getSupportRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			TaxController.getTypeDropdown(owner).selectItem(0);
			TaxController.getTypeDropdown(owner).getCallback().onSelect();
			TaxController.getMarginWidget(owner).computeValue(0);

			// The button starts enabled here; the trade, join-war and support branches disable it
			// again and show their own row instead of a value.
			TaxController.getActionButton(owner).setActivation(index >= 0 ? ActivationState.ENABLED : ActivationState.DISABLED);

			// Balance values read by the war and cancel branches.
			GameBalance itf = context.getOwner().getBoard().getBalance();

			// enabled decides at the end whether the value row shows val0 and lim0; branches that
			// clear it leave both at zero.
			boolean enabled = true;

			int val0 = 0;

			int lim0 = 0;

			// The entry is looked up with the list's current index, the same one checked above.
			Object obj = TaxController.getEntries(owner).get(TaxController.getActionList(owner).getSelectedIndex());

			if (obj instanceof DiplomacyEvents.Agreement.ActionType) {
				enabled = true;

				DiplomacyEvents.Agreement.ActionType opt = (DiplomacyEvents.Agreement.ActionType) obj;

				switch (opt) {

					case CEASE_FIRE_2:
					case CEASE_FIRE_3:
					case CEASE_FIRE_4:
					case CEASE_FIRE_5:
					case CEASE_FIRE_6:
					case CEASE_FIRE_7:
						enabled = true;
						// Every cease-fire variant is scored as CEASE_FIRE_2, so all six cases get
						// the same pair of scores.
						val0 = Negotiation.firstScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.CEASE_FIRE_2);
						lim0 = Negotiation.secondScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.CEASE_FIRE_2);
						break;

					case SUBMIT_OFFER:
						enabled = true;
						val0 = Negotiation.firstScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.SUBMIT_OFFER);
						lim0 = Negotiation.secondScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.SUBMIT_OFFER);
						break;
					case ALLIANCE:
						enabled = true;
						val0 = Negotiation.firstScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.ALLIANCE);
						lim0 = Negotiation.secondScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.ALLIANCE);
						break;
					case TRADE_CALL:
					case TRADE_SELL:
						TaxController.getTradeRow(owner).setVisibility(Visibility.VISIBLE);

						TaxController.getActionButton(owner).setActivation(ActivationState.DISABLED);

						enabled = false;
						break;
					case SUBMIT_DEMAND:
						enabled = true;
						val0 = Negotiation.firstScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.SUBMIT_DEMAND);
						lim0 = Negotiation.secondScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.SUBMIT_DEMAND);
						break;
					case PEACE:
						enabled = true;
						val0 = Negotiation.firstScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.PEACE);
						lim0 = Negotiation.secondScore(context.getOwner(), context.getMember(), TaxController.getSelectedUnit(owner), DiplomacyEvents.Agreement.ActionType.PEACE);
						break;
					case JOIN_WAR:
						TaxController.getJoinWarRow(owner).setVisibility(Visibility.VISIBLE);

						TaxController.getActionButton(owner).setActivation(ActivationState.DISABLED);

						enabled = false;
						break;
					case SUPPORT_QUERY:
					case SUPPORT_OFFER:
						TaxController.getSupportRow(owner).setVisibility(Visibility.VISIBLE);

						TaxController.getActionButton(owner).setActivation(ActivationState.DISABLED);

						enabled = false;
						break;
					// Any other action type shows no value row.
					default:
						enabled = false;
				}

			} else if (obj == TaxController.getNewsEntry() || obj == TaxController.getTopicEntry()) {

				// News opens the offer row and topic the demand row; neither shows a value.
				if (obj == TaxController.getNewsEntry()) {
					TaxController.getOfferRow(owner).setVisibility(Visibility.VISIBLE);
				} else {
					TaxController.getDemandRow(owner).setVisibility(Visibility.VISIBLE);
				}

				enabled = false;
			} else if (obj == TaxController.getWarEntry()) {

				// Number of AT_WAR stances in the selected unit's visual, used to scale the war
				// cost.
				int strength = TaxController.getSelectedUnit(owner).getVisual().countWithStance(Stance.AT_WAR);

				enabled = true;

				// Example: a base of 50, a cost per unit of 10 and a strength of 3 give 80.
				val0 = itf.getWarBaseCost() + strength * itf.getWarCostPerUnit();

				lim0 = itf.getWarCostLimit();

				TaxController.getWarRow(owner).setVisibility(Visibility.VISIBLE);

			} else if (obj == TaxController.getCancelEntry()) {

				// Stance the member holds toward the selected unit. Only peace, protector,
				// alliance and protectorate have a cancel cost. Any other stance throws, after the
				// rows have already been reset and the value row hidden.
				Stance state = context.getMember().getVisual().stanceOf(TaxController.getSelectedUnit(owner));

				enabled = true;

				switch (state) {
					case AT_PEACE:
						val0 = itf.getPeaceValue();
						lim0 = itf.getPeaceLimit();
						break;
					case PROTECTOR:
						val0 = itf.getProtectorValue();
						lim0 = itf.getProtectorLimit();
						break;
					case ALLIANCE:
						val0 = itf.getAllianceValue();
						lim0 = itf.getAllianceLimit();
						break;
					case PROTECTORATE:
						val0 = itf.getProtectorateValue();
						lim0 = itf.getProtectorateLimit();
						break;
					default:
						throw new RuntimeWrapperException("We cannot cancel the following relation: " + state);

				}

			} else {

				enabled = false;
			}

			// The value row shows the two numbers only when the chosen branch left enabled true.
			if (enabled) {

				TaxController.getFirstValue(owner).setValue(val0);
				TaxController.getSecondValue(owner).setValue(lim0);

				TaxController.getValueRow(owner).setVisibility(Visibility.VISIBLE);
			} else {
				TaxController.getValueRow(owner).setVisibility(Visibility.INVISIBLE_GONE);
			}
		}
	}
}
