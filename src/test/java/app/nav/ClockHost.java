package app.nav;

import game.platform.Started;

/** The tests' teardown: releases the started program and removes its workspace (Started$Teardown calls it after each test). */
public final class ClockHost {

    private ClockHost() {
    }

    /** Releases the programs the test started, then removes the installed workspace. */
    public static void remove() {
        try {
            Started.release();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        AppContext.setGame(null);
    }
}
