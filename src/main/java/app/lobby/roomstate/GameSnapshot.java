package app.lobby.roomstate;

import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;

/**
 * The lists loaded for one room client: its plays, the user's checkpoints in them, the room's
 * game sessions and the user's game states. The checkpoint and state lists are null when no user
 * was given.
 */
public final class GameSnapshot {

    public final RoomClient client;
    public final IdList<Page, Location> plays;
    public final IdList<Checkpoint, Checkpoint.CheckpointKey> answers;
    public final IdList<GameSession, GameAddress> sessions;
    public final IdList<GameState, GameState.GameStateKey> states;

    public GameSnapshot(RoomClient client, IdList<Page, Location> plays, IdList<Checkpoint, Checkpoint.CheckpointKey> answers, IdList<GameSession, GameAddress> sessions, IdList<GameState, GameState.GameStateKey> states) {
        this.client = client;
        this.plays = plays;
        this.answers = answers;
        this.sessions = sessions;
        this.states = states;
    }

    public static GameSnapshot of(RoomClient client, IdList plays, IdList answers, IdList sessions, IdList states) {
        return new GameSnapshot(client, plays, answers, sessions, states);
    }

    public RoomClient getClient() {
        return client;
    }

    public RoomClient getRoom() {
        return client;
    }

    public long countQuestions() {
        return plays != null ? plays.size() : 0L;
    }

    public long countAnswers() {
        return answers != null ? answers.size() : 0L;
    }

    public Page getQuestionState(long index) {
        return plays.get(index);
    }

    /**
     * The user's checkpoint in the play at the given location, or null when there is none.
     */
    public Checkpoint getAnswer(Location location) {
        if (answers != null) {
            for (long i = 0L; i < answers.size(); i++) {
                Checkpoint answer = answers.get(i);
                if (answer != null && answer.getLocation().equals(location)) {
                    return answer;
                }
            }
        }
        return null;
    }

    public IdList<GameSession, GameAddress> getRoomIndex() {
        return sessions;
    }

    public IdList<GameState, GameState.GameStateKey> getGameStates() {
        return states;
    }
}
