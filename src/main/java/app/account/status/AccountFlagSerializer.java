/*
 * Encodes one AccountFlag as its one-character code and decodes it back through
 * AccountFlag.fromCode, so a character that matches no flag reads back as null.
 */
package app.account.status;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class AccountFlagSerializer extends AbstractSerializer<AccountFlags.AccountFlag> {
    /**
     * Format version 1; readObject ignores the version it is given.
     */
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, AccountFlags.AccountFlag detail) {
        out.writeChar(AccountFlags.AccountFlag.getCode(detail));
    }

    @Override
    public AccountFlags.AccountFlag readObject(ControlAwareReader in, int version) {
        return AccountFlags.AccountFlag.fromCode(in.readChar());
    }
}
