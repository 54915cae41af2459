/*
 * Converts GameOptions to and from saved data across format versions up to 11. writeObject emits
 * every field unconditionally, placing a small integer before each group, while readObject reads
 * the fields in the same order and uses version checks to skip data an older save lacks and fill
 * defaults instead. Some stored values are not used as written: the restriction flag and the two
 * mode flags are read and dropped for newer versions but turned into settings for older ones.
 */
package app.game.ranking;

import app.clock.timing.GameTiming;
import app.game.players.AiLevel;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SettingsSerializer extends AbstractSerializer<GameOptions> {

        @Override
        public void writeObject(TaggedDataWriter d, GameOptions a) {
                // For most groups the integer written here equals the version from which
                // readObject reads that group, e.g. 2 before allowPeace, 10 before allowTrade and
                // 11 before the last three fields; groups read at every version are preceded by 1.
                d.writeAltCompactInt(1);
                GameTiming.SERIALIZER.writeValue(d, GameOptions.getTimeLimit(a));
                d.writeNullableBoolean(GameOptions.getAutoAccept(a));
                d.writeNullableBoolean(GameOptions.getMutual(a));

                d.writeAltCompactInt(2);
                d.writeNullableBoolean(GameOptions.getAllowPeace(a));

                d.writeAltCompactInt(8);
                d.writeNullableBoolean(GameOptions.getAllowWar(a));
                d.writeNullableBoolean(GameOptions.getAllowAlliance(a));

                d.writeAltCompactInt(10);
                d.writeNullableBoolean(GameOptions.getAllowTrade(a));

                d.writeAltCompactInt(7);
                d.writeNullableBoolean(GameOptions.getAllowSeizure(a));

                d.writeAltCompactInt(6);
                d.writeNullableBoolean(GameOptions.getAllowBorders(a));

                d.writeAltCompactInt(1);
                d.writeNullableBoolean(GameOptions.getAllowEmbassy(a));
                d.writeAltCompactInt(3);
                // This flag, under marker 3, is the value readObject discards from version 4 on
                // and applies to all four restriction settings for version 3 saves.
                d.writeNullableBoolean(a.ignoresTerritory());
                d.writeAltCompactInt(4);
                d.writeNullableBoolean(GameOptions.getRequireConsent(a));
                d.writeNullableBoolean(GameOptions.getForbidAlly(a));
                d.writeNullableBoolean(GameOptions.getForbidWar(a));
                d.writeNullableBoolean(GameOptions.getForbidPeace(a));
                d.writeNullableBoolean(GameOptions.getForbidTrade(a));

                d.writeAltCompactInt(5);
                d.writeNullableBoolean(GameOptions.getForbidBorders(a));

                d.writeAltCompactInt(1);
                d.writeNullableBoolean(GameOptions.getEnforceAll(a));
                d.writeNullableBoolean(GameOptions.getEnforceTreaties(a));
                d.writeNullableBoolean(GameOptions.getEnforceDeals(a));
                d.writeNullableBoolean(GameOptions.getEnforceVassal(a));
                AiLevel.SERIALIZER.writeValue(d, GameOptions.getSchedule(a));
                d.writeNullableBoolean(GameOptions.getIgnoreWar(a));

                d.writeAltCompactInt(8);
                // A null mode, or any mode other than these two, writes FALSE for both flags.
                // readObject rebuilds the mode from these flags for versions 4 to 8 and reads the
                // mode written below for version 9 and later.
                d.writeNullableBoolean(GameOptions.getMode(a) == DiplomacyMode.TOTAL_WAR ? Boolean.TRUE : Boolean.FALSE);
                d.writeNullableBoolean(GameOptions.getMode(a) == DiplomacyMode.TOTAL_PEACE ? Boolean.TRUE : Boolean.FALSE);

                d.writeAltCompactInt(9);
                DiplomacyMode.SERIALIZER.writeValue(d, GameOptions.getMode(a));

                d.writeAltCompactInt(1);
                d.writeNullableBoolean(GameOptions.getLockedA(a));
                d.writeNullableBoolean(GameOptions.getLockedB(a));
                d.writeAltCompactInt(11);
                // These three use plain boolean and int writes rather than nullable ones, and
                // readObject reads them back only from version 11.
                d.writeBoolean(a.empty);
                d.writeBoolean(a.enabled);
                d.writeInt(a.length);
                // A last marker 1 follows length; readObject reads no field after length.
                d.writeAltCompactInt(1);
        }

        @Override
        public GameOptions readObject(ControlAwareReader r, int version) {
                // When a gate is not met, defaults are assigned instead of reading: allowPeace
                // false; allowWar, allowAlliance, allowTrade, allowSeizure and allowBorders true.
                // A version 1 save therefore supplies only timeLimit, autoAccept, mutual,
                // allowEmbassy, the four enforce flags, schedule, ignoreWar and the two locks.
                GameOptions a = new GameOptions();
                GameOptions.setTimeLimit(a, GameTiming.SERIALIZER
                                .readValue(r));
                GameOptions.setAutoAccept(a, r.readNullableBoolean());
                GameOptions.setMutual(a, r.readNullableBoolean());

                // From version 2+:
                if (version >= 2)
                        GameOptions.setAllowPeace(a, r.readNullableBoolean());
                else GameOptions.setAllowPeace(a, false);

                // From version 8+:
                if (version >= 8) {
                        GameOptions.setAllowWar(a, r.readNullableBoolean());
                        GameOptions.setAllowAlliance(a, r
                                        .readNullableBoolean());
                } else {
                        GameOptions.setAllowWar(a, true);
                        GameOptions.setAllowAlliance(a, true);
                }

                // From version 10+:
                if (version >= 10)
                        GameOptions.setAllowTrade(a, r.readNullableBoolean());
                else GameOptions.setAllowTrade(a, true);

                // From version 7+:
                if (version >= 7)
                        GameOptions.setAllowSeizure(a, r.readNullableBoolean());
                else GameOptions.setAllowSeizure(a, true);

                // From version 6:
                if (version >= 6)
                        GameOptions.setAllowBorders(a, r.readNullableBoolean());
                else GameOptions.setAllowBorders(a, true);

                GameOptions.setAllowEmbassy(a, r.readNullableBoolean());
                // Before version 3 the four restriction settings default to true and forbidTrade
                // to false. Version 3 stored one shared flag, so a stored TRUE gives
                // requireConsent, forbidAlly, forbidWar and forbidPeace TRUE with forbidTrade
                // false. From version 4 each setting has its own value.
                if (version >= 3) {
                        // From version 4+:
                        if (version >= 4) {
                                // The "all restricted" flag is derived, so the stored value is skipped
                                r.readNullableBoolean();
                                GameOptions.setRequireConsent(a, r
                                                .readNullableBoolean());
                                GameOptions.setForbidAlly(a, r
                                                .readNullableBoolean());
                                GameOptions.setForbidWar(a, r
                                                .readNullableBoolean());
                                GameOptions.setForbidPeace(a, r
                                                .readNullableBoolean());
                                GameOptions.setForbidTrade(a, r
                                                .readNullableBoolean());
                        } else {
                                Boolean allRestricted = r.readNullableBoolean();
                                GameOptions.setRequireConsent(a,
                                                allRestricted);
                                GameOptions
                                                .setForbidAlly(a, allRestricted);
                                GameOptions.setForbidWar(a, allRestricted);
                                GameOptions.setForbidPeace(a,
                                                allRestricted);
                                GameOptions.setForbidTrade(a, false);
                        }
                } else {
                        GameOptions.setRequireConsent(a, true);
                        GameOptions.setForbidAlly(a, true);
                        GameOptions.setForbidWar(a, true);
                        GameOptions.setForbidPeace(a, true);
                        GameOptions.setForbidTrade(a, false);
                }

                // From version 5+:
                if (version >= 5)
                        GameOptions.setForbidBorders(a, r
                                        .readNullableBoolean());
                else GameOptions.setForbidBorders(a, true);
                // forbidBorders above defaults to true before version 5; from here on the enforce
                // flags, schedule and ignoreWar are read at every version.
                GameOptions.setEnforceAll(a, r.readNullableBoolean());
                GameOptions.setEnforceTreaties(a, r
                                .readNullableBoolean());
                GameOptions.setEnforceDeals(a, r.readNullableBoolean());
                GameOptions.setEnforceVassal(a, r
                                .readNullableBoolean());
                GameOptions.setSchedule(a,
                                AiLevel.SERIALIZER.readValue(r));
                GameOptions.setIgnoreWar(a, r.readNullableBoolean());

                // Versions 4 to 8 derive the mode from the two flags, with TOTAL_WAR taking
                // precedence: (false, true) gives TOTAL_PEACE, (true, true) gives TOTAL_WAR and
                // (false, false) gives null. Before version 4 the mode is null.
                if (version >= 9) {
                        // The legacy mode flags are skipped; the mode itself is stored
                        r.readNullableBoolean();
                        r.readNullableBoolean();

                        GameOptions.setMode(a, DiplomacyMode.SERIALIZER.readValue(r));
                } else if (version >= 4) {
                        boolean flag = r.readNullableBoolean();
                        boolean flag2 = r.readNullableBoolean();
                        if (flag)
                                GameOptions.setMode(a, DiplomacyMode.TOTAL_WAR);
                        else if (flag2)
                                GameOptions.setMode(a, DiplomacyMode.TOTAL_PEACE);
                        else GameOptions.setMode(a, null);
                } else GameOptions.setMode(a, null);

                GameOptions.setLockedA(a, r.readNullableBoolean());
                GameOptions.setLockedB(a, r.readNullableBoolean());
                // From version 11: the lobby's no-pick flag, the rule flag and the unset colour.
                if (version >= 11) {
                        // Saves older than version 11 leave these three as the GameOptions
                        // constructor set them.
                        a.empty = r.readBoolean();
                        a.enabled = r.readBoolean();
                        a.length = r.readInt();
                }
                return a;
        }

        @Override
        public int getVersion() {
                // 11 is the highest version readObject checks; a field added behind a new gate
                // needs this raised to match.
                return 11;
        }
}
