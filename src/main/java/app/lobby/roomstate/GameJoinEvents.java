package app.lobby.roomstate;

/**
 * Base of the room-state loaders. JoinStatus says which plays a load asks for: the user's joined
 * plays (JOINED_COUNT leaves the paged state unfilled), the ones open to join, or the finished ones.
 */
public abstract class GameJoinEvents {

    public enum JoinStatus {
        JOINED, JOINED_COUNT, JOINABLE, COMPLETE
    }
}
