package app.brush.shape;

import app.account.status.User;
import app.brush.shape.Scenario2.Summary;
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
 * @see Summary
 */
public final class ProfileEntryCodec extends AbstractSerializer<Summary>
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
  public void writeObject (TaggedDataWriter out, Summary o)
  {
    /* properties and attributes */
    Count.SERIALIZER.writeValue(out, Summary.getGame(o));
    User.serializer.writeValue(out, Summary.getAuthor(o));
    out.writeString(o.getName());
    out.writeString(o.getDescription());
    Picture.FACTORY.writeValue(out, o.getIcon());

    // The reader does not read this number back from the stream; the boolean after it is read only
    // when the supplied version is 2 or more.
    out.writeAltCompactInt(VERSION);
    out.writeBoolean(Summary.isEnabled(o));

    // This second marker is also not read back by readObject.
    out.writeAltCompactInt(1); // version
    CalendarDate.serializer.writeValue(out, Summary.getRules(o));
    out.writeInt(o.getNationCount());
    out.writeInt(Summary.getUnitCount(o));
    out.writeInt(o.getGroupCount());
    out.writeInt(Summary.getUnitLimit(o));
  }

  /**
   * Reads one scenario summary from the binary wire format.
   */
  public Summary readObject (final ControlAwareReader in, final int version)
  {
    final Summary o = new Summary();

    /* properties and attributes */
    Summary.setGame(o, Count.SERIALIZER.readValue(in));
    Summary.setAuthor(o, User.serializer.readValue(in));
    Summary.setName(o, in.readString());
    Summary.setDescription(o, in.readString());
    Summary.setIcon(o, Picture.FACTORY.readValue(in));

    // Version 1 records lack the flag, so they load as disabled.
    if (version >= 2)
      Summary.setEnabled(o, in.readBoolean());
    else
      // version 1 did not have the property; assume disabled
      Summary.setEnabled(o, false);

    // The rules value and the four counts follow in the same order for both versions.
    Summary.setRules(o, CalendarDate.serializer.readValue(in));
    Summary.setNationCount(o, in.readInt());
    Summary.setUnitCount(o, in.readInt());
    Summary.setGroupCount(o, in.readInt());
    Summary.setUnitLimit(o, in.readInt());

    return o;
  }

}
