/*
 * Writes a QueryOptions.Meta as nothing but its Uid through Uid.codec and reads it back by
 * wrapping the decoded Uid in a new Meta. Format version 1 has no conditional fields.
 */
package app.account.status;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MetaSerializer
extends AbstractSerializer<QueryOptions.Meta>
{
    @Override
    public void writeObject(TaggedDataWriter provider, QueryOptions.Meta obj)
    {
        Uid.codec.writeValue(provider, obj.getValue());
    }

    @Override
    public QueryOptions.Meta readObject(ControlAwareReader provider, int version) {
        return  new QueryOptions.Meta(Uid.codec.readValue(provider));
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
