/*
 * Serializes a TeamMemberId as its two User values, first then second, and rebuilds it from them.
 */
package app.account.status;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IdPairSerializer extends AbstractSerializer<TeamMember.TeamMemberId> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, TeamMember.TeamMemberId detail) {
        User.serializer.writeValue(out, detail.getValue().getFirst());
        User.serializer.writeValue(out, detail.getValue().getSecond());
    }

    @Override
    public TeamMember.TeamMemberId readObject(ControlAwareReader in, int version) {
        // Java evaluates constructor arguments left to right, so the first read becomes the first
        // User, matching the write order.
        return new TeamMember.TeamMemberId(
                User.serializer.readValue(in),
                User.serializer.readValue(in)
        );
    }
}
