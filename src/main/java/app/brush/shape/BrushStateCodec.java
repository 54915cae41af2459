package app.brush.shape;

import app.account.status.User;
import app.brush.shape.MapGenerator.GeneratorInfo;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Binary codec for map generator descriptive metadata.
 *
 * @see MapGenerator.GeneratorInfo
 */
public final class BrushStateCodec extends AbstractSerializer<GeneratorInfo>
{
  public BrushStateCodec()
  {}

  /** Current binary wire version for generator metadata records. */
  final static int VERSION = 1;

  /**
   * Returns the binary wire version emitted by this codec.
   */
  public int getVersion ()
  {
    return VERSION;
  }

  /**
   * Writes one descriptive metadata record in the binary wire format.
   */
  public void writeObject (TaggedDataWriter out, GeneratorInfo o)
  {
    // Owner, name, description, icon, random must stay in this order to match readObject.
    User.serializer.writeValue(out, GeneratorInfo.getOwner(o));
    out.writeString(o.getName());
    out.writeString(o.getDescription());
    Picture.FACTORY.writeValue(out, o.getIcon());
    CalendarDate.serializer.writeValue(out, GeneratorInfo.getRandom(o));
  }

  /**
   * Reads one descriptive metadata record from the binary wire format.
   */
  public GeneratorInfo readObject (final ControlAwareReader in, final int version)
  {
    // The version argument is ignored because only version 1 exists.
    final GeneratorInfo o = new GeneratorInfo();
    GeneratorInfo.setOwner(o, User.serializer.readValue(in));
    GeneratorInfo.setName(o, in.readString());
    GeneratorInfo.setDescription(o, in.readString());
    GeneratorInfo.setIcon(o, Picture.FACTORY.readValue(in));
    GeneratorInfo.setRandom(o, CalendarDate.serializer.readValue(in));
    return o;
  }

}
