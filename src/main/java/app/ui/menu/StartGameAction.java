/*
 * Click handler for the setup screen's start button that turns the form's widgets into a world and
 * passes it to the screen's GameStartListener. It first validates the time settings and nations,
 * showing any error and stopping. It then copies each toggle and dropdown into a GameOptions built
 * from the scenario, builds the victory goal, and derives team, handicap and production values.
 * The next step depends on the setup screen's game: with none, a local hotseat world is created;
 * with a wrapper, an online game with a profile, rules and offers; otherwise a plain world with
 * protocol settings.
 */
package app.ui.menu;

import app.App;
import app.ai.control.Updater;
import app.game.save.World;
import app.stats.MapStats;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.ranking.ConquerorVictory;
import app.game.ranking.DefenseVictory;
import app.game.ranking.DiplomacyMode;
import app.game.ranking.DominationVictory;
import app.game.ranking.GameOptions;
import app.game.ranking.Goal;
import app.game.ranking.ShareVictory;
import app.game.ranking.SupremacyGoal2;
import app.game.ranking.TeamAssignment;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.accessrules.AccessRules;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.clock.timing.TurnLimit;
import app.cache.report.AiSetupScreen;
import app.cache.report.GameSettingsView;
import app.cache.report.GameSetupForm;
import app.cache.report.HotseatSetupScreen;

import java.util.List;

/**
 * Keeps references to the live widgets rather than their values, so onClick reads their state at
 * click time.
 */
public class StartGameAction extends Button.ClickAdapter {
    public final SinglelineTextField nameInput;
    public final Scenario2 sessionData;
    public final TeamAssignment nationsConfig;
    public final GameSettingsView settingsValidator;
    public final ToggleButton2 ranked;
    /**
     * Raw list of Goal.GoalKind entries indexed by goalIndex's selection; a null entry means no
     * goal.
     */
    public final List goalTypes;
    public final Dropdown goalSelector;
    public final ToggleButton2 teamsEnabled;
    public final ToggleButton2 allianceEnabled;
    public final ToggleButton2 fogEnabled;
    public final ToggleButton2 cheatsAllowed;
    public final ToggleButton2 tutorialEnabled;
    public final ToggleButton2 observersAllowed;
    public final ToggleButton2 speedModeEnabled;
    public final ToggleButton2 cityStates;
    public final ToggleButton2 barbariansEnabled;
    public final ToggleButton2 quickTurns;
    public final ToggleButton2 pauseOnJoin;
    public final ToggleButton2 privateGame;
    public final ToggleButton2 dedicatedServer;
    public final ToggleButton2 autoStart;
    public final ToggleButton2 publicListing;
    public final ToggleButton2 pvpEnabled;
    public final ToggleButton2 timedTurns;
    public final ToggleButton2 friendsOnly;
    public final AiSetupScreen playerOptions;
    public final Dropdown goalIndex;
    public final Dropdown goalParamA;
    public final Dropdown goalParamB;
    public final Dropdown teamIndex;
    public final Dropdown handicapIndex;
    public final Dropdown speedIndex;
    public final GameSetupForm hotseatProfile;
    public final HotseatSetupScreen hotseatPlayers;
    public final GameSetupScreen controller;

