/*
 * Writes a ResourceRevokeAction as player reference, card reference and amount, then reads them
 * back in that order into a new message that writePayload later resolves against the world.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Serializer for {@link ResourceRevokeAction}.
 */
public final class ResourceRevokeAdapter extends AbstractSerializer<ResourceRevokeAction> {

  @Override
  public void writeObject(TaggedDataWriter out, ResourceRevokeAction obj) {
    Count.SERIALIZER.writeValue(out, ResourceRevokeAction.getPlayerRef(obj));
    Count.SERIALIZER.writeValue(out, ResourceRevokeAction.getResourceRef(obj));

    // The amount follows the two Count values as a plain int; readObject reads it last with
    // readInt.
    out.writeInt(ResourceRevokeAction.getAmount(obj));
  }

  @Override
  public ResourceRevokeAction readObject(ControlAwareReader in, int ver) {
    ResourceRevokeAction obj = new ResourceRevokeAction();
    ResourceRevokeAction.setPlayerRef(obj, Count.SERIALIZER.readValue(in));
    ResourceRevokeAction.setResourceRef(obj, Count.SERIALIZER.readValue(in));
    ResourceRevokeAction.setAmount(obj, in.readInt());

    return obj;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
