/*
 * Two lookup tables from enum ordinals to small case numbers, both filled once when the class is
 * first initialized. The first is indexed by GameJoinEvents.JoinStatus and maps JOINED,
 * JOINED_COUNT, JOINABLE and COMPLETE to 1 to 4. The second is indexed by
 * LobbyGameListView.JoinMode and maps JOINED, JOIN_RT and JOIN_TB to 1 to 3. A slot that is never
 * assigned stays 0.
 */
package app.cache.report;

import app.lobby.roomstate.GameJoinEvents;

/**
 * Maps entry states and join states to the case numbers of switches over them.
 */
public class StateSwitchMap {
    public static final int[] $SwitchMap$app$cache$entry$state$EntryState$Status = new int[GameJoinEvents.JoinStatus.values().length];
    /**
     * A blank final field; it is given its value inside the static block, once the first table is
     * filled.
     */
    public static final int[] $SwitchMap$app$cache$report$LobbyGameListView$JoinState;

    static {
        // Each assignment has its own try block, so a NoSuchFieldError for one constant leaves
        // only that slot at 0.
        try {
            $SwitchMap$app$cache$entry$state$EntryState$Status[GameJoinEvents.JoinStatus.JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$cache$entry$state$EntryState$Status[GameJoinEvents.JoinStatus.JOINED_COUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$cache$entry$state$EntryState$Status[GameJoinEvents.JoinStatus.JOINABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$cache$entry$state$EntryState$Status[GameJoinEvents.JoinStatus.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        // Sized from JoinMode.values() at run time, so every JoinMode ordinal has a slot.
        $SwitchMap$app$cache$report$LobbyGameListView$JoinState = new int[LobbyGameListView.JoinMode.values().length];
        try {
            $SwitchMap$app$cache$report$LobbyGameListView$JoinState[LobbyGameListView.JoinMode.JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$cache$report$LobbyGameListView$JoinState[LobbyGameListView.JoinMode.JOIN_RT.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$cache$report$LobbyGameListView$JoinState[LobbyGameListView.JoinMode.JOIN_TB.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
    }
}
