/*
 * Click handler that turns the tax controller's current form into one world change. The selected
 * action index is looked up in the controller's dispatch map, and the key it yields picks an
 * agreement, a rename, a removal or a selection. Each of these is queued on the context payload
 * and then applied, and the controller is refreshed afterwards.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.diplomacy.DiplomacyEvents.Agreement;
import app.diplomacy.DiplomacyEvents.Proposal;
import app.game.config.AchievementList;
import app.game.save.World;
import app.game.undo.MutableWorld;
import app.model.card.Card;
import app.ui.menu2.Button;
import app.audio.SoundBank;
import app.glyph.error.RuntimeWrapperException;
import app.App;
import app.GameApp;

public class DiplomacyDispatch extends Button.ClickAdapter {
	
	public final TaxController owner;
	public final BoardHost context;

	public DiplomacyDispatch(TaxController owner, BoardHost context) {
		this.owner = owner;
		this.context = context;
	}
	

	@Override
	public void onClick() {
		Object type = TaxController.getDispatchMap(owner).get(TaxController.getActionDropdown(owner).getSelectedIndex());
		if(type instanceof Agreement.ActionType) {
			
			Card target=null, partner=null;
			int targetStart=0, partnerEnd=0;
			// In a call the current player is the target giving the give-field amount, and the
			// chosen partner gives the receive-field amount; a sell swaps these roles.
			if(type == Agreement.ActionType.TRADE_CALL) {
				target = context.getOwner().getCurrentPlayer();
				targetStart = TaxController.getGiveField(owner).getValue();
				partner = context.getOwner().getMatterAfter(TaxController.getPartnerDropdown(owner).getSelectedIndex());
				partnerEnd = TaxController.getReceiveField(owner).getValue();
			} else if (type == Agreement.ActionType.TRADE_SELL) {
				target = context.getOwner().getMatterAfter(TaxController.getPartnerDropdown(owner).getSelectedIndex());
				targetStart = TaxController.getReceiveField(owner).getValue();
				partner = context.getOwner().getCurrentPlayer();
				partnerEnd = TaxController.getGiveField(owner).getValue();
			} else if(type == Agreement.ActionType.SUPPORT_OFFER) {
				// Index 0 of the controls list stands for the current player, and any other index
				// i maps to getMatterAfter(i-1), so index 3 gives getMatterAfter(2). An offer
				// fills only the target side, leaving partner null and partnerEnd 0.
				int val = TaxController.getControls(owner).getSelectedIndex();
				target = val==0 ? context.getOwner().getCurrentPlayer() : context.getOwner().getMatterAfter(val-1);
				targetStart = TaxController.getAmountField(owner).getValue();

			} else if(type == Agreement.ActionType.SUPPORT_QUERY) {
				// A query fills only the partner side and uses the same index mapping.
				int val = TaxController.getControls(owner).getSelectedIndex();
				partner = val==0 ? context.getOwner().getCurrentPlayer() : context.getOwner().getMatterAfter(val-1);
				partnerEnd = TaxController.getAmountField(owner).getValue();
			}
			
			Unit unit = TaxController.getSettings(owner).getUnit();
			// Any other agreement type reaches this call with both sides null and both amounts 0.
			context.getPayload().placeBuilding(TaxController.getTargetUnit(owner), (Agreement.ActionType) type, target, targetStart, partner, partnerEnd, null, null, unit, null);
	
			context.getPayload().apply();
			
		}
		
		else if(type==TaxController.getTextKey() || type==TaxController.getListKey()) {
			String content = type==TaxController.getTextKey() ? TaxController.getTextField(owner).getText().toString() : Proposal.labels[TaxController.getLabelDropdown(owner).getSelectedIndex()];
			context.getPayload().renameEntity(TaxController.getTargetUnit(owner), content);
			context.getPayload().apply();
		}
		
		else if(type==TaxController.getCloseKey()) {
			context.getPayload().removeEntity(TaxController.getTargetUnit(owner));
			context.getPayload().apply();
			GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarStartMusic);
			// Progress is added only while the award has none and the target's reach is more than
			// seven times the member's: reach 10 against 71 qualifies (70 < 71), but against 70 it
			// does not.
			if(GameApp.getProfile().getAchievements().getProgress(AchievementList.toughGuyAward)<=0L) {
				World world = context.getOwner();
				Unit member = context.getMember();
				Unit targetUnit = TaxController.getTargetUnit(owner);
		 		if(member.getReach(world)*7 < targetUnit.getReach(world)) {GameApp.getProfile().getAchievements().addProgress(AchievementList.toughGuyAward, 1L);}
		 	}
		}
		
		else if (type==TaxController.getEndKey()) {
			context.getPayload().selectEntity(TaxController.getTargetUnit(owner));
			context.getPayload().apply();
			GameApp.getMusicPlayer().playAcoustic(SoundBank.diploCancelMusic);
		}
		
		else {
			throw new RuntimeWrapperException("Dispatch type not implemented: "+type);
		}
		
		
		// Skipped when the final else throws for an unknown key.
		owner.refresh();
	}
	
	
}
