package app.game.config;

import app.achievements.AchievementDefinition;
import app.achievements.AchievementDefinition.AchievementId;
import app.achievements.AchievementDefinition.AchievementType;
import app.betting.offer.SpeedTierTable;
import app.film.Sound2;
import app.loader2.Loader2;
import app.map.download.DownloadQueueBase;
import app.render.task.Callback;
import app.storage.DataSource;

/**
 * The game's achievements: the keys the game screens count progress under, and the definitions
 * the launcher's download loader hands to the achievement manager. Counted achievements are
 * quotas; the ones set once are awards.
 */
public final class AchievementList extends DownloadQueueBase {

    public static final AchievementId tutorialAward = new AchievementId("tutorial");
    public static final AchievementId gamesCreatedAward = new AchievementId("games_created");
    public static final AchievementId gamesEndedAward = new AchievementId("games_ended");
    public static final AchievementId multiplayerPlayedAward = new AchievementId("multiplayer_played");
    public static final AchievementId multiplayerVictoryAward = new AchievementId("multiplayer_victory");
    public static final AchievementId rank1Award = new AchievementId("rank_1");
    public static final AchievementId rank2Award = new AchievementId("rank_2");
    public static final AchievementId rank3Award = new AchievementId("rank_3");
    public static final AchievementId victories1Award = new AchievementId("victories_1");
    public static final AchievementId victories10Award = new AchievementId("victories_10");
    public static final AchievementId spartaAward = new AchievementId("sparta");
    public static final AchievementId inhumanVictoryAward = new AchievementId("inhuman_victory");
    public static final AchievementId toughGuyAward = new AchievementId("tough_guy");
    public static final AchievementId ballotMakeAward = new AchievementId("ballot_make");
    public static final AchievementId fertilityAward = new AchievementId("fertility");
    public static final AchievementId bridgeAward = new AchievementId("bridge");
    public static final AchievementId FLAWLESS_VICTORIES = new AchievementId("flawless_victories");
    public static final AchievementId FLAWLESS_VICTORIES_10 = new AchievementId("flawless_victories_10");
    public static final AchievementId FLAWLESS_VICTORIES_100 = new AchievementId("flawless_victories_100");
    public static final AchievementId FLAWLESS_VICTORIES_1000 = new AchievementId("flawless_victories_1000");
    public static final AchievementId COMBAT_FLAWLESS_STREAK = new AchievementId("combat_flawless_streak");
    public static final AchievementId DEFENSE_LOSS_STREAK = new AchievementId("defense_loss_streak");
    public static final AchievementId MAP_COVERAGE = new AchievementId("map_coverage");
    public static final AchievementId CITY_MAJORITY = new AchievementId("city_majority");
    public static final AchievementId PER_SESSION = new AchievementId("per_session");
    public static final AchievementId PER_DAY = new AchievementId("per_day");

