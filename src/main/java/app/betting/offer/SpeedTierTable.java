/*
 * TEAM and SOLO are shared instances of the two forms. resolveKey picks the tier from the schedule
 * phase's isFast(), and only the team form then uses config.hasEndedAt() to choose the team key.
 * SOLO registers only fastKey and slowKey and never returns a team key, so each key either form
 * returns has a label and a duration.
 */
package app.betting.offer;

import app.id.Level;

// Label table with Fast/Slow tiers, optionally with Team variants.
public final class SpeedTierTable extends DurationLabelTable {

    public static final SpeedTierTable TEAM = new SpeedTierTable(true);
    public static final SpeedTierTable SOLO = new SpeedTierTable(false);

    public final Level fastKey;
    public final Level fastTeamKey;
    public final Level slowKey;
    public final Level slowTeamKey;

    public final boolean teamEnabled;

    public SpeedTierTable(boolean includeTeam) {
        fastKey     = Level.of(200);
        fastTeamKey = Level.of(210);
        slowKey     = Level.of(300);
        slowTeamKey = Level.of(310);

        teamEnabled = includeTeam;

        if (includeTeam) {
            addEntry(fastKey,     "Fast[i18n]: Fast",           3_456_000_000L);
            addEntry(fastTeamKey, "FastTeam[i18n]: Fast/Team",  3_456_000_000L);
            addEntry(slowKey,     "Slow[i18n]: Slow",           13_824_000_000L);
            addEntry(slowTeamKey, "SlowTeam[i18n]: Slow/Team",  13_824_000_000L);
        } else {
            addEntry(fastKey, "Fast[i18n]: Fast", 3_456_000_000L);
            addEntry(slowKey, "Slow[i18n]: Slow", 13_824_000_000L);
        }
    }

    @Override
    public Level resolveKey(GameSettings config) {
        // Example: a fast phase with hasEndedAt() true resolves to fastTeamKey in TEAM but to
        // fastKey in SOLO.
        if (config.getSchedule().getPhase().isFast()) {
            if (teamEnabled) {
                return config.hasEndedAt() ? fastTeamKey : fastKey;
            }
            return fastKey;
        }

        if (teamEnabled) {
            return config.hasEndedAt() ? slowTeamKey : slowKey;
        }
        return slowKey;
    }
}
