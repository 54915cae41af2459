/*
 * Serializes a ResourceTransferAction as two Count values, the player and card references,
 * followed by the int amount, and readObject restores them in the same order into a fresh message.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Serializer for {@link ResourceTransferAction}.
 */
public final class ResourceTransferAdapter extends AbstractSerializer<ResourceTransferAction> {

  @Override
  public void writeObject(TaggedDataWriter out, ResourceTransferAction obj) {
    Count.SERIALIZER.writeValue(out, ResourceTransferAction.getPlayerRef(obj));
    Count.SERIALIZER.writeValue(out, ResourceTransferAction.getResourceRef(obj));

    out.writeInt(ResourceTransferAction.getAmount(obj));
  }

  @Override
  public ResourceTransferAction readObject(ControlAwareReader in, int ver) {
    ResourceTransferAction obj = new ResourceTransferAction();
    ResourceTransferAction.setPlayerRef(obj, Count.SERIALIZER.readValue(in));
    ResourceTransferAction.setResourceRef(obj, Count.SERIALIZER.readValue(in));
    // The amount is restored as stored; the checks for a positive amount within the market limit
    // live in ResourceTransferAction.create.
    ResourceTransferAction.setAmount(obj, in.readInt());

    return obj;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
