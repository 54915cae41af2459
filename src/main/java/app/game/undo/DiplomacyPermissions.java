/*
 * Decides whether a journaled command is shown during replay to a given viewer. It resolves the
 * command's event against the world and tests it against replay switches taken from the app-wide
 * settings. A single static method first passes AI units and units without an identity, then
 * branches on the event's runtime class. Movement, AttackAction2 and trade-request events are
 * judged by the viewer's relation to the acting sides: the viewer itself, related, at war or
 * other, each with its own switch, often combined with whether the event touches the viewer's
 * region or owned tiles. The class has no fields, so nothing is kept between calls.
 */
package app.game.undo;

import app.glyph.error.RuntimeWrapperException;
import app.game.players.AiLevel;
import app.App;
import app.game.config.GameSettings;
import app.game.save.World;
import app.civ.Element;
import game.map.hex.HexCoordinate;
import app.diplomacy.ActorRegion;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.EffectRecord;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.net.protocol.message.Message;
import app.battle.effect.skill.KbMessage;
import app.battle.effect.skill.AttackAction2;
import app.battle.effect.skill.BoostSpell;
import app.battle.effect.skill.CandidateSelection;
import app.battle.effect.skill.ChangeAmountAction;
import app.battle.effect.skill.ClaimTerritoryOrder;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.DamageSpell;
import app.battle.effect.skill.HealthChangeEffect;
import app.battle.effect.skill.LocationPair;
import app.battle.effect.skill.MoveList;
import app.battle.effect.skill.Movement;
import app.battle.effect.skill.PassSkill;
import app.battle.effect.skill.RandomBonus;
import app.battle.effect.skill.RandomDelayOrder;
import app.battle.effect.skill.RandomSpawnAction;
import app.battle.effect.skill.RandomSpawnPower;
import app.battle.effect.skill.SwapAction;
import app.battle.effect.skill.TradeRequestAction;
import app.battle.effect.skill.UnitEffect;
import app.battle.effect.skill.UnitUpdate;
import app.battle.effect.skill.Wait;
import app.battle.effect.skill.WeatherAreaPower;
import app.journal.wire.Command;
import app.dispatch.node.IndexedRef;

/**
 * Rule table deciding, from the replay settings, whether the event
 * behind a {@link Command} passes for a given {@link Unit}.
 */
