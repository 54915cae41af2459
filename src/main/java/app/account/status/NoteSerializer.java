/*
 * Serializes a TeamMember as its id, role, moniker and two handles, at format version 2. Version 1
 * data has no moniker, so for such input readObject sets the moniker to null and reads the handles
 * straight after the role.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class NoteSerializer extends AbstractSerializer<TeamMember> {
    public int getVersion() {
        return 2;
    }

    @Override
    public void writeObject(TaggedDataWriter out, TeamMember value) {
        TeamMember.TeamMemberId.serializer.writeValue(out, TeamMember.getMemberId(value));
        Role.adapter.writeValue(out, TeamMember.getRole(value));

        //moniker
        out.writeAltCompactInt(2);
        // The moniker follows marker 2, the version from which readObject reads it.
        out.writeString(TeamMember.getMoniker(value));

        //team/member handles
        out.writeAltCompactInt(1);
        // Marker 1 covers the handles, which every version reads.
        DateFormatter.serializer.writeValue(out, TeamMember.getTeamHandle(value));
        DateFormatter.serializer.writeValue(out, TeamMember.getMemberHandle(value));
    }

    @Override
    public TeamMember readObject(ControlAwareReader in, int version) {
        TeamMember.TeamMemberId teamMemberId = TeamMember.TeamMemberId.serializer.readValue(in);
        TeamMember teamMember = new TeamMember(teamMemberId);
        TeamMember.setRole(teamMember, Role.adapter.readValue(in));

        if (version >= 2) {
            TeamMember.setMoniker(teamMember, in.readString());
        }else {
            TeamMember.setMoniker(teamMember, null);
        }

        // Handles are read team first, then member, the order in which they are written.
        TeamMember.setTeamHandle(
                teamMember,
                DateFormatter.serializer.readValue(in)
        );
        TeamMember.setMemberHandle(
                teamMember,
                DateFormatter.serializer.readValue(in)
        );
        return teamMember;
    }
}