    /**
     * Every key above with its kind; the numeric ids follow the order of this list.
     */
    public static final AchievementDefinition[] definitions = new AchievementDefinition[]{
        AchievementDefinition.create(tutorialAward, AchievementType.AWARD, 1L, "AchievementTutorial[i18n]: Student", "AchievementTutorialInfo[i18n]: Finish the tutorial."),
        AchievementDefinition.create(gamesCreatedAward, AchievementType.QUOTA, 2L, "AchievementGamesCreated[i18n]: Host", "AchievementGamesCreatedInfo[i18n]: Create games."),
        AchievementDefinition.create(gamesEndedAward, AchievementType.QUOTA, 3L, "AchievementGamesEnded[i18n]: Veteran", "AchievementGamesEndedInfo[i18n]: Play games to their end."),
        AchievementDefinition.create(multiplayerPlayedAward, AchievementType.QUOTA, 4L, "AchievementMultiplayerPlayed[i18n]: Companion", "AchievementMultiplayerPlayedInfo[i18n]: Play multiplayer games."),
        AchievementDefinition.create(multiplayerVictoryAward, AchievementType.AWARD, 5L, "AchievementMultiplayerVictory[i18n]: Champion", "AchievementMultiplayerVictoryInfo[i18n]: Win a multiplayer game."),
        AchievementDefinition.create(rank1Award, AchievementType.QUOTA, 6L, "AchievementRank1[i18n]: First Place", "AchievementRank1Info[i18n]: End games in first place."),
        AchievementDefinition.create(rank2Award, AchievementType.QUOTA, 7L, "AchievementRank2[i18n]: Second Place", "AchievementRank2Info[i18n]: End games in second place."),
        AchievementDefinition.create(rank3Award, AchievementType.QUOTA, 8L, "AchievementRank3[i18n]: Third Place", "AchievementRank3Info[i18n]: End games in third place."),
        AchievementDefinition.create(victories1Award, AchievementType.AWARD, 9L, "AchievementVictories1[i18n]: Victor", "AchievementVictories1Info[i18n]: Win a game."),
        AchievementDefinition.create(victories10Award, AchievementType.AWARD, 10L, "AchievementVictories10[i18n]: Conqueror", "AchievementVictories10Info[i18n]: Win 10 games."),
        AchievementDefinition.create(spartaAward, AchievementType.AWARD, 11L, "AchievementSparta[i18n]: Sparta", "AchievementSpartaInfo[i18n]: Win against the odds."),
        AchievementDefinition.create(inhumanVictoryAward, AchievementType.AWARD, 12L, "AchievementInhumanVictory[i18n]: Inhuman", "AchievementInhumanVictoryInfo[i18n]: Win against the strongest computer players."),
        AchievementDefinition.create(toughGuyAward, AchievementType.AWARD, 13L, "AchievementToughGuy[i18n]: Tough Guy", "AchievementToughGuyInfo[i18n]: Declare war on a far stronger nation."),
        AchievementDefinition.create(ballotMakeAward, AchievementType.AWARD, 14L, "AchievementBallotMake[i18n]: Diplomat", "AchievementBallotMakeInfo[i18n]: Call a vote."),
        AchievementDefinition.create(fertilityAward, AchievementType.AWARD, 15L, "AchievementFertility[i18n]: Fertility", "AchievementFertilityInfo[i18n]: Grow a city."),
        AchievementDefinition.create(bridgeAward, AchievementType.AWARD, 16L, "AchievementBridge[i18n]: Bridge Builder", "AchievementBridgeInfo[i18n]: Build a bridge."),
        AchievementDefinition.create(FLAWLESS_VICTORIES, AchievementType.QUOTA, 17L, "AchievementFlawlessVictories[i18n]: Flawless", "AchievementFlawlessVictoriesInfo[i18n]: Win games without losing a unit."),
        AchievementDefinition.create(FLAWLESS_VICTORIES_10, AchievementType.AWARD, 18L, "AchievementFlawlessVictories10[i18n]: Flawless 10", "AchievementFlawlessVictories10Info[i18n]: Win 10 flawless games."),
        AchievementDefinition.create(FLAWLESS_VICTORIES_100, AchievementType.AWARD, 19L, "AchievementFlawlessVictories100[i18n]: Flawless 100", "AchievementFlawlessVictories100Info[i18n]: Win 100 flawless games."),
        AchievementDefinition.create(FLAWLESS_VICTORIES_1000, AchievementType.AWARD, 20L, "AchievementFlawlessVictories1000[i18n]: Flawless 1000", "AchievementFlawlessVictories1000Info[i18n]: Win 1000 flawless games."),
        AchievementDefinition.create(COMBAT_FLAWLESS_STREAK, AchievementType.AWARD, 21L, "AchievementCombatFlawlessStreak[i18n]: Unbroken", "AchievementCombatFlawlessStreakInfo[i18n]: Win a streak of battles without a loss."),
        AchievementDefinition.create(DEFENSE_LOSS_STREAK, AchievementType.AWARD, 22L, "AchievementDefenseLossStreak[i18n]: Under Siege", "AchievementDefenseLossStreakInfo[i18n]: Lose a streak of defending battles."),
        AchievementDefinition.create(MAP_COVERAGE, AchievementType.AWARD, 23L, "AchievementMapCoverage[i18n]: Explorer", "AchievementMapCoverageInfo[i18n]: Hold most of the map."),
        AchievementDefinition.create(CITY_MAJORITY, AchievementType.AWARD, 24L, "AchievementCityMajority[i18n]: Urbanist", "AchievementCityMajorityInfo[i18n]: Hold most of the cities."),
        AchievementDefinition.create(PER_SESSION, AchievementType.AWARD, 25L, "AchievementPerSession[i18n]: Marathon", "AchievementPerSessionInfo[i18n]: Play a long session."),
        AchievementDefinition.create(PER_DAY, AchievementType.AWARD, 26L, "AchievementPerDay[i18n]: Devoted", "AchievementPerDayInfo[i18n]: Play a long day.")
    };

    static {
        // No award art is shipped: each icon is an empty picture of its kind's size, as an icon file's picture is sized.
        for (AchievementDefinition award : definitions) {
            award.icon = new Sound2((DataSource) null, award.getKind().getWidth(), award.getKind().getHeight());
        }
    }

    /**
     * Loads the progress of every achievement above; the durations are the speed tiers with their
     * team variants.
     */
    public static Loader2.Holder<AchievementList> create(Callback<AchievementList> callback) {
        return DownloadQueueBase.create(callback, new AchievementList(), SpeedTierTable.TEAM, definitions);
    }
}
