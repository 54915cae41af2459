/*
 * Status values for rooms, questions and turns, each with a label and a color, plus static methods
 * that compute a status paired with an optional time. statusOfAll folds statusOfSlots over cached
 * rooms, statusOfSlots folds statusOfPlayers over a snapshot's questions, statusOfPlayers combines
 * statusOfTurnIn results for the question's turns before falling back on the question's own step,
 * and statusOfTurnIn picks the turn's GameState for statusOfTurn. Each fold keeps the lowest
 * ordinal and, on a tie, a non-null time before a null one, then the earlier time.
 */
package app.lobby.roomstate;

import app.betting.offer.League;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.locale.time.Formatter;
import app.clock.timing.SpeedRule;
import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Page;
import app.glyph.error.RuntimeWrapperException;
import app.id.IdList;
import app.id.Pair;
import app.locale.AppLocale;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;

//statuses are ordered by precedence; a lower ordinal wins when several statuses are combined
public enum TurnStatus {
    /**
     * Ordinals run from INPUT_ALIVE at 0 to BROKE at 10; the text argument is what localize
     * formats, and the int is returned by getColor.
     */
    INPUT_ALIVE ("PlayETC[i18n]: Play...", 0xFF00FF00),
    CLEAR_ALIVE ("EndedPlayETC[i18n]: Ended/Play...", 0xFF00FF00),

    CLEAR ("EndedPlayDOTDead[i18n]: Ended/Play... (dead)", 0xFF00C000),
    PAUSE_ALIVE ("Wait[i18n]: Wait", 0xFFFFFF00),
    SETUP("Wait/Setup[i18n]: Wait/Setup", 0xFFFFFF00),
    INPUT ("PlayDOTDead[i18n]: Play... (dead)", 0xFFFFFF00),
    PAUSE ("WaitDead[i18n]: Wait (dead)", 0xFFFFFF00),

    READY ("Active[i18n]: Active", 0xFF00FF00),
    ENDED ("Ended[i18n]: Ended", 0xFF00AEEF),
    EMPTY ("nonejoined[i18n]: none joined", 0xFF808080),
    BROKE ("offline[i18n]: offline", 0xFF808080);

    /**
     * values() builds a new array on every call; ALL keeps one copy in ordinal order.
     */
    public final static TurnStatus[] ALL = values();

    /**
     * text and color are neither final nor private, and each constant is a single shared instance,
     * so assigning them changes what every caller sees.
     */
    public String text;

    public int color;

    TurnStatus(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    // The name the multiplayer panel's countdown uses for getText.
    public String getName() {
        return text;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        // The result depends on AppLocale.getDefault() at the time of the call.
        return localize(AppLocale.getDefault());
    }

    public String localize(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, getText());
    }

    /**
     * Get the combined status of every cached room overlapping the given turn and step.
     */
    public static Pair<TurnStatus, DateFormatter> statusOfAll(RoomState cachedRooms, SpeedRule.Speed turnEnum, SpeedRule.Speed stepEnum) {
        // No rooms gives the same EMPTY result, with no time, as rooms that do not overlap.
        if (cachedRooms.size() == 0)
            return new Pair<>(EMPTY, null);
        // The seed has ordinal 9 and no time, so only a status with a lower ordinal, or EMPTY with
        // a time, can replace it.
        Pair<TurnStatus, DateFormatter> selectedStatus = new Pair(EMPTY, null);

        for (int i = 0; i < cachedRooms.size(); i++) {
            RoomData cachedRoom = cachedRooms.getRoomAt(i);
            if (cachedRoom.overlaps(turnEnum, stepEnum)) {

                Pair<TurnStatus, DateFormatter> currentStatus;

                //a room without a game is reported as BROKE
                boolean roomExists = cachedRooms.getRoom(cachedRoom.getOwnerId()) != null;
                currentStatus = statusOfSlots(roomExists, cachedRooms.getSnapshot(cachedRoom.getOwnerId()), turnEnum, stepEnum);

                // Example: a current (INPUT, 9:00), ordinal 5, loses to a selected PAUSE_ALIVE,
                // ordinal 3; (READY, 9:00) replaces (READY, null) or (READY, 10:00); a current
                // status with a null time never wins a tie.
                if ((selectedStatus == null)
                        || (currentStatus.getFirst().ordinal() < selectedStatus.getFirst().ordinal())
                        || (//status ids are equal
                                (currentStatus.getFirst().ordinal() == selectedStatus.getFirst().ordinal())
                                && (currentStatus.getSecond() != null)
                                && ((selectedStatus.getSecond() == null) || (currentStatus.getSecond().isBefore(selectedStatus.getSecond())))
                           ))
                   selectedStatus = currentStatus;
            }
        }
        return selectedStatus;
    }

