/*
 * Writes an AccountFlags as its bit byte followed by its extras through DateFormatter.serializer,
 * and reads the two back in the same order into a new instance, so the field order on both sides
 * must stay matched.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class AccountFlagsSerializer extends AbstractSerializer<AccountFlags> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, AccountFlags detail) {
        out.writeByte(AccountFlags.getBits(detail));
        DateFormatter.serializer.writeValue(out, AccountFlags.getExtras(detail));
    }

    @Override
    public AccountFlags readObject(ControlAwareReader in, int version) {
        return new AccountFlags(in.readByte(),
                DateFormatter.serializer.readValue(in));
    }
}
