/*
 * Writes an Account as thirteen values in a fixed order, user first, and readObject reads them
 * back in that same order. Any change to one method must be mirrored in the other, or every later
 * field would be read into the wrong slot.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.film.Sound2;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.attributes.Gender;
import app.text.digits.Country;

public final class AccountSerializer
extends AbstractSerializer<Account> {
  @Override
  public void writeObject(TaggedDataWriter writer, Account value) {
    // The user goes first because readObject needs it to construct the Account before any other
    // field can be set.
    User.serializer.writeValue(writer, Account.getUser(value));
    AccountStatus.SERIALIZER.writeValue(writer, Account.getStatus(value));
    AccountTier.serializer.writeValue(writer, Account.getTier(value));
    AccountFlags.SERIALIZER.writeValue(writer, Account.getFeatures(value));
    // Name and description go straight to the writer as strings rather than through a serializer.
    writer.writeString(Account.getName(value));
    writer.writeString(Account.getDescription(value));
    Sound2.SERIALIZER.writeValue(writer, Account.getMetadata(value));
    // The four handles go in the order root, primary, secondary, reserve; readObject assigns them
    // in that order, so swapping two lines here would swap the handles on read.
    DateFormatter.SERIALIZER.writeValue(writer, Account.getRootHandle(value));
    DateFormatter.SERIALIZER.writeValue(writer, Account.getPrimaryHandle(value));
    DateFormatter.SERIALIZER.writeValue(writer, Account.getSecondaryHandle(value));
    DateFormatter.SERIALIZER.writeValue(writer, Account.getReserveHandle(value));
    Gender.ADAPTER.writeValue(writer, Account.getQuota(value));
    Country.SERIALIZER.writeValue(writer, Account.getLimits(value));
  }

  @Override
  public Account readObject(ControlAwareReader reader, int version) {
    Account account = new Account(User.serializer.readValue(reader));
    Account.setStatus(account, AccountStatus.SERIALIZER.readValue(reader));
    Account.setTier(account, AccountTier.serializer.readValue(reader));
    Account.setFeatures(account, AccountFlags.SERIALIZER.readValue(reader));
    Account.setName(account, reader.readString());
    Account.setDescription(account, reader.readString());
    Account.setMetadata(account, Sound2.SERIALIZER.readValue(reader));
    Account.setRootHandle(account, DateFormatter.SERIALIZER.readValue(reader));
    Account.setPrimaryHandle(account, DateFormatter.SERIALIZER.readValue(reader));
    Account.setSecondaryHandle(account, DateFormatter.SERIALIZER.readValue(reader));
    Account.setReserveHandle(account, DateFormatter.SERIALIZER.readValue(reader));
    Account.setQuota(account, Gender.ADAPTER.readValue(reader));
    Account.setLimits(account, Country.SERIALIZER.readValue(reader));
    return account;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
