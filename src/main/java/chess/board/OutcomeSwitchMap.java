/*
 * Table indexed by PlayerState ordinal that gives 1 to 4 for ALIVE, DEATH, ABORT and
 * ABORT_FORFEIT; every other slot stays 0.
 */
package chess.board;

public class OutcomeSwitchMap {
    public static final int[] $SwitchMap$chess$board$Player$PlayerState = new int[Player.PlayerState.values().length];

    static {
        // Each entry is set on its own, so a constant missing from the runtime enum leaves only
        // its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$chess$board$Player$PlayerState[Player.PlayerState.ALIVE
                    .ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$chess$board$Player$PlayerState[Player.PlayerState.DEATH
                    .ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$chess$board$Player$PlayerState[Player.PlayerState.ABORT
                    .ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$chess$board$Player$PlayerState[Player.PlayerState.ABORT_FORFEIT
                    .ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