public final class DiplomacyPermissions {
    /**
     * Determine whether the event behind {@code command} passes the replay
     * settings for {@code unit}. A {@code null} unit stands for a viewer
     * without a side. Commands that do not refer to an event pass.
     */
    public static boolean canPerform(
            final World game,
            final Unit unit,
            final Command command
    ) {
        // Units without an identity and AI units are never filtered.
        if (unit != null && (unit.getIdentity() == null
                || AiLevel.isAi(unit.getIdentity())))
        {
            return true;
        }

        // Only commands implementing IndexedRef are checked against the settings; any other
        // command skips every rule below.
        if (command instanceof IndexedRef) {
            // Settings come from the running app rather than from the world, so every
            // caller sees the same replay switches regardless of which game is passed in.
            GameSettings settings = (GameSettings)
                    App
                    .getInstance()
                    .getSettings();

            // The event is resolved from the world passed in and then tested against a chain of
            // instanceof branches. The first matching branch decides, so an event that is also a
            // subtype of an earlier-listed class is judged by that earlier branch.
            final Message event = ((IndexedRef) command).resolveEvent(game);

            // A movement is judged by who owns the moving and attacked units and by whether its
            // path touches the viewer's region or owned tiles. Attack rules are tried first; if
            // none accepts, the plain move rules below are tried.
            if (event instanceof Movement) {
                final Movement ev = (Movement) event;

                // A move with no path hexes that is not an attack is rejected outright. An attack
                // with an empty path goes on with both path flags false, so any rule that needs
                // them cannot accept it.
                if (ev.getPath().length == 0
                        && ev.isAttacking()==false)
                {
                    return false;
                }

                // pur_: the path enters the unit's region; hur_: the path crosses a tile the unit owns.
                boolean pur_ = false;
                boolean hur_ = false;

                // With a null viewer both flags become true on the first hex, so they are true
                // exactly when the path is non-empty. For a real viewer, a three-hex path whose
                // middle hex alone lies in the region sets pur_, and hur_ is left to tile
                // ownership.
                for (int i_ = 0; i_ < ev.getPath().length; i_++) {
                    final HexCoordinate hr = ev.getPath()[i_];

                    if(unit==null){
                        pur_ = true;
                        hur_ = true;
                    }else{
                        // The owner of each hex's tile is read from the board. A match on any hex
                        // sets hur_, and no later hex clears it.
                        if(unit.equals(game.getBoard().getTile(hr).getOwner()))
                        {
                            hur_ = true;
                        }
                        // Region membership is tested hex by hex through the viewer's stance
                        // value, the same ActorRegion used by the other branches of this method.
                        if(unit.getStanceValue().contains(hr)){
                            pur_ = true;
                        }
                    }
                }

                // Each battle rule below returns only when it accepts. A refused rule does not
                // return false, so control goes on to the end-unit check and then to the move
                // rules.
                if (ev.isAttacking()) {
                    if(unit==null){
                        // A viewer without a side sees any attack exactly when personal battles
                        // are replayed, and this return skips the move rules.
                        return settings.isReplayPersonalBattles();
                    }else{
                        // The attacking side is judged through the owner of the start unit's size.
                        if (ev.getStartUnit(game).hasSize()){
                            Unit owner = ev.getStartUnit(game).getSize().getOwner();

                            if(owner!=null){
                                // The viewer's own attack passes when personal battles are on;
                                // with that switch off, control moves on to the defender check.
                                if(unit.equals(owner)){
                                    if (settings.isReplayPersonalBattles())
                                        return true;
                                }else{
                                    // The stance is read from the viewer's own visual toward the
                                    // owner. ALLIANCE and PROTECTORATE count as related, AT_WAR as
                                    // enemy, and any other value, including PROTECTOR, as other.
                                    Stance dipl = unit.getVisual().getStance(owner);

                                    if (dipl == Stance.ALLIANCE
                                            || dipl == Stance.PROTECTORATE) {
                                        if(settings.isReplayRelatedBattles())
                                            return true;
                                    }
                                    else if (dipl == Stance.AT_WAR) {
                                        // Enemy battles need the path to enter the viewer's region
                                        // or to cross a tile the viewer owns, whereas the
                                        // other-battles rule needs the region alone.
                                        if (settings.isReplayEnemyBattles()
                                                && (pur_ || hur_)) {
                                            return true;
                                        }
                                    }
                                    else {
                                        if (settings.isReplayOtherBattles()
                                                && pur_) {
                                            return true;
                                        }
                                    }
                                }
                            }else{
                                // An attacker without an owner is judged like a neutral one: the
                                // other-battles switch plus a path entering the region.
                                if (settings.isReplayOtherBattles()
                                        && pur_) {
                                    return true;
                                }
                            }
                        }

                        // The defending side is checked through the end unit, which is
                        // null-checked here, with the same rules as the attacker. For example, a
                        // neutral owner's attack on the viewer's own unit is accepted here when
                        // personal battles are on.
                        if (ev.getEndUnit(game)!=null && ev.getEndUnit(game).hasSize()){
                            Unit owner = ev.getEndUnit(game).getSize().getOwner();

                            if(owner!=null){
                                if(unit.equals(owner)){
                                    if (settings.isReplayPersonalBattles())
                                        return true;
                                }else{
                                    Stance dipl = unit.getVisual().getStance(owner);

                                    if (dipl == Stance.ALLIANCE
                                            || dipl == Stance.PROTECTORATE) {
                                        if(settings.isReplayRelatedBattles())
                                            return true;
                                    }
                                    else if (dipl == Stance.AT_WAR) {
                                        if (settings.isReplayEnemyBattles()
                                                && (pur_ || hur_)) {
                                            return true;
                                        }
                                    }
                                    else {
                                        if (settings.isReplayOtherBattles()
                                                && pur_) {
                                            return true;
                                        }
                                    }
                                }
                            }else{
                                // A defender without an owner falls back to the other-battles rule
                                // as well.
                                if (settings.isReplayOtherBattles()
                                        && pur_) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                // Move rules are reached by moves that are not attacks and by attacks that no
                // battle rule accepted. Only a start unit with a size is considered; otherwise the
                // method returns false.
                if (ev.getStartUnit(game).hasSize()){

                    if(unit==null){
                        // With no viewer, any sized move depends solely on the personal-moves
                        // switch.
                        if (settings.isReplayPersonalMoves())
                            return true;
                    }else{
                        Unit owner = ev.getStartUnit(game).getSize().getOwner();

                        if(owner!=null){
                            // The viewer's own moves pass with personal moves on; failing that,
                            // the personal-battles test below still gets a chance.
                            if(unit.equals(owner)){
                                if (settings.isReplayPersonalMoves()){
                                    return true;
                                }

                                // The path must have at least two hexes, and its last tile must
                                // hold a military unit whose style strength is at most 1 and whose
                                // owner is absent or at war with the viewer. For example, a
                                // three-hex path ending on an unowned strength-1 unit passes,
                                // while the same path ending on a strength-2 unit does not.
                                if(settings.isReplayPersonalBattles()){
                                    final HexCoordinate [] destHex =
                                            ev.getPath();

                                    if(destHex!=null &&
                                            destHex.length>=2)
                                    {
                                        // Only the last hex of the path is examined; the tiles
                                        // before it do not matter for this rule.
                                        final Tile tile = game.getBoard().getTile
                                                (destHex[destHex.length-1]);

                                        if(tile != null
                                                &&
                                          tile.hasMilitaryUnit() &&
                                          tile.getMilitaryUnit().hasStyle() &&
                                          tile.getMilitaryUnit().getStyle().getStrength()<=1 &&
                                          tile.getMilitaryUnit().hasSize() &&
                                          (tile.getMilitaryUnit().getSize().hasOwner() == false ||
                                           unit.getVisual().getStance(tile.getMilitaryUnit().getSize().getOwner()) ==
                                    Stance.AT_WAR)){
                                            return true;
                                        }
                                    }
                                }
                            }else{
                                // Another owner's move is classified by the viewer's stance toward
                                // that owner, with the same related and enemy groups as the battle
                                // rules.
                                Stance dipl = unit.getVisual().getStance(owner);

                                if (dipl == Stance.ALLIANCE
                                        || dipl == Stance.PROTECTORATE) {
                                    if(settings.isReplayRelatedMoves())
                                        return true;
                                }
                                else if (dipl == Stance.AT_WAR) {
                                    // Two enemy switches are tried in turn. Intrusion accepts when
                                    // the path crosses a tile the viewer owns, and enemy moves
                                    // accepts when the path enters the viewer's region; either one
                                    // alone is enough.
                                    if (settings.isReplayEnemyIntrusion()
                                            && hur_) {
                                        return true;
                                    }
                                    if (settings.isReplayEnemyMoves()
                                            && pur_) {
                                        return true;
                                    }
                                }
                                else {
                                    // Moves by neutral owners pass only with the other-moves
                                    // switch on and a path that enters the region.
                                    if (settings.isReplayOtherMoves()
                                            && pur_) {
                                        return true;
                                    }
                                }
                            }
                        }else{
                            // A moving unit without an owner is treated like a neutral one.
                            if (settings.isReplayOtherMoves()
                                    && pur_) {
                                return true;
                            }
                        }
                    }
                }

                // Reached when no rule accepted, including attacks refused by every battle rule
                // and start units without a size.
                return false;
            }
            else if (event instanceof WeatherAreaPower) {
                // A weather area power is shown only to the owner of the target element's size, or
                // to a sideless viewer. In both cases the personal-moves switch must be on.
                final WeatherAreaPower the_ = (WeatherAreaPower) event;

                final Element target = the_.resolveTarget(game);

                the_.getKind();

                // Any viewer other than the target's owner is refused before the switch is read.
                if (unit != null && !unit.equals(target.getSize().getOwner()))
                    return false;

                return settings.isReplayPersonalMoves();
            }
            else if(event instanceof AttackAction2) {
                // This event links a source side and a target side. Acceptance depends on the
                // DiploWarNew switches and on whether both sides lie in the viewer's region.
                final AttackAction2 the_ = (AttackAction2) event;

                // Both sides are resolved up front, and either one may equal the viewer.
                final Unit unitFrom  = the_.resolveSourceTile(game);
                final Unit unitTo  = the_.resolveTargetTile(game);

                // A sideless viewer, or either of the two sides, passes when the personal switch
                // is on. With that switch off, a sideless viewer skips the next branch and ends at
                // false.
                if((unit==null || unit.equals(unitFrom) || unit.equals(unitTo))
                        && settings.isReplayPersonalDiploWarNew()){
                    return true;
                }else if(unit!=null){
                    final Stance dtf;
                    final Stance dtft;

                    final ActorRegion pur = unit.getStanceValue();

                    // A stance is left null for whichever side is the viewer itself, so that side
                    // never counts as enemy or related.
                    if(unit.equals(unitFrom)){
                        dtf = null;
                    }else{
                        dtf = unit.getVisual().getStance(unitFrom);
                    }
                    if(unit.equals(unitTo)){
                        dtft = null;
                    }else{
                        dtft = unit.getVisual().getStance(unitTo);
                    }

                    // The groups are tested in the order enemy, related, other. A group whose
                    // switch is on decides alone by returning whether both sides are in the
                    // region; a group whose switch is off hands control to the next. For example,
                    // a viewer allied with the source and at war with the target, with the enemy
                    // switch off and the related switch on, is accepted only if both sides lie in
                    // its region.
                    if(dtf == Stance.AT_WAR ||
                            dtft == Stance.AT_WAR) {

                        if(settings.isReplayEnemyDiploWarNew()){
                            // ActorRegion.contains is called here with sides, whereas the movement
                            // rules call it with hexes.
                            if (pur.contains(unitFrom) && pur.contains(unitTo))
                                return true;
                            return false;
                        }
                    }

                    // Unlike the movement rules, PROTECTOR also counts as related here.
                    if(dtf == Stance.ALLIANCE ||
                            dtf == Stance.PROTECTOR ||
                            dtf == Stance.PROTECTORATE  ||
                            dtft == Stance.ALLIANCE ||
                            dtft == Stance.PROTECTOR ||
                            dtft == Stance.PROTECTORATE)
                    {
                        if(settings.isReplayRelatedDiploWarNew()){
                            if (pur.contains(unitFrom) && pur.contains(unitTo))
                                return true;
                            return false;
                        }
                    }

                    // The other switch applies whatever the stances are, so it also catches enemy
                    // or related cases whose own switch was off.
                    if(settings.isReplayOtherDiploWarNew()){
                        if (pur.contains(unitFrom) && pur.contains(unitTo))
                            return true;
                        return false;
                    }
                }
                return false;
            }
            else if (event instanceof SwapAction) {
                // A swap between two sides is shown to either side, or to a sideless viewer, only
                // with the personal other-diplomacy switch on; all other viewers are refused.
                final SwapAction the_ = (SwapAction) event;

                Unit entity = the_.resolveFirst(game);
                Unit entity2 = the_.resolveSecond(game);

                if(unit==null || unit.equals(entity) || unit.equals(entity2)){
                    if(settings.isReplayPersonalDiploOther())
                        return true;
                }
                return false;
            }
            else if (event instanceof TradeRequestAction) {
                final TradeRequestAction the_ = (TradeRequestAction) event;
                // The agreement is looked up from the world. If it cannot be found, or it carries
                // no action type, the event is refused.
                final DiplomacyEvents.Agreement agrmt = the_
                        .findTradeRequest (game);
                if(agrmt==null)
                {
                    return false;
                }

                // Sender and target come from the agreement, not from the event itself.
                final Unit entity = agrmt.getSender();
                final Unit entity2 = agrmt.getTarget();

                final DiplomacyEvents.Agreement.ActionType topic = agrmt.getActionType();
                if(topic==null)
                {
                    return false;
                }

                // A sideless viewer never sees trade and support topics; for diplomatic topics the
                // event's requires-check flag decides. A topic not listed throws, so a new action
                // type must be added to each of the three switches in this branch.
                if(unit==null){
                        switch (topic) {
                            case TRADE_SELL:
                                return false;
                            case TRADE_CALL:
                                return false;
                            case SUPPORT_OFFER:
                                return false;
                            case SUPPORT_QUERY:
                                return false;
                            case JOIN_WAR:
                                return the_.isRequiresCheck();
                            case SUBMIT_OFFER:
                                return the_.isRequiresCheck();
                            case SUBMIT_DEMAND:
                                return the_.isRequiresCheck();
                            case PEACE:
                                return the_.isRequiresCheck();
                            case ALLIANCE:
                                return the_.isRequiresCheck();
                            case CEASE_FIRE_2:
                            case CEASE_FIRE_3:
                            case CEASE_FIRE_4:
                            case CEASE_FIRE_5:
                            case CEASE_FIRE_6:
                            case CEASE_FIRE_7:
                                return the_.isRequiresCheck();

                            default:
                                throw new RuntimeWrapperException("Topic not implemented: "+topic);
                        }
                }else{
                    // The sender sees its trade and support requests with the personal exchange
                    // switch, JOIN_WAR with either the personal war switch or the other-diplomacy
                    // switch, and every other diplomatic topic with personal other-diplomacy.
                    if( unit.equals ( entity ) )
                    {
                        switch (topic) {
                            case TRADE_SELL:
                                return settings.isReplayPersonalExchange();
                            case TRADE_CALL:
                                return settings.isReplayPersonalExchange();
                            case SUPPORT_OFFER:
                                return settings.isReplayPersonalExchange();
                            case SUPPORT_QUERY:
                                return settings.isReplayPersonalExchange();
                            case JOIN_WAR:
                                return settings
                                        .isReplayPersonalDiploWarNew()
                                        ||
                                    settings
                                            .isReplayPersonalDiploOther();
                            case SUBMIT_OFFER:
                                return settings
                                        .isReplayPersonalDiploOther();
                            case SUBMIT_DEMAND:
                                return settings
                                        .isReplayPersonalDiploOther();
                            case PEACE:
                                return settings
                                        .isReplayPersonalDiploOther();
                            case ALLIANCE:
                                return settings
                                        .isReplayPersonalDiploOther();
                            case CEASE_FIRE_2:
                            case CEASE_FIRE_3:
                            case CEASE_FIRE_4:
                            case CEASE_FIRE_5:
                            case CEASE_FIRE_6:
                            case CEASE_FIRE_7:
                                return settings
                                        .isReplayPersonalDiploOther();
                            default:
                                throw new RuntimeWrapperException("Topic not implemented: "+topic);
                        }
                    }else{
                        // A non-sender sees JOIN_WAR only when the event requires a check. The
                        // three sides are the sender, the target and the player named in the
                        // agreement's terms.
                        if(topic == DiplomacyEvents.Agreement.ActionType.JOIN_WAR) {
                            if(the_.isRequiresCheck()) {

                                // The third side is derived from the agreement terms. It may
                                // coincide with the viewer, in which case its stance stays null.
                                final Unit entity3 = EffectRecord.getPlayer(agrmt.getTerms());

                                // Being any of the three sides with the personal war switch on is
                                // enough. Because this branch already excludes the sender, a match
                                // here can come only from the target or the terms' player.
                                if((unit.equals(entity)||unit.equals(entity2)||unit.equals(entity3))
                                        && settings.isReplayPersonalDiploWarNew()){
                                    return true;
                                }else{
                                    final Stance dtf;
                                    final Stance dtft;

                                    final ActorRegion pur = unit.getStanceValue();

                                    // Only the target and the terms' player are classified by
                                    // stance. The sender is not, though it must still lie in the
                                    // region.
                                    if(unit.equals(entity2)){
                                        dtf = null;
                                    }else{
                                        dtf = unit.getVisual().getStance(entity2);
                                    }
                                    if(unit.equals(entity3)){
                                        dtft = null;
                                    }else{
                                        dtft = unit.getVisual().getStance(entity3);
                                    }

                                    // The order is again enemy, related, other, but all three
                                    // sides must lie in the viewer's region for the enabled group
                                    // to accept.
                                    if(dtf == Stance.AT_WAR ||
                                            dtft == Stance.AT_WAR) {

                                        if(settings.isReplayEnemyDiploWarNew()){
                                            if (pur.contains(entity) &&
                                                    pur.contains(entity2)&&
                                                    pur.contains(entity3))
                                                return true;
                                            return false;
                                        }
                                    }

                                    if(dtf == Stance.ALLIANCE ||
                                            dtf == Stance.PROTECTOR ||
                                            dtf == Stance.PROTECTORATE  ||
                                            dtft == Stance.ALLIANCE ||
                                            dtft == Stance.PROTECTOR ||
                                            dtft == Stance.PROTECTORATE)
                                    {
                                        if(settings.isReplayRelatedDiploWarNew()){
                                            if (pur.contains(entity) &&
                                                    pur.contains(entity2)&&
                                                    pur.contains(entity3))
                                                return true;
                                            return false;
                                        }
                                    }

                                    if(settings.isReplayOtherDiploWarNew()){
                                        if (pur.contains(entity) &&
                                                pur.contains(entity2)&&
                                                pur.contains(entity3))
                                            return true;
                                        return false;
                                    }
                                }
                            }
                            // JOIN_WAR without a required check, or with every switch off, ends
                            // here refused.
                            return false;
                        }

                        // For the remaining topics seen by a non-sender, the stance is the
                        // sender's view of the target, not the viewer's. Only agreements between
                        // sides at war can be shown.
                        Stance dipl = entity.getVisual().getStance(entity2);

                        if (dipl == Stance.AT_WAR )
                        {
                            // Trade and support topics between warring sides are never shown to a
                            // non-sender. JOIN_WAR has already returned above, so it never reaches
                            // this switch.
                            if(the_.isRequiresCheck()){
                                switch (topic) {
                                    case TRADE_SELL:
                                        return false;
                                    case TRADE_CALL:
                                        return false;
                                    case SUPPORT_OFFER:
                                        return false;
                                    case SUPPORT_QUERY:
                                        return false;
                                    case SUBMIT_OFFER:
                                        // Here the viewer is never the sender, so the personal
                                        // war-end switch applies only when the viewer is the
                                        // target. Otherwise the viewer's stance toward each side
                                        // decides, in the same enemy, related, other order and
                                        // with the same two-side region test as the war-start
                                        // rules.
                                        if((unit.equals(entity)||unit.equals(entity2))
                                                && settings.isReplayPersonalDiploWarEnd()){
                                            return true;
                                        }else{
                                            final ActorRegion pur = unit.getStanceValue();
                                            final Stance dtf;
                                            final Stance dtft;

                                            if(unit.equals(entity)){
                                                dtf = null;
                                            }else{
                                                dtf = unit.getVisual().getStance(entity);
                                            }
                                            if(unit.equals(entity2)){
                                                dtft = null;
                                            }else{
                                                dtft = unit.getVisual().getStance(entity2);
                                            }

                                            if(dtf == Stance.AT_WAR ||
                                                    dtft == Stance.AT_WAR) {

                                                if(settings.isReplayEnemyDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(dtf == Stance.ALLIANCE ||
                                                    dtf == Stance.PROTECTOR ||
                                                    dtf == Stance.PROTECTORATE ||
                                                    dtft == Stance.ALLIANCE ||
                                                    dtft == Stance.PROTECTOR ||
                                                    dtft == Stance.PROTECTORATE)
                                            {
                                                if(settings.isReplayRelatedDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(settings.isReplayOtherDiploWarEnd()){
                                                if (pur.contains(entity) &&
                                                        pur.contains(entity2))
                                                    return true;
                                                return false;
                                            }
                                        }
                                        // A group whose switch is off falls through to the next.
                                        // If every switch is off, this break leads to the refusal
                                        // after the switch.
                                        break;
                                    // SUBMIT_DEMAND follows exactly the same war-end rules as
                                    // SUBMIT_OFFER.
                                    case SUBMIT_DEMAND:
                                        if((unit.equals(entity)||unit.equals(entity2))
                                                && settings.isReplayPersonalDiploWarEnd()){
                                            return true;
                                        }else{
                                            final ActorRegion pur = unit.getStanceValue();
                                            final Stance dtf;
                                            final Stance dtft;

                                            if(unit.equals(entity)){
                                                dtf = null;
                                            }else{
                                                dtf = unit.getVisual().getStance(entity);
                                            }
                                            if(unit.equals(entity2)){
                                                dtft = null;
                                            }else{
                                                dtft = unit.getVisual().getStance(entity2);
                                            }

                                            if(dtf == Stance.AT_WAR ||
                                                    dtft == Stance.AT_WAR) {

                                                if(settings.isReplayEnemyDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(dtf == Stance.ALLIANCE ||
                                                    dtf == Stance.PROTECTOR ||
                                                    dtf == Stance.PROTECTORATE  ||
                                                    dtft == Stance.ALLIANCE ||
                                                    dtft == Stance.PROTECTOR ||
                                                    dtft == Stance.PROTECTORATE)
                                            {
                                                if(settings.isReplayRelatedDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(settings.isReplayOtherDiploWarEnd()){
                                                if (pur.contains(entity) &&
                                                        pur.contains(entity2))
                                                    return true;
                                                return false;
                                            }
                                        }
                                        break;
                                    // PEACE uses the same war-end rules, including the region test
                                    // on both sides.
                                    case PEACE:
                                        if((unit.equals(entity)||unit.equals(entity2))
                                                && settings.isReplayPersonalDiploWarEnd()){
                                            return true;
                                        }else{
                                            final ActorRegion pur = unit.getStanceValue();
                                            final Stance dtf;
                                            final Stance dtft;

                                            if(unit.equals(entity)){
                                                dtf = null;
                                            }else{
                                                dtf = unit.getVisual().getStance(entity);
                                            }
                                            if(unit.equals(entity2)){
                                                dtft = null;
                                            }else{
                                                dtft = unit.getVisual().getStance(entity2);
                                            }

                                            if(dtf == Stance.AT_WAR ||
                                                    dtft == Stance.AT_WAR) {

                                                if(settings.isReplayEnemyDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(dtf == Stance.ALLIANCE ||
                                                    dtf == Stance.PROTECTOR ||
                                                    dtf == Stance.PROTECTORATE  ||
                                                    dtft == Stance.ALLIANCE ||
                                                    dtft == Stance.PROTECTOR ||
                                                    dtft == Stance.PROTECTORATE)
                                            {
                                                if(settings.isReplayRelatedDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(settings.isReplayOtherDiploWarEnd()){
                                                if (pur.contains(entity) &&
                                                        pur.contains(entity2))
                                                    return true;
                                                return false;
                                            }
                                        }
                                        break;
                                    // An ALLIANCE agreement between warring sides is judged by the
                                    // same war-end switches.
                                    case ALLIANCE:
                                        if((unit.equals(entity)||unit.equals(entity2))
                                                && settings.isReplayPersonalDiploWarEnd()){
                                            return true;
                                        }else{
                                            final ActorRegion pur = unit.getStanceValue();
                                            final Stance dtf;
                                            final Stance dtft;

                                            if(unit.equals(entity)){
                                                dtf = null;
                                            }else{
                                                dtf = unit.getVisual().getStance(entity);
                                            }
                                            if(unit.equals(entity2)){
                                                dtft = null;
                                            }else{
                                                dtft = unit.getVisual().getStance(entity2);
                                            }

                                            if(dtf == Stance.AT_WAR ||
                                                    dtft == Stance.AT_WAR) {

                                                if(settings.isReplayEnemyDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(dtf == Stance.ALLIANCE ||
                                                    dtf == Stance.PROTECTOR ||
                                                    dtf == Stance.PROTECTORATE  ||
                                                    dtft == Stance.ALLIANCE ||
                                                    dtft == Stance.PROTECTOR ||
                                                    dtft == Stance.PROTECTORATE)
                                            {
                                                if(settings.isReplayRelatedDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(settings.isReplayOtherDiploWarEnd()){
                                                if (pur.contains(entity) &&
                                                        pur.contains(entity2))
                                                    return true;
                                                return false;
                                            }
                                        }
                                        break;
                                    // Every cease-fire variant shares this one body and the same
                                    // war-end rules.
                                    case CEASE_FIRE_2:
                                    case CEASE_FIRE_3:
                                    case CEASE_FIRE_4:
                                    case CEASE_FIRE_5:
                                    case CEASE_FIRE_6:
                                    case CEASE_FIRE_7:
                                        if((unit.equals(entity)||unit.equals(entity2))
                                                && settings.isReplayPersonalDiploWarEnd()){
                                            return true;
                                        }else{
                                            final ActorRegion pur = unit.getStanceValue();
                                            final Stance dtf;
                                            final Stance dtft;

                                            if(unit.equals(entity)){
                                                dtf = null;
                                            }else{
                                                dtf = unit.getVisual().getStance(entity);
                                            }
                                            if(unit.equals(entity2)){
                                                dtft = null;
                                            }else{
                                                dtft = unit.getVisual().getStance(entity2);
                                            }

                                            if(dtf == Stance.AT_WAR ||
                                                    dtft == Stance.AT_WAR) {

                                                if(settings.isReplayEnemyDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(dtf == Stance.ALLIANCE ||
                                                    dtf == Stance.PROTECTOR ||
                                                    dtf == Stance.PROTECTORATE  ||
                                                    dtft == Stance.ALLIANCE ||
                                                    dtft == Stance.PROTECTOR ||
                                                    dtft == Stance.PROTECTORATE)
                                            {
                                                if(settings.isReplayRelatedDiploWarEnd()){
                                                    if (pur.contains(entity) &&
                                                            pur.contains(entity2))
                                                        return true;
                                                    return false;
                                                }
                                            }

                                            if(settings.isReplayOtherDiploWarEnd()){
                                                if (pur.contains(entity) &&
                                                        pur.contains(entity2))
                                                    return true;
                                                return false;
                                            }
                                        }
                                        break;
                                    default:
                                        throw new RuntimeWrapperException("Topic not implemented: "+topic);
                                }
                            }
                            // Reached when the event requires no check, or when every switch that
                            // applied was off.
                            return false;
                        }
                        // Agreements between sides not at war are never shown to a non-sender.
                        return false;
                    }
                }
            }
            else if(event instanceof ConquerPower) {
                // A sideless viewer sees every conquest; a real viewer sees only those whose
                // resolved target lies in its region.
                if(unit!=null){
                    final ConquerPower the_ = (ConquerPower) event;

                    final ActorRegion pur = unit.getStanceValue();

                    if (pur.contains(the_.resolveTarget(game))) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            else if(event instanceof ChangeAmountAction) {
                // This event and the four after it are shown only to the side the event resolves
                // to, and a sideless viewer sees none of them.
                if(unit!=null){
                    final ChangeAmountAction the_ = (ChangeAmountAction) event;

                    final Unit target = the_.resolveSource(game);

                    return unit.equals(target);
                }
                return false;
            }
            else if(event instanceof DamageSpell) {
                if(unit!=null){
                    final DamageSpell the_ = (DamageSpell) event;

                    // The damage spell is matched against its resolved target side.
                    final Unit target = the_.resolveTarget(game);

                    return unit.equals(target);
                }
                return false;
            }
            else if(event instanceof RandomSpawnAction) {
                if(unit!=null){
                    final RandomSpawnAction the_ = (RandomSpawnAction) event;

                    // The side is taken from getSourceTile and compared with the viewer.
                    final Unit target = the_.getSourceTile(game);

                    return unit.equals(target);
                }
                return false;
            }
            else if(event instanceof RandomSpawnPower) {
                if(unit!=null){
                    final RandomSpawnPower the_ = (RandomSpawnPower) event;

                    // The spawn power is matched against its resolved source side.
                    final Unit target = the_.resolveSource(game);

                    return unit.equals(target);
                }
                return false;
            }
            else if(event instanceof BoostSpell) {
                if(unit!=null){
                    final BoostSpell the_ = (BoostSpell) event;

                    // The boost is matched against its resolved target side.
                    final Unit target = the_.resolveTarget(game);

                    return unit.equals(target);
                }
                return false;
            }
            else if(event instanceof UnitEffect) {

                // No sideless check is made here. The result is whether the owner of the element's
                // size equals the viewer, and elements without an owned size are refused.
                final UnitEffect the_ = (UnitEffect) event;

                final Element srcUn = the_.getElement(game);

                if(srcUn.hasSize() && srcUn.getSize().hasOwner()){
                    return srcUn.getSize().getOwner().equals(unit);
                }
                return false;
            }
            else if(event instanceof ClaimTerritoryOrder) {
                // A sideless viewer sees every claim. A real viewer sees it as the element's
                // current owner or as the resolved destination side.
                if(unit!=null){
                    final ClaimTerritoryOrder the_ = (ClaimTerritoryOrder) event;

                    final Element srcUn = the_.resolveUnit(game);
                    final Unit newOwner = the_.resolveDestination(game);

                    // The element is assumed to have a size; when the viewer owns it the new owner
                    // is not consulted.
                    if(unit.equals(srcUn.getSize().getOwner())){
                        return true;
                    }else{
                        return newOwner!=null && newOwner.equals(unit);
                    }
                }
                return true;
            }
            else if(event instanceof HealthChangeEffect) {
                // Shown only to the owner of the element's size; a sideless viewer sees none.
                if(unit!=null){
                    final HealthChangeEffect the_ = (HealthChangeEffect) event;

                    final Element srcUn = the_.getElement(game);

                    return unit.equals(srcUn.getSize().getOwner());
                }
                return false;
            }
            else if(event instanceof Wait) {
                // Waits are shown to every viewer.
                return true;
            }
            else if(event instanceof CandidateSelection) {
                // The board occupant's enabled check for this world decides, whoever the viewer
                // is.
                return game.getBoard().getOccupant().isEnabled(game,true);
            }
            else if(event instanceof PassSkill) {
                // The decision is delegated to PassSkill for this world, whoever the viewer is.
                return PassSkill.isAvailable(game);
            }
            else if(event instanceof KbMessage) {

                // A KbMessage is shown only to its target side, never to a sideless viewer.
                final KbMessage the_ = (KbMessage) event;

                final Unit target = the_.resolveTarget(game);

                return unit!=null && unit.equals(target);
            }
            else if(event instanceof UnitUpdate) {
                // Shown only to a real viewer that reports itself active.
                return unit!=null && unit.isActive();
            }
            else if(event instanceof RandomBonus) {
                // A zero amount is hidden even when the weather switch is on.
                return settings.isReplayWeather() &&
                    (((RandomBonus) event).getAmount()!=0);
            }
            else if(event instanceof MoveList) {
                // Gated by the weather switch. A sideless viewer sees any non-empty cell list; a
                // real viewer needs one cell in its region or on a tile it owns. For example, with
                // cells A and B where only B's tile is owned by the viewer, A fails both tests, B
                // passes on ownership, and the result is true.
                if(settings.isReplayWeather() == true){
                    final MoveList the_ = (MoveList) event;

                    if(unit==null){
                        return the_.cellCount() > 0;
                    }else{
                        final ActorRegion pur = unit.getStanceValue();

                        for (int i_ = 0; i_ < the_.cellCount(); i_++) {
                            final HexCoordinate h_ = the_.getCell(i_);

                            if (pur.contains(h_)) {
                                return true;
                            }
                            if(unit.equals(game.getBoard().getTile(h_).getOwner()))
                            {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            else if(event instanceof RandomDelayOrder) {
                // Shown only with the drought switch on and when the order has ticks.
                return settings.isReplayDrought() &&
                    ((RandomDelayOrder) event).hasTicks();
            }
            else if(event instanceof LocationPair) {
                // Location pairs are shown to every viewer.
                return true;
            }
            else {
                // Resolved events of any class not listed above are hidden.
                return false;
            }
        }

        // Reached only by commands that are not IndexedRef, since every branch inside returns.
        return true;
    }
}
