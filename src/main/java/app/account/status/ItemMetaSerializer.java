/*
 * Writes an AccountRecordId as nothing but its Uid through Uid.codec and reads it back by wrapping
 * the decoded Uid in a new id. Format version 1 has no conditional fields.
 */
package app.account.status;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ItemMetaSerializer
extends AbstractSerializer<AccountRecord.AccountRecordId>
{
    @Override
    public void writeObject(TaggedDataWriter provider, AccountRecord.AccountRecordId obj)
    {
        Uid.codec.writeValue(provider, obj.getValue());
    }

    @Override
    public AccountRecord.AccountRecordId readObject(ControlAwareReader provider, int version) {
        // Every read makes a new wrapper, so ids decoded separately are distinct objects even when
        // their Uids match.
        return  new AccountRecord.AccountRecordId(Uid.codec.readValue(provider));
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