    /**
     * Get the combined status of the questions in the snapshot that overlap the given turn and step.
     * Returns BROKE if the room doesn't exist and EMPTY if there are no questions.
     */
    public static Pair<TurnStatus, DateFormatter> statusOfSlots(boolean roomExists, GameSnapshot cachedMatch, SpeedRule.Speed turnEnum, SpeedRule.Speed stepEnum) {
        final Pair<TurnStatus, DateFormatter> INVALID_STAT = new Pair<TurnStatus, DateFormatter>(EMPTY, null);
        // A missing room is checked before the snapshot, so it yields BROKE even when a snapshot
        // exists.
        if (!roomExists)
            return new Pair<TurnStatus, DateFormatter>(BROKE, null);
        if ((cachedMatch == null) || (cachedMatch.countQuestions() == 0))
            return INVALID_STAT;
        Pair<TurnStatus, DateFormatter> selectedStatus = new Pair(EMPTY, null);

        for (int j = 0; j < cachedMatch.countQuestions(); j++) {
            Page cachedAspect = cachedMatch.getQuestionState(j);

            // Questions that are null, have no spec, or whose schedule phase is outside the turn
            // and step are skipped.
            if ((cachedAspect != null) && (cachedAspect.getSpec() != null)
                    && (cachedAspect.getSpec().getSchedule().isPhaseInRange(turnEnum, stepEnum))) {
                 Pair<TurnStatus, DateFormatter> currentStatus;

                Checkpoint answer = cachedMatch.getAnswer(cachedAspect.getKey());

                // The snapshot's room index and game states serve as the turn list and the state
                // list for this question.
                currentStatus = statusOfPlayers(cachedAspect, answer, cachedMatch.getRoomIndex(), cachedMatch.getGameStates());

                if ((selectedStatus == null)
                        || (currentStatus.getFirst().ordinal() < selectedStatus.getFirst().ordinal())
                        || (//status ids are equal
                            (currentStatus.getFirst().ordinal() == selectedStatus.getFirst().ordinal())
                            && (currentStatus.getSecond() != null)
                            && ((selectedStatus.getSecond() == null) || (currentStatus.getSecond().isBefore(selectedStatus.getSecond())))
                           ))
                    selectedStatus = currentStatus;
            }
        }
        return selectedStatus;
    }

    /**
     * Get the status of a single turn, using the game state if there is one.
     */
    public static Pair<TurnStatus, DateFormatter> statusOfTurn(Page twist, GameSession twinShape, GameState shapeState) {
        TurnStatus status = null;
        // With no GameState, the phase alone decides: INIT is SETUP, LIVE is READY, OVER is ENDED.
        if (shapeState == null) {
            switch (twinShape.getPosition().getPhase()) {
                case INIT:
                    status = SETUP;
                    break;
                case LIVE:
                    status = READY;
                    break;
                case OVER:
                    status = ENDED;
                    break;
                default:
                    throw new RuntimeWrapperException("Turn not implemented: "+twinShape.getPosition().getPhase());
            }
        } else {
            boolean living = shapeState.isReady();
            boolean frozen = shapeState.isClosed();

            switch (twinShape.getPosition().getPhase()) {
                case INIT:
                    status = SETUP;
                    break;
                // Example: a closed, ready state gives PAUSE_ALIVE; an open state that is not
                // ready gives INPUT.
                case LIVE:
                    if (frozen)
                        status = living? PAUSE_ALIVE : PAUSE;
                    else
                        status = living? INPUT_ALIVE : INPUT;
                    break;
                case OVER:
                    // An unlimited schedule turns every OVER turn into ENDED, whatever the state
                    // says.
                    if (frozen || twist.getSpec().getSchedule().isUnlimited())
                        status = ENDED;
                    else
                        status = living? CLEAR_ALIVE : CLEAR;
                    break;
                default:
                    // Any phase other than INIT, LIVE or OVER throws, here and in the two sibling
                    // switches.
                    throw new RuntimeWrapperException("Turn not implemented: "+twinShape.getPosition().getPhase());
            }
        }

        //determine the time to show for the turn
        DateFormatter start = null;
        // The time depends only on the phase: INIT gives the clock's start time, LIVE the resolved
        // turn's time, and OVER none.
        switch (twinShape.getPosition().getPhase()) {
            case INIT:
                start = twist.getClock().getStartTime();
                break;
            case LIVE:
                if (twist.getSpec().getSchedule().isUnlimited()) {
                    start = null;
                } else {
                    Formatter turn = twist.getSpec().getSchedule().resolveTurn(twinShape.getPosition());
                    // resolveTurn may return null, and then no time is shown.
                    start = turn != null ? new DateFormatter(turn.getTime()) : null;
                }
                break;
            case OVER:
                //no time is shown for an ended turn
                break;
            default:
                throw new RuntimeWrapperException("Turn not implemented: "+twinShape.getPosition().getPhase());
        }
        // status is set on every branch that does not throw, so the pair always has a status.
        return new Pair<TurnStatus, DateFormatter>(status, start);
    }

