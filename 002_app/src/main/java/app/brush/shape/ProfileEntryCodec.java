package app.brush.shape;

import app.account.status.User;
import app.brush.shape.Scenario2.ScenarioEntry;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Binary codec for scenario listing summaries.
 *
 * <p>
 * The listing summary has two wire-format versions. Version 1 stores the
 * common identity and display fields followed by a rules value and four count
 * fields. Version 2 adds the enabled flag before those same fields.
 *
 * @see ScenarioEntry
 */
public final class ProfileEntryCodec extends AbstractSerializer<ScenarioEntry>
{
  public ProfileEntryCodec()
  {}

  /** Current binary wire version for scenario summaries. */
  final static int VERSION = 2;

  /**
   * Returns the binary wire version emitted by this codec.
   */
  public int getVersion ()
  {
    return VERSION;
  }

  /**
   * Writes one scenario summary in the binary wire format.
   */
  public void writeObject (TaggedDataWriter out, ScenarioEntry o)
  {
    /* properties and attributes */
    Count.SERIALIZER.writeValue(out, o.getGame());
    User.SERIALIZER.writeValue(out, o.getAuthor());
    out.writeString(o.getName());
    out.writeString(o.getDescription());
    Picture.FACTORY.writeValue(out, o.getIcon());

    // The reader does not read this number back from the stream; the boolean after it is read only
    // when the supplied version is 2 or more.
    out.writeAltCompactInt(VERSION);
    out.writeBoolean(o.isEnabled());

    // This second marker is also not read back by readObject.
    out.writeAltCompactInt(1); // version
    CalendarDate.serializer.writeValue(out, o.getRules());
    out.writeInt(o.getNationCount());
    out.writeInt(o.getUnitCount());
    out.writeInt(o.getGroupCount());
    out.writeInt(o.getUnitLimit());
  }

  /**
   * Reads one scenario summary from the binary wire format.
   */
  public ScenarioEntry readObject (final ControlAwareReader in, final int version)
  {
    final ScenarioEntry o = new ScenarioEntry();

    /* properties and attributes */
    o.setGame(Count.SERIALIZER.readValue(in));
    o.setAuthor((User) User.SERIALIZER.readValue(in));
    o.setName(in.readString());
    o.setDescription(in.readString());
    o.setIcon(Picture.FACTORY.readValue(in));

    // Version 1 records lack the flag, so they load as disabled.
    if (version >= 2)
      o.setEnabled(in.readBoolean());
    else
      // version 1 did not have the property; assume disabled
      o.setEnabled(false);

    // The rules value and the four counts follow in the same order for both versions.
    o.setRules(CalendarDate.serializer.readValue(in));
    o.setNationCount(in.readInt());
    o.setUnitCount(in.readInt());
    o.setGroupCount(in.readInt());
    o.setUnitLimit(in.readInt());

    return o;
  }

}
