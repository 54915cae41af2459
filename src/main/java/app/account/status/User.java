/*
 * Wraps a Uid as a user id whose kind is read from the Uid's version value. create builds a
 * timestamped Uid whose type argument comes from toProtoType, which is built from the type's
 * ordinal. getType uses the version value as an index into UserType.all. UserType groups PEER and
 * UNIT as users and CLAN and CREW as teams.
 */
package app.account.status;

import app.id.Octet;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.number.ref.ValueHolder;
import app.phone.util.PhoneNumberFacade;

/* User id wrapping a Uid, whose version encodes the UserType. */
public final class User extends ValueHolder.ValueHolderImpl {
  public static final AbstractSerializer<User> serializer
      = new UserSerializer(); 
  
  public static final User empty = new User(null);
  
  /* User types, each with a char code and a localized label; 
   * serialized by ordinal. */
  public static enum UserType {
    /**
     * Constant order matters: the ordinal picks the value stored in new ids and the byte written
     * by UserTypeSerializer, so reordering the constants changes what existing data decodes to.
     */
    PEER('U', "UserTypeUser[i18n]: User"), 
    UNIT('B', "UserTypeBots[i18n]: Bots"),
    CLAN('C', "UserTypeClan[i18n]: Clan"), 
    CREW('T', "UserTypeCrew[i18n]: Crew");
    
    public static final AbstractSerializer<UserType> serializer 
        = new UserTypeSerializer();
    
    public static final UserType[] all = UserType.values();
  
    public static UserType[] getAll() { return all; }

    public final char code;
    public final String label;
    
    private UserType(char code, String label) {
      this.code = code;
      this.label = label;
    }
    
    public String localize(AppLocale locale) {
      return PhoneNumberFacade.formatFor(locale, label);
    }
  
    /**
     * Builds the Octet from the ordinal, for example 3 for CREW.
     */
    public Octet toProtoType() { return Octet.fromIndex(ordinal()); }
    
    public boolean isUser() { return 
        (this == PEER) || (this == UNIT); }

    public boolean isTeam() { return 
        (this == CLAN) || (this == CREW); }
    
    @Override
    public String toString() {
      return localize(AppLocale.getDefault());
    }
  }
  
  public User(Uid value) {
    super(value);
  }

  public static User create(UserType type, long timestamp) {
    return new User(Uid.withTimestamp(timestamp, type.toProtoType(), Uid.defaultNode));
  }
  
  public UserType getType() {
    // Indexes the type table by the Uid's version value, which must lie in 0 to 3; for example, a
    // value of 2 gives CLAN.
    return UserType.getAll()[getValue().getVersion().getValue()];
  }
}
