package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer for TransferSkill; the record id is written before the target unit's id.
 */
public final class PairRecordAdapter extends AbstractSerializer<TransferSkill> {

   @Override
   public void writeObject(TaggedDataWriter output, TransferSkill value) {
      Count.SERIALIZER.writeValue(output, value.source);
      Count.SERIALIZER.writeValue(output, value.target);
   }

   @Override
   public TransferSkill readObject(ControlAwareReader input, int version) {
      TransferSkill skill = new TransferSkill();
      skill.source = Count.SERIALIZER.readValue(input);
      skill.target = Count.SERIALIZER.readValue(input);
      return skill;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
