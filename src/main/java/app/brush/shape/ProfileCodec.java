package app.brush.shape;

import app.account.status.User;
import app.film.Picture;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Binary codec for generated scenario records.
 *
 * @see Scenario2
 */
public final class ProfileCodec extends AbstractSerializer<Scenario2>
{
  public ProfileCodec()
  {}

  /** Current binary wire version for generated scenario records. */
  final static int VERSION = 1;

  /**
   * Returns the binary wire version emitted by this codec.
   */
  public int getVersion ()
  {
    return VERSION;
  }

  /**
   * Writes one generated scenario record in the binary wire format.
   */
  public void writeObject (TaggedDataWriter out, Scenario2 o)
  {
    // Game, author, name, description, icon, story are written in the same order readObject uses.
    Count.SERIALIZER.writeValue(out, Scenario2.getGame(o));
    User.serializer.writeValue(out, o.getAuthor());
    out.writeString(o.getName());
    out.writeString(o.getDescription());
    Picture.FACTORY.writeValue(out, o.getIcon());
    World.FACTORY.writeValue(out, o.getStory());
  }

  /**
   * Reads one generated scenario record from the binary wire format.
   */
  public Scenario2 readObject (final ControlAwareReader in, final int version)
  {
    // The version is not consulted; all records share one layout.
    final Scenario2 o = new Scenario2();
    Scenario2.setGame(o, Count.SERIALIZER.readValue(in));
    o.setAuthor(User.serializer.readValue(in));
    o.setName(in.readString());
    o.setDescription(in.readString());
    o.setIcon(Picture.FACTORY.readValue(in));
    o.setStory(World.FACTORY.readValue(in));
    return o;
  }

}
