/*
 * Converts Message objects to and from a tagged binary stream by dispatching on an integer type
 * code. writeObject writes object.getType() as an int, then passes the object, cast to its
 * concrete class, to that class's static serializer. readObject reads the int back and calls the
 * matching delegate's readValue. The two switches must stay paired: each code has to be read by
 * the same delegate that wrote it. Codes with no read case come back as a new EmptyMessage, and
 * codes 509 to 512 are read but replaced on load.
 */
package app.net.protocol.message;

import app.battle.effect.skill.ApplyEffectAction;
import app.battle.effect.skill.ArmorSpell;
import app.battle.effect.skill.AssignStructureOrder;
import app.battle.effect.skill.AssignTypeOrder;
import app.battle.effect.skill.Assault;
import app.battle.effect.skill.Attack;
import app.battle.effect.skill.AttackAction;
import app.battle.effect.skill.AttackAction2;
import app.battle.effect.skill.AttackEffect;
import app.battle.effect.skill.AttackSkill;
import app.battle.effect.skill.KbMessage;
import app.battle.effect.skill.IbMessage;
import app.battle.effect.skill.BoostSpell;
import app.battle.effect.skill.CandidateSelection;
import app.battle.effect.skill.ChangeAmountAction;
import app.battle.effect.skill.ClaimTerritoryOrder;
import app.battle.effect.skill.CompleteAction;
import app.battle.effect.skill.ConditionalSetTilePower;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.JaMessage;
import app.battle.effect.skill.DamageSpell;
import app.battle.effect.skill.Encamp;
import app.battle.effect.skill.ExploreOrder;
import app.battle.effect.skill.Fortify;
import app.battle.effect.skill.FacingEffect;
import app.battle.effect.skill.HealthChangeEffect;
import app.battle.effect.skill.HoldPositionOrder;
import app.battle.effect.skill.LegacyAction;
import app.battle.effect.skill.LocationFlag;
import app.battle.effect.skill.LocationPair;
import app.battle.effect.skill.LocationPairFlag;
import app.battle.effect.skill.MoveAction;
import app.battle.effect.skill.MoveAction2;
import app.battle.effect.skill.MoveEffect;
import app.battle.effect.skill.MoveList;
import app.battle.effect.skill.MoveListAction;
import app.battle.effect.skill.MoveSkill;
import app.battle.effect.skill.Movement;
import app.battle.effect.skill.PageBlob;
import app.battle.effect.skill.PassSkill;
import app.battle.effect.skill.RandomBonus;
import app.battle.effect.skill.RandomDelayOrder;
import app.battle.effect.skill.RandomSpawnAction;
import app.battle.effect.skill.RandomSpawnPower;
import app.battle.effect.skill.Recruitment;
import app.battle.effect.skill.RemoveAction;
import app.battle.effect.skill.RenameSpell;
import app.battle.effect.skill.ResearchAssignAction;
import app.battle.effect.skill.ResetCardSpell;
import app.battle.effect.skill.ResourceDistributeAction;
import app.battle.effect.skill.ResourceRevokeAction;
import app.battle.effect.skill.ResourceTransferAction;
import app.battle.effect.skill.Retreat;
import app.battle.effect.skill.ShieldSkill;
import app.battle.effect.skill.ShieldSpell;
import app.battle.effect.skill.SetTilePower;
import app.battle.effect.skill.SetValueAction;
import app.battle.effect.skill.SingleLocation;
import app.battle.effect.skill.SkillEntry;
import app.battle.effect.skill.SwapAction;
import app.battle.effect.skill.SwapSpell;
import app.battle.effect.skill.TargetingEffect;
import app.battle.effect.skill.TileSwapAction;
import app.battle.effect.skill.TradeAction;
import app.battle.effect.skill.TradeRequestAction;
import app.battle.effect.skill.Transport;
import app.battle.effect.skill.TransferPower;
import app.battle.effect.skill.TransferSkill;
import app.battle.effect.skill.Travel;
import app.battle.effect.skill.TurnState;
import app.battle.effect.skill.LMessage;
import app.battle.effect.skill.UnitEffect;
import app.battle.effect.skill.JMessage;
import app.battle.effect.skill.UnitUpdate;
import app.battle.effect.skill.Wait;
import app.battle.effect.skill.WeatherAreaPower;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

