/*
 * Writes and reads a MoveUnit.Stats record: fixed flags, a card-to-amount table, an anchor card
 * and turns, range and combat numbers, and the version 4 flags and values. Cards are stored by id
 * through Count.codec and turned back into Card objects with context.getCard. writeValue always
 * emits the newest layout. readValue gets the saved version and defaults what older data lacks, so
 * the two must keep the same field order.
 */
package app.model.codec;

import app.id.Count;
import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.brush.shape.ScenarioProvider;
import app.model.card.Card;

public final class GeneratorParamsCodec extends NullableCodec<MoveUnit.Stats, ScenarioProvider> {
   /**
    * 4 is the highest version readValue tells apart.
    */
   @Override
   public int getFieldNumber() {
      return 4;
   }

   @Override
   public void writeValue(TaggedDataWriter out, ScenarioProvider context, MoveUnit.Stats value) {
      out.writeInt(MoveUnit.Stats.getId(value));
      out.writeInt(MoveUnit.Stats.getCount(value));
      out.writeBoolean(MoveUnit.Stats.getPrimary(value));
      out.writeBoolean(MoveUnit.Stats.getSecondary(value));
      out.writeBoolean(MoveUnit.Stats.getTemporary(value));
      out.writeBoolean(MoveUnit.Stats.getHidden(value));
      out.writeBoolean(MoveUnit.Stats.getSticky(value));
      out.writeBoolean(MoveUnit.Stats.getRepeatable(value));
      out.writeBoolean(MoveUnit.Stats.getGlobal(value));
      out.writeBoolean(MoveUnit.Stats.getRanged(value));
      out.writeBoolean(MoveUnit.Stats.getMelee(value));
      out.writeBoolean(MoveUnit.Stats.getTeamWide(value));
      // Flagged is read only from version 2 on; older data reads as false.
      out.writeAltCompactInt(2);
      out.writeBoolean(MoveUnit.Stats.getFlagged(value));
      out.writeAltCompactInt(1);
      // The entry count comes first so readValue knows how many id and amount pairs follow; a null
      // card key is written as a null id.
      out.writeInt(MoveUnit.Stats.getEntries(value).size());
      for (int i = 0; i < MoveUnit.Stats.getEntries(value).size(); i++) {
         Card card = MoveUnit.Stats.getEntries(value).keyAt(i);
         Count.codec.writeValue(out, card != null ? card.getId() : null);
         out.writeInt(MoveUnit.Stats.getEntries(value).get(card));
      }

      // The anchor card and turns are read from version 3 on; before that the anchor is null and
      // turns are 0.
      out.writeAltCompactInt(3);
      Card card = MoveUnit.Stats.getAnchor(value);
      Count.codec.writeValue(out, card != null ? card.getId() : null);
      out.writeInt(MoveUnit.Stats.getTurns(value));
      // Range, radius, cost, power and limit follow this marker and are read in every version.
      out.writeAltCompactInt(1);
      out.writeInt(MoveUnit.Stats.getRange(value));
      out.writeInt(MoveUnit.Stats.getRadius(value));
      out.writeInt(MoveUnit.Stats.getCost(value));
      out.writeInt(MoveUnit.Stats.getPower(value));
      out.writeInt(MoveUnit.Stats.getLimit(value));
      // Marker written before the version 4 start, speed, payment, bonus and order-data values.
      out.writeAltCompactInt(4);
      out.writeBoolean(value.available);
      out.writeInt(value.priority);
      out.writeBoolean(value.fast);
      out.writeBoolean(value.active);
      out.writeBoolean(value.visible);
      out.writeInt(value.bonus);
      out.writeBoolean(value.empty);
      // Nothing of this record is written after this closing marker.
      out.writeAltCompactInt(1);
   }

   @Override
   public MoveUnit.Stats readValue(ControlAwareReader in, ScenarioProvider context, int version) {
      MoveUnit.Stats value = new MoveUnit.Stats();
      MoveUnit.Stats.setId(value, in.readInt());
      MoveUnit.Stats.setCount(value, in.readInt());
      MoveUnit.Stats.setPrimary(value, in.readBoolean());
      MoveUnit.Stats.setSecondary(value, in.readBoolean());
      MoveUnit.Stats.setTemporary(value, in.readBoolean());
      MoveUnit.Stats.setHidden(value, in.readBoolean());
      MoveUnit.Stats.setSticky(value, in.readBoolean());
      MoveUnit.Stats.setRepeatable(value, in.readBoolean());
      MoveUnit.Stats.setGlobal(value, in.readBoolean());
      MoveUnit.Stats.setRanged(value, in.readBoolean());
      MoveUnit.Stats.setMelee(value, in.readBoolean());
      MoveUnit.Stats.setTeamWide(value, in.readBoolean());
      if (version >= 2) MoveUnit.Stats.setFlagged(value, in.readBoolean());
      else MoveUnit.Stats.setFlagged(value, false);
      // The saved count also sizes the new map up front.
      int cards = in.readInt();
      MoveUnit.Stats.setEntries(value, new StringMap(cards));

      for (int i = 0; i < cards; i++) {
         Count id = Count.codec.readValue(in);
         // An id saved as null becomes a null card key without asking the context.
         Card card = id != null ? context.getCard(id) : null;
         MoveUnit.Stats.getEntries(value).put(card, in.readInt());
      }

      if (version >= 3) {
         Count id = Count.codec.readValue(in);
         MoveUnit.Stats.setAnchor(value, id != null ? context.getCard(id) : null);
         MoveUnit.Stats.setTurns(value, in.readInt());
      } else {
         MoveUnit.Stats.setAnchor(value, null);
         MoveUnit.Stats.setTurns(value, 0);
      }

      MoveUnit.Stats.setRange(value, in.readInt());
      MoveUnit.Stats.setRadius(value, in.readInt());
      MoveUnit.Stats.setCost(value, in.readInt());
      MoveUnit.Stats.setPower(value, in.readInt());
      MoveUnit.Stats.setLimit(value, in.readInt());
      // Before version 4 they are off and 0, and the kind is active.
      if (version >= 4) {
         value.available = in.readBoolean();
         value.priority = in.readInt();
         value.fast = in.readBoolean();
         value.active = in.readBoolean();
         value.visible = in.readBoolean();
         value.bonus = in.readInt();
         value.empty = in.readBoolean();
      }
      return value;
   }
}