    /**
     * Return the status of the question, using the checkpoint whose location matches it, if any.
     */
    public static Pair<TurnStatus, DateFormatter> statusOfMatch(Page rough, IdList<Checkpoint, Checkpoint.CheckpointKey> canvassCompute, IdList<GameSession, GameAddress> turnCompute, IdList<GameState, GameState.GameStateKey> shapeStateCompute) {
        // Only the first checkpoint whose location equals the question's key is used; with none,
        // statusOfPlayers receives a null checkpoint.
        for (long i = 0; i < canvassCompute.size(); i += 1L) {
            Checkpoint canvass = canvassCompute.get(i);
            if (rough.getKey().equals(canvass.getLocation())) {
                return statusOfPlayers(rough, canvass, turnCompute, shapeStateCompute);
            }
        }
        return statusOfPlayers(rough, (Checkpoint) null, turnCompute, shapeStateCompute);
    }

    //combine the statuses of the question's turns; falls back to the question's own step if no turn matches
    public static Pair<TurnStatus, DateFormatter> statusOfPlayers(Page rough, Checkpoint canvass, IdList<GameSession, GameAddress> turnCompute, IdList<GameState, GameState.GameStateKey> shapeStateCompute) {
        // result stays null until a turn whose location equals the question's key is found.
        Pair<TurnStatus, DateFormatter> result = null;
        for (long i = 0; i < turnCompute.size(); i += 1L) {
            GameSession cachedTurn  = turnCompute.get(i);
            if (rough.getKey().equals(cachedTurn.getLocation())) {
                Pair<TurnStatus, DateFormatter> current = statusOfTurnIn(rough, cachedTurn, shapeStateCompute);
                if (result != null) {
                    if (result.getFirst().ordinal() == current.getFirst().ordinal()) { //same status; prefer a nonnull time
                        DateFormatter thisTime = result.getSecond();
                        DateFormatter currentTime = current.getSecond();
                        // Example: a held (READY, null) is replaced by (READY, 10:00); a held
                        // (READY, 9:00) is kept against (READY, 10:00), and also against (READY,
                        // null).
                        if (thisTime == null? currentTime == null : (currentTime == null || !thisTime.isAfter(currentTime)))
                            continue;
                    } else if (result.getFirst().ordinal() < current.getFirst().ordinal())
                        continue;
                }
                result = current;
            }
        }

        // A status from a matching turn always wins; only when no turn matched does the question's
        // own step decide.
        switch (rough.getShape().getState()) {
            case INIT:
                if (result != null)
                    return result;
                return new Pair<>(SETUP, rough.getClock().getStartTime());
            case LIVE:
                if (result != null)
                    return result;
                if (canvass != null) {
                    // A match-kind clock is handled first and returns PAUSE_ALIVE, so it never
                    // reaches the competition-kind checks or their throw.
                    if (rough.getClock().getKind().isMatch()) {
                        Logs.debug("Invalid state detected for match: "+rough.getShape().getState());
                        return new Pair<>(PAUSE_ALIVE, null);
                    }
                    if (rough.getClock().getKind() == Tournament.kind) {
                        // A Tournament clock gives PAUSE once hasEnded reports true for the
                        // checkpoint's duration and score, and PAUSE_ALIVE otherwise.
                        if (((Tournament) rough.getClock()).hasEnded(canvass.getDurationB(), canvass.getScore()))
                            return new Pair<>(PAUSE, null);
                        else
                            return new Pair<>(PAUSE_ALIVE, null);
                    } else if (rough.getClock().getKind() == League.kind) {
                        return new Pair<>(PAUSE_ALIVE, null);
                    } else if (rough.getClock().getKind() == TeamCompetition.UnknownCompetition.kind) {
                        return new Pair<>(PAUSE_ALIVE, null);
                    } else
                        throw new RuntimeWrapperException("Competition type not implemented: "+rough.getClock().getKind());
                }
                // Without a checkpoint, a live step is READY, carrying the step's limit as its
                // time unless the schedule is unlimited.
                if (rough.getSpec().getSchedule().isUnlimited()) {
                    return new Pair<>(READY, null);
                }
                return new Pair<>(READY, rough.getShape().getLimit());
            case OVER:
                if (result != null)
                    return result;
                return new Pair<>(ENDED, null);
            default:
                throw new RuntimeWrapperException("Step not implemented: "+rough.getShape().getState());
        }
    }

    //return the status of the turn, using the game state with the turn's address, if any
    public static Pair<TurnStatus, DateFormatter> statusOfTurnIn(Page rough, GameSession cachedTurn, IdList<GameState, GameState.GameStateKey> shapeStateCompute) {
        // A null state list is allowed and means the turn is judged by its phase alone.
        if (shapeStateCompute != null) {
            for (long i = 0; i < shapeStateCompute.size(); i += 1L) {
                GameState cachedShapeState  = shapeStateCompute.get(i);
                // The first GameState whose address equals the turn's address is used; later
                // matches are ignored.
                if (cachedTurn.getAddress().equals(cachedShapeState.getAddress())) {
                    return statusOfTurn(rough, cachedTurn, cachedShapeState);
                }
            }
        }
        return statusOfTurn(rough, cachedTurn, (GameState) null);
    }

}