/**
 * Declares no fields, so the one instance held in Message.CODEC can serve every call.
 */
public final class MessageSerializer extends AbstractSerializer<Message> {

	/**
	 * Each record is one int type code followed by whatever its delegate writes; for example, a
	 * TurnState reporting 101 is written as the int 101 and then TurnState.serializer's output.
	 */
	@Override
	public void writeObject(TaggedDataWriter writer, Message object) {
		// Written before any body so readObject can pick the delegate, and written even for
		// objects that later reach the default branch and throw.
		writer.writeInt(object.getType());

		// The cast in each case throws ClassCastException if an object reports a code owned by
		// another class, so a subclass's getType must return exactly the code its case expects.
		switch (object.getType()) {
		// Cases without alt calls write the body straight after the type int.
		case 200:
			PageBlob.adapter.writeValue(writer, (PageBlob) object);
			break;
		case 920:
			// The body is written with alt set to 2, then alt is reset to 1, so anything written
			// after this record is back under 1; readObject's case 920 makes no matching call.
			writer.alt(2);
			CandidateSelection.adapter.writeValue(writer, (CandidateSelection) object);
			writer.alt(1);
			break;

		case 100:
			MoveListAction.codec.writeValue(writer, (MoveListAction) object);
			break;
		case 101:
			TurnState.serializer.writeValue(writer, (TurnState) object);
			break;
		case 102:
			Recruitment.SERIALIZER.writeValue(writer, (Recruitment) object);
			break;

		case 300:
			AssignTypeOrder.serializer.writeValue(writer, (AssignTypeOrder) object);
			break;
		case 301:
			FacingEffect.SERIALIZER.writeValue(writer, (FacingEffect) object);
			break;
		case 302:
			LegacyAction.ADAPTER.writeValue(writer, (LegacyAction) object);
			break;
		case 303:
			ConditionalSetTilePower.serializer.writeValue(writer, (ConditionalSetTilePower) object);
			break;
		case 304:
			SetTilePower.serializer.writeValue(writer, (SetTilePower) object);
			break;
		case 305:
			SetValueAction.ADAPTER.writeValue(writer, (SetValueAction) object);
			break;
		case 306:
			ResearchAssignAction.serializer.writeValue(writer, (ResearchAssignAction) object);
			break;
		case 307:
			TileSwapAction.SERIALIZER.writeValue(writer, (TileSwapAction) object);
			break;
		case 308:
			ApplyEffectAction.SERIALIZER.writeValue(writer, (ApplyEffectAction) object);
			break;

		case 309:
			// Same bracket as case 920; across this switch the value before the body is 2, 3, 4 or
			// 5, and each is followed by a reset to 1 after writeValue.
			writer.alt(2);
			HoldPositionOrder.serializer.writeValue(writer, (HoldPositionOrder) object);
			writer.alt(1);
			break;
		case 310:
			writer.alt(2);
			ShieldSpell.SERIALIZER.writeValue(writer, (ShieldSpell) object);
			writer.alt(1);
			break;
		case 311:
			writer.alt(2);
			ArmorSpell.SERIALIZER.writeValue(writer, (ArmorSpell) object);
			writer.alt(1);
			break;

		case 400:
			Encamp.serializer.writeValue(writer, (Encamp) object);
			break;
		case 401:
			Movement.CREATOR.writeValue(writer, (Movement) object);
			break;
		case 402:
			MoveSkill.serializer.writeValue(writer, (MoveSkill) object);
			break;
		case 403:
			AttackSkill.serializer.writeValue(writer, (AttackSkill) object);
			break;
		case 404:
			ResourceDistributeAction.serializer.writeValue(writer, (ResourceDistributeAction) object);
			break;
		case 405:
			LMessage.codec.writeValue(writer, (LMessage) object);
			break;
		case 406:
			RemoveAction.ADAPTER.writeValue(writer, (RemoveAction) object);
			break;
		case 407:
			ResetCardSpell.SERIALIZER.writeValue(writer, (ResetCardSpell) object);
			break;
		case 408:
			Fortify.serializer.writeValue(writer, (Fortify) object);
			break;
		case 409:
			TransferPower.serializer.writeValue(writer, (TransferPower) object);
			break;

		case 410:
			AttackAction.codec.writeValue(writer, (AttackAction) object);
			break;
		case 411:
			MoveAction.codec.writeValue(writer, (MoveAction) object);
			break;

		case 412:
			JMessage.codec.writeValue(writer, (JMessage) object);
			break;

		case 413:
			SwapSpell.SERIALIZER.writeValue(writer, (SwapSpell) object);
			break;
		case 414:
			AttackEffect.SERIALIZER.writeValue(writer, (AttackEffect) object);
			break;
		case 415:
			CompleteAction.ADAPTER.writeValue(writer, (CompleteAction) object);
			break;
		case 416:
			SingleLocation.adapter.writeValue(writer, (SingleLocation) object);
			break;
		case 417:
			TargetingEffect.SERIALIZER.writeValue(writer, (TargetingEffect) object);
			break;
		case 418:
			ExploreOrder.serializer.writeValue(writer, (ExploreOrder) object);
			break;
		// Neither switch has a case for 419: a message reporting 419 throws in writeObject, and a
		// stored 419 reads back as an EmptyMessage.
		case 420:
			WeatherAreaPower.serializer.writeValue(writer, (WeatherAreaPower) object);
			break;
		case 421:
			// Uses alt(3) rather than 2, and the reset must come after writeValue; placed before
			// it, the body would be written under 1.
			writer.alt(3);
			Attack.serializer.writeValue(writer, (Attack) object);
			writer.alt(1);
			break;
		case 422:
			// The only case that uses alt(5).
			writer.alt(5);
			RenameSpell.SERIALIZER.writeValue(writer, (RenameSpell) object);
			writer.alt(1);
			break;
		case 423:
			writer.alt(3);
			MoveEffect.SERIALIZER.writeValue(writer, (MoveEffect) object);
			writer.alt(1);
			break;

		case 500:
			TradeAction.codec.writeValue(writer, (TradeAction) object);
			break;
		case 501:
			MoveAction2.SERIALIZER.writeValue(writer, (MoveAction2) object);
			break;
		case 502:
			TradeRequestAction.ADAPTER.writeValue(writer, (TradeRequestAction) object);
			break;
		case 503:
			JaMessage.codec.writeValue(writer, (JaMessage) object);
			break;
		case 504:
			ShieldSkill.serializer.writeValue(writer, (ShieldSkill) object);
			break;
		case 505:
			TransferSkill.serializer.writeValue(writer, (TransferSkill) object);
			break;
		case 506:
			LocationPairFlag.adapter.writeValue(writer, (LocationPairFlag) object);
			break;

		// Codes 509 to 512 are still written with their full bodies, while readObject consumes
		// those bodies and returns an EmptyMessage instead.
		case 509:
			Travel.SERIALIZER.writeValue(writer, (Travel) object);
			break;
		case 510:
			Transport.serializer.writeValue(writer, (Transport) object);
			break;
		case 511:
			Assault.serializer.writeValue(writer, (Assault) object);
			break;
		case 512:
			Retreat.serializer.writeValue(writer, (Retreat) object);
			break;
		// 507 and 508 sit after 512 here but before 509 in readObject; switch order has no effect,
		// only the pairing of code and delegate matters.
		case 507:
			AttackAction2.SERIALIZER.writeValue(writer, (AttackAction2) object);
			break;
		case 508:
			SwapAction.codec.writeValue(writer, (SwapAction) object);
			break;
		case 513:
			writer.alt(2);
			AssignStructureOrder.serializer.writeValue(writer, (AssignStructureOrder) object);
			writer.alt(1);
			break;
		case 514:
			writer.alt(2);
			LocationFlag.adapter.writeValue(writer, (LocationFlag) object);
			writer.alt(1);
			break;
		case 515:
			// 515 and 516 are the only cases using alt(4).
			writer.alt(4);
			ResourceTransferAction.ADAPTER.writeValue(writer, (ResourceTransferAction) object);
			writer.alt(1);
			break;
		case 516:
			writer.alt(4);
			ResourceRevokeAction.ADAPTER.writeValue(writer, (ResourceRevokeAction) object);
			writer.alt(1);
			break;

		case 900:
			Wait.serializer.writeValue(writer, (Wait) object);
			break;
		case 901:
			PassSkill.serializer.writeValue(writer, (PassSkill) object);
			break;
		case 902:
			KbMessage.codec.writeValue(writer, (KbMessage) object);
			break;
		case 903:
			UnitUpdate.serializer.writeValue(writer, (UnitUpdate) object);
			break;
		case 904:
			IbMessage.codec.writeValue(writer, (IbMessage) object);
			break;
		case 905:
			SkillEntry.serializer.writeValue(writer, (SkillEntry) object);
			break;
		case 906:
			RandomBonus.serializer.writeValue(writer, (RandomBonus) object);
			break;
		case 907:
			MoveList.codec.writeValue(writer, (MoveList) object);
			break;
		case 908:
			RandomDelayOrder.serializer.writeValue(writer, (RandomDelayOrder) object);
			break;
		case 909:
			ConquerPower.serializer.writeValue(writer, (ConquerPower) object);
			break;
		case 910:
			ChangeAmountAction.serializer.writeValue(writer, (ChangeAmountAction) object);
			break;
		case 911:
			DamageSpell.SERIALIZER.writeValue(writer, (DamageSpell) object);
			break;
		case 912:
			RandomSpawnAction.serializer.writeValue(writer, (RandomSpawnAction) object);
			break;
		case 913:
			RandomSpawnPower.serializer.writeValue(writer, (RandomSpawnPower) object);
			break;
		case 914:
			BoostSpell.SERIALIZER.writeValue(writer, (BoostSpell) object);
			break;
		case 915:
			UnitEffect.SERIALIZER.writeValue(writer, (UnitEffect) object);
			break;
		case 916:
			ClaimTerritoryOrder.serializer.writeValue(writer, (ClaimTerritoryOrder) object);
			break;
		case 917:
			HealthChangeEffect.SERIALIZER.writeValue(writer, (HealthChangeEffect) object);
			break;
		// Codes 900 to 918 form a run with no gaps; 919 has no case, and 920 is handled at the top
		// of the switch.
		case 918:
			LocationPair.adapter.writeValue(writer, (LocationPair) object);
			break;
		default:
			// an EmptyMessage only writes its type
			if(!(object instanceof EmptyMessage)) {
				// Any other code with no case, such as 419, or 0 reported by a class other than
				// EmptyMessage, fails here after its type int has already been written.
				throw new RuntimeWrapperException("Class not serializable: " + object);
			}
			// For an EmptyMessage the whole record is the int 0, which readObject's default turns
			// back into a new EmptyMessage.
			break;
		}
	}