    /**
     * The constructor only stores references. Many adjacent parameters share the type
     * ToggleButton2 or Dropdown, so swapped arguments from the caller still compile and silently
     * feed the wrong setter.
     */
    public StartGameAction(GameSetupScreen controller, SinglelineTextField nameInput,
                           Scenario2 sessionData, GameSettingsView settingsValidator,
                           TeamAssignment nationsConfig, Dropdown goalSelector, ToggleButton2 ranked,
                           AiSetupScreen playerOptions, ToggleButton2 teamsEnabled, ToggleButton2 allianceEnabled,
                           ToggleButton2 fogEnabled, ToggleButton2 cheatsAllowed, ToggleButton2 tutorialEnabled,
                           ToggleButton2 observersAllowed, ToggleButton2 speedModeEnabled, ToggleButton2 cityStates,
                           ToggleButton2 barbariansEnabled, ToggleButton2 quickTurns, ToggleButton2 pauseOnJoin,
                           ToggleButton2 privateGame, ToggleButton2 dedicatedServer, ToggleButton2 autoStart,
                           ToggleButton2 publicListing, ToggleButton2 pvpEnabled, ToggleButton2 timedTurns,
                           ToggleButton2 friendsOnly, List goalTypes, Dropdown goalIndex,
                           Dropdown goalParamA, Dropdown goalParamB, Dropdown teamIndex,
                           Dropdown handicapIndex, Dropdown speedIndex, GameSetupForm hotseatProfile,
                           HotseatSetupScreen hotseatPlayers) {
        this.controller = controller;
        this.nameInput = nameInput;
        this.sessionData = sessionData;
        this.settingsValidator = settingsValidator;
        this.nationsConfig = nationsConfig;
        this.goalSelector = goalSelector;
        this.ranked = ranked;
        this.playerOptions = playerOptions;
        this.teamsEnabled = teamsEnabled;
        this.allianceEnabled = allianceEnabled;
        this.fogEnabled = fogEnabled;
        this.cheatsAllowed = cheatsAllowed;
        this.tutorialEnabled = tutorialEnabled;
        this.observersAllowed = observersAllowed;
        this.speedModeEnabled = speedModeEnabled;
        this.cityStates = cityStates;
        this.barbariansEnabled = barbariansEnabled;
        this.quickTurns = quickTurns;
        this.pauseOnJoin = pauseOnJoin;
        this.privateGame = privateGame;
        this.dedicatedServer = dedicatedServer;
        this.autoStart = autoStart;
        this.publicListing = publicListing;
        this.pvpEnabled = pvpEnabled;
        this.timedTurns = timedTurns;
        this.friendsOnly = friendsOnly;
        this.goalTypes = goalTypes;
        this.goalIndex = goalIndex;
        this.goalParamA = goalParamA;
        this.goalParamB = goalParamB;
        this.teamIndex = teamIndex;
        this.handicapIndex = handicapIndex;
        this.speedIndex = speedIndex;
        this.hotseatProfile = hotseatProfile;
        this.hotseatPlayers = hotseatPlayers;
    }

