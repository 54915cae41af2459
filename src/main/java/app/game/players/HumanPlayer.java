/*
 * Supplies the display name, info text and construction of human player accounts. createPlayer
 * packs flags into a PEER-typed Uid, builds the Account and attaches a HumanPlayerHolder as its
 * metadata. The deprecated create overloads route through createPlayer, and
 * HumanPlayerSerializer.read attaches a HumanPlayerHolder too, so those accounts draw through
 * HumanPlayerDelegate. HumanPlayerRegistry keeps one Mesh per Gender ordinal, which the delegate
 * reads on each draw.
 */
package app.game.players;

import static app.phone.util.PhoneNumberFacade.canonicalize;
import static app.phone.util.PhoneNumberFacade.format;

import app.account.status.Account;
import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.person.attributes.Gender;
import app.film.Sound2;
import app.emoticon.FontFactory;
import app.ui.layout2.AlignedElement;
import app.mesh.Mesh;
import app.math.MathUtils;
import app.id.Uid;

/**
 * A player controlled by a human.
 * 
 * @see #isHuman(User)
 * @see ComputerAi
 */
public final class HumanPlayer {

  /**
   * @return "Human[i18n]: Human".
   */
  public static String getName() {
    return "Human[i18n]: Human";
  }

  /**
   * @return "HumanPlayerInfoETC[i18n]: A human player.".
   */
  public static String getInfo() {
    return "HumanPlayerInfoETC[i18n]: A human player.";
  }

  /* Determine. */

  public static boolean isHuman(User userId) {
    // Requires a PEER-typed User on the max node. ComputerAi applies the same node test to UNIT
    // users, so no single User passes both checks.
    return (userId != null && userId.getType() == User.UserType.PEER
        && userId.getValue().isMaxNode());
  }

  public static Account createPlayer (int flags, String realm) {
	  // Splits flags into the top byte and the low 24 bits. For example, flags 0x01000005 gives 1
	  // and 5; shifting binds tighter than masking here.
	  Uid uid = Uid.build(1422725900000L, flags >> 24 & 0xff, flags & 0xffffff,
	          User.UserType.PEER.toProtoType(), Uid.maxNode);
	  // The canonicalized realm and the raw realm go into separate Account fields.
	  Account player = Account.create(new User(uid), canonicalize(realm), realm);
	  Account.setMetadata(player, new HumanPlayerHolder(player));
	  return player;
  }

  @Deprecated
  public static Account create () {
    return create((String) null);
  }
  
  @Deprecated
  public static Account create (String alias) {
    // A null alias is replaced by the formatted default player name, and flags are 0.
    return create(0, alias == null ? format("Player[i18n]: Player") : alias);
  }

  @Deprecated
  public static Account create (int flags, String realm) {
	  return createPlayer(flags, realm);
  }

	@Deprecated
	public static final class HumanPlayerSerializer {

		public static void write (final TaggedDataWriter buffer, final Account value) {
			Account.serializer.writeValue(buffer, value);
		}

		/**
		 * Attaches a fresh HumanPlayerHolder after reading, so accounts read here draw the same
		 * way as accounts created by createPlayer.
		 */
		public static Account read (final ControlAwareReader buffer) {
			Account value = Account.serializer.readValue(buffer);
			Account.setMetadata(value, new HumanPlayerHolder(value));
			return value;
		}
	}
  
  static final class HumanPlayerHolder extends Sound2 {
	  
	  public HumanPlayerHolder(Account player) {
		  super(new HumanPlayerDelegate(player));
	  }

  }

  public static final class HumanPlayerRegistry {

	  /**
	   * Registry by gender of human.
	   */
	  public static final Mesh[] registry = new Mesh[Gender.getAll().length];

	    /** Counter updated on each registration. */
	    public static int count = 0;

	    /** Cached holder per gender. */
	    public static Sound2[] holders = new Sound2[HumanPlayerRegistry.registry.length];

	  public static Mesh get(final Gender gender) {
		  return getOrDefault(gender);
	  }

	  public static Mesh getOrDefault(final Gender gender) {
			// A null gender reads the OTHER slot, and an empty slot returns
			// FontFactory.defaultStyle().
			final Mesh w = registry[(gender == null ? Gender.OTHER : gender).ordinal()];
			return w == null ? FontFactory.defaultStyle() : w;
	  }

	  @Deprecated
	    public static Sound2 getHolder(Gender gender) {
	        int ordinal;
	        if (gender != null) {
	        	ordinal = gender.ordinal();
	        } else {
	        	ordinal = Gender.OTHER.ordinal();
	        }
	        Sound2 ret = holders[ordinal];
	        if(ret == null) {
	        	ret = new Sound2 (new AlignedElement());
	        	holders[ordinal] = ret;
	        }
			((AlignedElement) ret.getFallback()).setDrawable(getOrDefault(gender));
	        return ret;
	    }
	  
	  /**
	   * Uses the same Mesh for male, female and other.
	   */
	  public static void register(Mesh drawable) {
		  registerAll(drawable, drawable, drawable);
	  }

	  public static void registerAll(
			  Mesh male,
			  Mesh female,
			  Mesh other) {
		  registry[Gender.MALE.ordinal()] = male;
		  registry[Gender.FEMALE.ordinal()] = female;
		  registry[Gender.OTHER.ordinal()] = other;
		  count = MathUtils.min(1, count + 1);
	  }
	  
  }


}