	/**
	 * Each case must consume exactly the bytes its write case produced, or every later value in
	 * the stream is read from the wrong position.
	 */
	@Override
	public Message readObject(ControlAwareReader reader, int version) {
		// Read first, matching the int written at the start of writeObject.
		int messageType = reader.readInt();

		// Every case below assigns this before breaking.
		Message message = null;

		// No case here calls anything on the reader except the delegate's readValue, including
		// codes whose write side used alt.
		switch (messageType) {
		case 200: {
			message = PageBlob.adapter.readValue(reader);
			break;
		}
		case 920: {
			message = CandidateSelection.adapter.readValue(reader);
			break;
		}
		case 100: {
			message = MoveListAction.codec
					.readValue(reader);

			break;
		}
		case 101: {
			message = TurnState.serializer
					.readValue(reader);
			break;
		}
		case 102: {
			message = Recruitment.SERIALIZER
					.readValue(reader);
			break;
		}

		case 300:
			message = AssignTypeOrder.serializer
					.readValue(reader);
			break;
		case 301:
			message = FacingEffect.SERIALIZER
					.readValue(reader);
			break;
		case 302:
			message = LegacyAction.ADAPTER.readValue(reader);
			break;
		case 303:
			message = ConditionalSetTilePower.serializer
					.readValue(reader);
			break;
		case 304:
			message = SetTilePower.serializer.readValue(reader);
			break;
		case 305:
			message = SetValueAction.ADAPTER.readValue(reader);
			break;
		case 306:
			message = ResearchAssignAction.serializer
					.readValue(reader);
			break;
		case 307:
			message = TileSwapAction.SERIALIZER
					.readValue(reader);
			break;
		case 308:
			message = ApplyEffectAction.SERIALIZER
					.readValue(reader);
			break;
		// HoldPositionOrder, written under alt(2), is read here by its delegate alone.
		case 309:
			message = HoldPositionOrder.serializer
					.readValue(reader);
			break;
		case 310:
			message = ShieldSpell.SERIALIZER.readValue(reader);
			break;
		case 311:
			message = ArmorSpell.SERIALIZER.readValue(reader);
			break;

		case 400:
			message = Encamp.serializer.readValue(reader);
			break;
		case 401:
			message = Movement.CREATOR.readValue(reader);
			break;
		case 402:
			message = MoveSkill.serializer.readValue(reader);
			break;
		case 403:
			message = AttackSkill.serializer
					.readValue(reader);
			break;
		case 404:
			message = ResourceDistributeAction.serializer
					.readValue(reader);
			break;
		case 405:
			message = LMessage.codec.readValue(reader);
			break;
		case 406:
			message = RemoveAction.ADAPTER.readValue(reader);
			break;
		case 407:
			message = ResetCardSpell.SERIALIZER
					.readValue(reader);
			break;
		case 408:
			message = Fortify.serializer.readValue(reader);
			break;
		case 409:
			message = TransferPower.serializer
					.readValue(reader);
			break;
		case 410:
			message = AttackAction.codec.readValue(reader);
			break;
		case 411:
			message = MoveAction.codec.readValue(reader);
			break;
		case 412:
			message = JMessage.codec.readValue(reader);
			break;

		case 413:
			message = SwapSpell.SERIALIZER.readValue(reader);
			break;
		case 414:
			message = AttackEffect.SERIALIZER
					.readValue(reader);
			break;
		case 415:
			message = CompleteAction.ADAPTER.readValue(reader);
			break;
		case 416:
			message = SingleLocation.adapter.readValue(reader);
			break;
		case 417:
			message = TargetingEffect.SERIALIZER
					.readValue(reader);
			break;
		case 418:
			message = ExploreOrder.serializer
					.readValue(reader);
			break;
		case 420:
			message = WeatherAreaPower.serializer
					.readValue(reader);
			break;
		// 421 was written under alt(3), 422 under alt(5) and 423 under alt(3); each is read here
		// with no alt step.
		case 421:
			message = Attack.serializer.readValue(reader);
			break;
		case 422:
			message = RenameSpell.SERIALIZER
					.readValue(reader);
			break;
		case 423:
			message = MoveEffect.SERIALIZER.readValue(reader);
			break;

		case 500:
			message = TradeAction.codec
					.readValue(reader);
			break;
		case 501:
			message = MoveAction2.SERIALIZER
					.readValue(reader);
			break;
		case 502:
			message = TradeRequestAction.ADAPTER
					.readValue(reader);
			break;
		case 503:
			message = JaMessage.codec.readValue(reader);
			break;
		case 504:
			message = ShieldSkill.serializer
					.readValue(reader);
			break;
		case 505:
			message = TransferSkill.serializer
					.readValue(reader);
			break;
		case 506:
			message = LocationPairFlag.adapter
					.readValue(reader);
			break;
		case 507:
			message = AttackAction2.SERIALIZER
					.readValue(reader);
			break;
		case 508:
			message = SwapAction.codec.readValue(reader);
			break;
		// the next four are read and then replaced by a dummy
		case 509: {
			// The result is discarded, but the call still has to run so the reader moves past the
			// Travel body before the next value.
			Travel.SERIALIZER.readValue(reader);
			// A record of 509 plus its Travel body therefore loads as an EmptyMessage, and saving
			// it again writes only the int 0.
			message = EmptyMessage.create();

			break;
		}
		case 510: {
			Transport.serializer.readValue(reader);
			message = EmptyMessage.create();
			break;
		}
		case 511: {
			Assault.serializer.readValue(reader);
			message = EmptyMessage.create();
			break;
		}
		// 510 to 512 follow the same pattern: the body is consumed and an EmptyMessage is
		// returned.
		case 512: {
			Retreat.serializer.readValue(reader);
			message = EmptyMessage.create();
			break;
		}
		// 513 to 516 were written under alt(2) or alt(4) and are read here with no alt step.
		case 513: {
			message = AssignStructureOrder.serializer.readValue(reader);
			break;
		}
		case 514: {
			message = LocationFlag.adapter.readValue(reader);
			break;
		}
		case 515: {
			message = ResourceTransferAction.ADAPTER
					.readValue(reader);
			break;
		}
		case 516: {
			message = ResourceRevokeAction.ADAPTER
					.readValue(reader);
			break;
		}

		case 900: {
			message = Wait.serializer.readValue(reader);
			break;
		}
		case 901: {
			message = PassSkill.serializer.readValue(reader);
			break;
		}
		case 902: {
			message = KbMessage.codec.readValue(reader);
			break;
		}
		case 903: {
			message = UnitUpdate.serializer.readValue(reader);
			break;
		}
		case 904: {
			message = IbMessage.codec.readValue(reader);
			break;
		}
		case 905: {
			message = SkillEntry.serializer.readValue(reader);
			break;
		}
		case 906: {
			message = RandomBonus.serializer.readValue(reader);
			break;
		}
		case 907: {
			message = MoveList.codec.readValue(reader);
			break;
		}
		case 908: {
			message = RandomDelayOrder.serializer.readValue(reader);
			break;
		}
		case 909: {
			message = ConquerPower.serializer.readValue(reader);
			break;
		}
		case 910: {
			message = ChangeAmountAction.serializer.readValue(reader);
			break;
		}
		case 911: {
			message = DamageSpell.SERIALIZER.readValue(reader);
			break;
		}
		case 912: {
			message = RandomSpawnAction.serializer.readValue(reader);
			break;
		}
		case 913: {
			message = RandomSpawnPower.serializer.readValue(reader);
			break;
		}
		case 914: {
			message = BoostSpell.SERIALIZER.readValue(reader);
			break;
		}
		case 915: {
			message = UnitEffect.SERIALIZER.readValue(reader);
			break;
		}
		case 916: {
			message = ClaimTerritoryOrder.serializer.readValue(reader);
			break;
		}
		case 917: {
			message = HealthChangeEffect.SERIALIZER.readValue(reader);
			break;
		}
		case 918: {
			message = LocationPair.adapter.readValue(reader);
			break;
		}
		// Reached for 0, 419 and any other code with no case; nothing after the type int is read.
		default:
			// Also logged for every EmptyMessage read, since its code 0 has no case here.
			Logs.warn("Version not up-do-date; using dummy for " + messageType);

			// A new instance each time; its type is 0 whatever code was read, so a stored 419
			// saved again becomes 0.
			message = EmptyMessage.create();
			break;
		}

		// Either a delegate's result or a new EmptyMessage.
		return message;

	}

	/**
	 * Returns a constant; the dispatch in readObject depends only on the type int read from the
	 * stream.
	 */
	@Override
	public int getVersion() {
		return 6;
	}
}