    @Override
    public void onClick() {
        String displayName = nameInput.getText().toString().trim();
        // The options start from the scenario and are then overwritten field by field from the
        // form. Later steps read and change their time limit through loader.getTimeLimit().
        GameOptions loader = GameOptions.fromContext(sessionData);

        // Both checks run before any world is created; a failure shows the exception and ends the
        // click.
        try {
            settingsValidator.apply(loader.getTimeLimit());
        } catch (Exception error) {
            Dialogs.showError(error);
            return;
        }

        try {
            nationsConfig.validate();
        } catch (Exception error) {
            Dialogs.showError(error);
            return;
        }

        // index 0 means "no diplomacy mode"
        int index = goalSelector.getSelectedIndex();
        // Entries are offset by one for the leading empty choice, so selection 3 picks
        // DiplomacyMode.getAll()[2], and any value below 1 gives null.
        DiplomacyMode selectedMode = index < 1 ? null : DiplomacyMode.getAll()[goalSelector.getSelectedIndex() - 1];

        loader.setMode(selectedMode);

        loader.setLockedB(ranked.isChecked());

        // setLockedA is set to true unconditionally, unlike the neighbouring flags, which each
        // follow a widget.
        loader.setLockedA(true);

        // Each setter below copies the current state of one widget into the options. For example,
        // teamsEnabled feeds setIgnoreWar, which the online branches may later force to false.
        loader.setEnforceVassal(playerOptions.isAiEnabled());

        loader.setSchedule(playerOptions.getAiType());

        loader.setIgnoreWar(teamsEnabled.isChecked());

        loader.setAutoAccept(allianceEnabled.isChecked());

        loader.setMutual(fogEnabled.isChecked());

        loader.setAllowPeace(cheatsAllowed.isChecked());

        loader.setAllowWar(tutorialEnabled.isChecked());

        loader.setAllowAlliance(observersAllowed.isChecked());

        loader.setAllowTrade(speedModeEnabled.isChecked());

        loader.setAllowSeizure(cityStates.isChecked());

        loader.setAllowBorders(barbariansEnabled.isChecked());

        loader.setAllowEmbassy(quickTurns.isChecked());

        loader.setRequireConsent(pauseOnJoin.isChecked());

        loader.setForbidAlly(privateGame.isChecked());

        loader.setForbidWar(dedicatedServer.isChecked());

        loader.setForbidPeace(autoStart.isChecked());

        loader.setForbidTrade(publicListing.isChecked());

        loader.setForbidBorders(pvpEnabled.isChecked());

        loader.setEnforceAll(timedTurns.isChecked());

        loader.setEnforceTreaties(friendsOnly.isChecked());

        loader.setEnforceDeals(playerOptions.isHandicapsEnabled());

        // The cast relies on goalTypes holding only Goal.GoalKind or null. The selection indexes
        // the list directly, with no offset.
        Goal.GoalKind goalType = (Goal.GoalKind) goalTypes.get(goalIndex.getSelectedIndex());
        Goal selectedGoal;
        // Kinds are compared by identity against each victory class's constant. An unknown kind
        // throws RuntimeWrapperException, which leaves onClick because this part is outside any
        // try.
        if (goalType == null) {
            selectedGoal = null;
        } else if (goalType == SupremacyGoal2.INFO) {
            selectedGoal = SupremacyGoal2.create();
        } else if (goalType == ConquerorVictory.GOAL) {
            selectedGoal = ConquerorVictory.create();
        } else if (goalType == DominationVictory.GOAL) {
            selectedGoal = DominationVictory.create();
        } else if (goalType == ShareVictory.GOAL) {
            selectedGoal = ShareVictory.create();
        } else if (goalType == CaptureTheFlagVictory.GOAL) {
            // goalParamA selects a map stats entry of the scenario's story, and that entry's
            // position coordinate becomes the first argument; goalParamB indexes TURN_OPTIONS for
            // the second.
            selectedGoal = CaptureTheFlagVictory.create(
                    MapStats.lookup(sessionData.getStory(), goalParamA.getSelectedIndex()).getPosition().getCoordinate(),
                    CaptureTheFlagVictory.TURN_OPTIONS[goalParamB.getSelectedIndex()]);
        } else if (goalType == DefenseVictory.GOAL) {
            // When the time limit is unlimited, its last value is set to TurnLimit.of(50) before
            // the defenders are chosen, so the options used to build the world carry that limit. A
            // limited setting stays as chosen.
            if (loader.getTimeLimit().isUnlimited()) {
                loader.getTimeLimit().setLast(TurnLimit.of(50L));
            }
            selectedGoal = DefenseVictory.selectDefenders(sessionData.getStory(), nationsConfig);
        } else {
            throw new RuntimeWrapperException("Goal type not implemented: " + goalType);
        }

        // 0 = unset, 1 = yes, anything else = no
        int teamSelection = teamIndex.getSelectedIndex();
        Boolean customNations;
        if (teamSelection == 0) {
            customNations = null;
        } else {
            customNations = teamSelection == 1 ? Boolean.TRUE : Boolean.FALSE;
        }

        // selections up to 3 lower the value in steps of 25, higher ones raise it in steps of 25
        int handicapSelection = handicapIndex.getSelectedIndex();
        int handicap;
        if (handicapSelection == 0) {
            handicap = 0;
        } else {
            // Worked values: selection 2 gives -50, selection 3 gives -75, selection 4 gives 25
            // and selection 6 gives 75.
            handicap = handicapSelection <= 3 ? handicapSelection * -25 : (handicapSelection - 3) * 25;
        }

        // selections up to 3 lower the value in steps of 25, higher ones raise it in steps of 50
        int speedSelection = speedIndex.getSelectedIndex();
        int productionDelta;
        if (speedSelection == 0) {
            productionDelta = 0;
        } else {
            // Worked values: selection 1 gives -25, selection 3 gives -75, selection 4 gives 50
            // and selection 5 gives 100.
            productionDelta = speedSelection <= 3 ? speedSelection * -25 : (speedSelection - 3) * 50;
        }

        // When the setup screen has no game, the local path runs. The hotseat names decide the
        // player count, and the world is passed on without a password, link, room size, offers or
        // protocol settings.
        if (controller.game == null) {
            World generator;
            String[] allNames;

            allNames = hotseatPlayers.getPlayerNames();
            // A single hotseat player with AI off is refused only when the story reports all
            // actors ready.
            if (allNames.length == 1 && !loader.getEnforceVassal() &&
                    sessionData.getStory().allActorsReady()) {
                String msg = PhoneNumberFacade.normalize("EnableAIBecauseOnly1NationETC[i18n]: You need to enable the AI, otherwise you will be the one and only nation in the game.");
                Dialogs.showMessage(msg);
                return;
            }

            // Example: three hotseat names with only two eligible nations shows the message and
            // returns before any world is created.
            if (allNames.length > nationsConfig.countEligible()) {
                String msg = PhoneNumberFacade.normalize("ToManyPlayersInHotseatETC[i18n]: You have selected more hotseat players than there are nations in the game.");
                Dialogs.showMessage(msg);
                return;
            }

            // In all three branches Updater.applyWorldModifiers follows World.createWorld, since
            // it takes the created world as input.
            generator = World.createWorld(sessionData, null, displayName, null, null,
                    loader, selectedGoal);
            Updater.applyWorldModifiers(generator, nationsConfig, customNations, handicap,
                    productionDelta);

            GameSetupScreen.GameStartListener listener = controller.listener;
            // Match.create receives the hotseat name count and fills the slot where the online
            // path passes its Competition objectives.
            listener.onGameCreated(controller.mapSettings, generator, null, null, 0,
                    allNames, Match.create(allNames.length), null,
                    null);
            return;
        }

        // A wrapper on the existing game selects the profile path. It runs inside one try, so any
        // Exception from the profile, world creation or listener is shown in a dialog and ends the
        // click.
        if (controller.game.getWrapper() != null) {
            World generator;
            try {
                // The profile writes its time settings into the options before the world is built.
                // The last turn limit is read back after creation for the rules.
                hotseatProfile.applySettings(loader.getTimeLimit());

                String link = hotseatProfile.getLink();
                String displayName1 = hotseatProfile.getDescription();
                Picture icon = hotseatProfile.getIcon();
                int color = hotseatProfile.getColor();
                String password = hotseatProfile.getPassword();

                // With at least two nations and a game type whose isNotMatch is true, the value
                // set from teamsEnabled is overridden with false before the world is created.
                if (nationsConfig.size() >= 2 && hotseatProfile.getGameType().isNotMatch()) {
                    loader.setIgnoreWar(false);
                }

                generator = World.createWorld(sessionData, null, displayName, displayName1,
                        icon, loader, selectedGoal);
                Updater.applyWorldModifiers(generator, nationsConfig, customNations, handicap,
                        productionDelta);

                // countWaitingActors gives the first createRules argument. The tie count is passed
                // only when it is nonzero and is null otherwise.
                long timeLimit = generator.countWaitingActors();
                Long stack = generator.getActiveTieCount() != 0 ? Long.valueOf(generator.getActiveTieCount()) : null;
                Competition objectives = hotseatProfile.createRules(timeLimit, stack,
                        loader.getTimeLimit().getLast().getTurns());

                OfferBundle params = hotseatProfile.buildParams();

                // When the offers use progression or consumable costs and the base manager is not
                // privileged, the scenario must report balanced and the nations must be complete.
                // The first check that fails throws a RecoverableError, and privileged managers
                // skip both checks.
                if ((params.getProgression().isEnabled() || params.getRules().hasConsumableCosts()) &&
                        !AccessRules.isPrivileged(App.getInstance().getNetwork().getBaseManager())) {
                    if (!generator.getScenario().isBalanced()) {
                        // The {0} placeholder gets String.valueOf of the goal, which is the text
                        // "null" when no goal was chosen.
                        throw new RecoverableError("TheSelectedObjectiveXIsUnbalancedETC[i18n]: The selected objective \"{0}\" is unbalanced and cannot be used for rated or betting type games.",
                                String.valueOf(selectedGoal));
                    } else if (!nationsConfig.isComplete()) {
                        throw new RecoverableError("CustomizedNationsPossiblyUnbalanceETC[i18n]: Your customized nations and teams are possibly unbalanced and cannot be used for rated or betting type games.");
                    }
                }

                GameSetupScreen.GameStartListener accountListener = controller.listener;
                WorldState mapConfig = controller.mapSettings;
                // The protocol settings are built only after applyWorldModifiers has run on this
                // world, and they use the scenario's name.
                GameSettings info = generator.toProtocolMessage(sessionData.getName());
                accountListener.onGameCreated(mapConfig, generator, password, link, color, null, objectives, params,
                        info);
            } catch (Exception error) {
                Dialogs.showError(error);
                return;
            }
        } else {
            World generator;
            // Without a wrapper the profile is skipped. With two or more nations setIgnoreWar is
            // forced to false regardless of game type, and the listener receives only the map
            // settings, the world and the protocol settings.
            if (nationsConfig.size() >= 2) {
                loader.setIgnoreWar(false);
            }

            generator = World.createWorld(sessionData, null, displayName, null, null,
                    loader, selectedGoal);
            Updater.applyWorldModifiers(generator, nationsConfig, customNations, handicap,
                    productionDelta);

            GameSetupScreen.GameStartListener accountListener = controller.listener;
            WorldState mapConfig = controller.mapSettings;
            GameSettings info = generator.toProtocolMessage(sessionData.getName());
            accountListener.onGameCreated(mapConfig, generator, null, null, 0, null, null, null,
                    info);
        }
    }
}
