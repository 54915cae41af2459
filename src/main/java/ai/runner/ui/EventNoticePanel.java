/*
 * Turns one game event message into a notice: a title, a subtitle, up to three amount rows, a map
 * focus point, a sound and an icon layout, and then starts a timed display of the panel. onInit
 * must run before showEvent, because it creates the rows that showEvent hides and shows. showEvent
 * branches on the runtime type of the message; for trade requests it branches further on the topic
 * and on whether the viewing member is absent, is the sender, or is someone else. describeNation
 * and describeUnit build the wording relative to the viewing member, and the focus helpers reduce
 * nations, units and tiles to one hex coordinate that goes to the Listener. The newEvent overloads
 * all end in one method, which picks fixed layout values for each EventKind and fills the style
 * object that getInfo returns.
 */
package ai.runner.ui;

import app.ai.control.AiController;
import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.battle.effect.skill.AttackAction2;
import app.battle.effect.skill.BoostSpell;
import app.battle.effect.skill.ChangeAmountAction;
import app.battle.effect.skill.ClaimTerritoryOrder;
import app.battle.effect.skill.DamageSpell;
import app.battle.effect.skill.LocationPair;
import app.battle.effect.skill.HealthChangeEffect;
import app.battle.effect.skill.MoveList;
import app.battle.effect.skill.Movement;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.WeatherAreaPower;
import app.battle.effect.skill.RandomBonus;
import app.battle.effect.skill.RandomDelayOrder;
import app.battle.effect.skill.RandomSpawnAction;
import app.battle.effect.skill.RandomSpawnPower;
import app.battle.effect.skill.KbMessage;
import app.battle.effect.skill.SwapAction;
import app.battle.effect.skill.TradeRequestAction;
import app.battle.effect.skill.UnitEffect;
import app.civ.Element;
import app.civ.PieceMap;
import app.model.codec.MoveUnit;
import app.diplomacy.ActorRegion;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.EffectRecord;
import app.diplomacy.Invention;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.feature.vibrate.Vibrator;
import app.film.Picture;
import app.format.number.SuffixFormat;
import app.game.config.GameSettings;
import app.game.dialog.GamePanel;
import app.game.players.AiLevel;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.ChatSession;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.net.protocol.message.Message;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.text.digits.Language;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.NumberField;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.App;
import app.GameApp;
import game.map.hex.HexCoordinate;

/**
 * Relies on GamePanel for setTitle, setSubtitle, getHost, getInfo and showTimer. The row and
 * amount fields stay null until onInit has run, so calling showEvent before then fails on the
 * first setVisibility.
 */
public final class EventNoticePanel extends GamePanel {
  
  /**
   * Holds a label, a NumberField and a spacer. showEvent shows it when a points or happiness value
   * is nonzero: war declarations, relation cancels, accepted trades, conquests and the two
   * happiness events.
   */
  public WeightedLinearLayout summaryRow;
  public NumberField summaryAmount;
  /**
   * Shows whatever matter the event hands to setMatter, not only cash. The DamageSpell branch puts
   * the active matter here, and the trade branch puts the request's source value here.
   */
  public WeightedLinearLayout goldRow;
  public AmountRow goldAmount;
  /**
   * Used for the negative amounts of cash and active matter and for a trade's target value. Unlike
   * the other two rows, no spacer is appended after it.
   */
  public WeightedLinearLayout foodRow;
  public AmountRow foodAmount;
  /**
   * Set only by the constructor. focusTile calls it without a null check, so a null listener fails
   * at the first focus call.
   */
  public Listener listener;
  
  /**
   * Only stores the listener; no widgets exist until onInit runs.
   */
  public EventNoticePanel(Listener listener) {
    this.listener = (listener);
  }
  
  /**
   * Each call reads the session from the host again and casts it to BoardHost. A session of any
   * other type raises ClassCastException here, and so does every method that goes through getGame.
   */
  public BoardHost getGame() {
    return (BoardHost) super.getHost().getGameSession();
  }
  
  @Override
  public void onInit() {
    // Base initialization runs before any child view is added to this panel.
    super.onInit();
    // create main row
    WeightedLinearLayout mainRow = LayoutFactory.createVerticalGroup();
    // mainRow is the only view added to the panel directly. The three event rows sit inside it,
    // each wrapped by LayoutFactory.wrapMargin.
    addView(mainRow);
    // happiness row
    summaryRow = LayoutFactory.createVerticalGroup();
    mainRow.appendChild(LayoutFactory.wrapMargin(summaryRow));
    // The label text is the normalized happiness key followed by ": ", and summaryAmount sits
    // directly after it in the same row.
    summaryRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness") + ": "));
    summaryAmount = new NumberField();
    summaryRow.appendChild(summaryAmount);
    // A spacer is appended after summaryAmount and after goldAmount; foodRow gets none.
    summaryRow.appendChild(LayoutFactory.createContainerOf(15));
    // gain row
    goldRow = LayoutFactory.createVerticalGroup();
    mainRow.appendChild(LayoutFactory.wrapMargin(goldRow));
    // AmountRow receives the game at construction, so the host must already return a BoardHost
    // session when onInit runs. The second argument is null; the matter is set later through
    // setMatter, in each branch that shows the row.
    goldAmount = new AmountRow(getGame(), null);
    goldRow.appendChild(goldAmount);
    goldRow.appendChild(LayoutFactory.createContainerOf(15));
    // loss row
    foodRow = LayoutFactory.createVerticalGroup();
    mainRow.appendChild(LayoutFactory.wrapMargin(foodRow));
    foodAmount = new AmountRow(getGame(), null);
    foodRow.appendChild(foodAmount);
  }
  
  /**
   * Renders one event. A null event leaves all rows hidden, keeps the previous title and subtitle,
   * and still calls showTimer with a null style. For a non-null event, exactly one instanceof
   * branch fills in the text, rows, focus and sound, and may build the icon style through
   * newEvent. The flag animate is passed through unchanged to showTimer.
   */
  public void showEvent(Message event, boolean animate) {
    // All three rows are hidden first, so rows shown for the previous event do not carry over;
    // each branch then reveals only the rows it fills.
    summaryRow.setVisibility(Visibility.INVISIBLE_GONE);
    goldRow.setVisibility(Visibility.INVISIBLE_GONE);
    foodRow.setVisibility(Visibility.INVISIBLE_GONE);
    // Stays null in the branches that never call newEvent: Movement, WeatherAreaPower,
    // RandomSpawnAction, RandomSpawnPower, ClaimTerritoryOrder, HealthChangeEffect, MoveList, the
    // trade placeholder and the final fallback. showTimer receives null in those cases.
    GamePanel.PanelStyle info = null;
    if (event != null) {
      World world = getGame().getOwner();
      // Null when the viewer has no member of their own. Several branches test for this, and some
      // pass the null on to the event, as in getUnitsFor, amountFor and computeBonus.
      Unit player = getGame().getMember();
      // direction of trade amounts (trade events), or whether the flag was taken (flag events)
      int dir = 1;
      // The types are tested in this order, so a message that matches more than one type only
      // takes the first matching branch.
      if (event instanceof Movement) {
        Movement movement = (Movement) event;
        Element actors = movement.getStartUnit(world);
        // This branch sets only text: it does not focus the map, play a sound or build an icon
        // style.
        if (movement.isAttacking()) {
          setTitle(PhoneNumberFacade.normalize("Attack[i18n]: Attack"));
          setSubtitle(PhoneNumberFacade.format("AttackByX[i18n]: Attack by {0}.", describeUnit(actors, false)));
        } else {
          setTitle(PhoneNumberFacade.normalize("Movement[i18n]: Movement"));
          setSubtitle(PhoneNumberFacade.format("MovementByX[i18n]: Movement by {0}.", describeUnit(actors, false)));
        }
      } else if (event instanceof WeatherAreaPower) {
        WeatherAreaPower powerEvent = (WeatherAreaPower) event;
        // The resolved element is used for the subtitle, for playing the REVAMP entry from the
        // tile rules, and as the focus point.
        Element user = powerEvent.resolveTarget(world);
        MoveUnit.Stats.Power power = powerEvent.getKind();
        setTitle(PhoneNumberFacade.normalize("PowersUsed[i18n]: Powers Used"));
        setSubtitle(PhoneNumberFacade.format("XUsedPowerY[i18n]: {0} used power \"{1}\".", user.getRecord().toString(), power.toString()));
        getGame().getTileRules().eventFor(user, PieceMap.Event.REVAMP).play();
        focusUnit(user);
      } else if (event instanceof AttackAction2) {
        AttackAction2 declaration = (AttackAction2) event;
        Unit a = declaration.resolveSourceTile(world);
        Unit b = declaration.resolveTargetTile(world);
        setTitle(PhoneNumberFacade.normalize("WarDeclared[i18n]: War Declared"));
        setSubtitle(PhoneNumberFacade.format("XhavedeclaredwaronY[i18n]: {0} have declared war on {1}.", describeNation(a, true), describeNation(b, false)));
        // This value is computed for the viewing member, which may be null. Zero keeps the summary
        // row hidden; for example, 12 shows the row with 12.
        int points = declaration.getUnitsFor(world, player);
        if (points != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(points);
        }
        // a is the nation that declared war and b the nation declared upon; focusRelevantNations
        // decides which of the two to center on.
        focusRelevantNations(player, a, b);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarStartMusic);
        // Passes a as the first picture and b as the second picture to configure; no third nation
        // is involved.
        info = newEvent(EventKind.DIPLO_RELATION_WAR_DECLARED, a, b);
      } else if (event instanceof SwapAction) {
        SwapAction cancellation = (SwapAction) event;
        Unit a = cancellation.resolveFirst(world);
        Unit b = cancellation.resolveSecond(world);
        setTitle(PhoneNumberFacade.normalize("RelationCancelled[i18n]: Relation Cancelled"));
        setSubtitle(PhoneNumberFacade.format("XhavecancelledthediplomaticrelationswithY[i18n]: {0} have cancelled the diplomatic relations with {1}.", describeNation(a, true), describeNation(b, false)));
        int points = cancellation.amountFor(world, player);
        if (points != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(points);
        }
        focusRelevantNations(player, a, b);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.diploCancelMusic);
        info = newEvent(EventKind.DIPLO_RELATION_CANCEL, a, b);
      } else if (event instanceof TradeRequestAction) {
        TradeRequestAction request = (TradeRequestAction) event;
        // Every call to findTradeRequest resolves the request against world again. The sender,
        // recipient and topic all come from that request.
        Unit src = request.findTradeRequest(world).getSender();
        Unit dst = request.findTradeRequest(world).getRecipient();
        DiplomacyEvents.Agreement.ActionType topic = request.findTradeRequest(world).getActionType();
        // accepted comes from isRequiresCheck and ignored from the static isAutoApply. ignored
        // only changes the subtitle wording, and only when accepted is false.
        boolean accepted = request.isRequiresCheck();
        boolean ignored = TradeRequestAction.isAutoApply(request);
        // JOIN_WAR is handled before any role check, so observers and members get the same
        // wording. The subtitle names dst as the subject, src as the partner and the request's
        // effect player as the enemy. Focus considers dst and the enemy, and the icon receives all
        // three nations.
        if (topic == DiplomacyEvents.Agreement.ActionType.JOIN_WAR) {
          if (accepted) {
            Unit targ = request.findTradeRequest(world).getEffects().getPlayer();
            setTitle(PhoneNumberFacade.normalize("WarDeclared[i18n]: War Declared"));
            setSubtitle(PhoneNumberFacade.format("XhavejoinedYinthewaragainstZ[i18n]: {0} have joined {1} in the war against {2}.", describeNation(dst, true), describeNation(src, false), describeNation(targ, false)));
            focusRelevantNations(player, dst, targ);
            GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarStartMusic);
            info = newEvent(EventKind.DIPLO_RELATION_WAR_DECLARED, src, dst, targ);
          } else {
            Unit targ = request.findTradeRequest(world).getEffects().getPlayer();
            setTitle(PhoneNumberFacade.normalize("WarRejected[i18n]: War Rejected"));
            if (ignored) {
              setSubtitle(PhoneNumberFacade.format("XhaveignoredYtojointhewaragainstZ[i18n]: {0} have ignored {1} in joining the war against {2}.", describeNation(dst, true), describeNation(src, false), describeNation(targ, false)));
            } else {
              setSubtitle(PhoneNumberFacade.format("XhaverejectedYtojointhewaragainstZ[i18n]: {0} have rejected {1} in joining the war against {2}.", describeNation(dst, true), describeNation(src, false), describeNation(targ, false)));
            }
            focusRelevantNations(player, dst, targ);
            GameApp.getMusicPlayer().playAcoustic(SoundBank.diploRejectMusic);
            info = newEvent(EventKind.DIPLO_RELATION_WAR_REJECTED, src, dst, targ);
          }
        } else if (player == null) {
          switch (topic) {
            case ALLIANCE:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("AllianceAccepted[i18n]: Alliance Accepted"));
                setSubtitle(PhoneNumberFacade.format("XhavealliedwithY[i18n]: {0} have allied with {1}.", describeNation(dst, true), describeNation(src, false)));
              } else {
                setTitle(PhoneNumberFacade.normalize("AllianceRejected[i18n]: Alliance Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("XhaveignoredtoallywithY[i18n]: {0} have ignored to ally with {1}.", describeNation(dst, true), describeNation(src, false)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("XhaverejectedtoallywithY[i18n]: {0} have rejected to ally with {1}.", describeNation(dst, true), describeNation(src, false)));
                }
              }
              break;
            case PEACE:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("PeaceAccepted[i18n]: Peace Accepted"));
                setSubtitle(PhoneNumberFacade.format("XhaveacceptedYpeacetreatyproposal[i18n]: {0} have accepted a peace treaty proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
              } else {
                setTitle(PhoneNumberFacade.normalize("PeaceRejected[i18n]: Peace Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("XhaveignoredYpeacetreatyproposal[i18n]: {0} have ignored a peace treaty proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("XhaverejectedYpeacetreatyproposal[i18n]: {0} have rejected a peace treaty proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
                }
              }
              break;
            case SUBMIT_DEMAND:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("ProtectionAccepted[i18n]: Protection Accepted"));
                setSubtitle(PhoneNumberFacade.format("XhaveacceptedtobecomeYprotectorate[i18n]: {0} have accepted to become a protectorate of {1}.", describeNation(dst, true), describeNation(src, false)));
              } else {
                setTitle(PhoneNumberFacade.normalize("ProtectionRejected[i18n]: Protection Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("XhaveignoredtobecomeYprotectorate[i18n]: {0} have ignored to become a protectorate of {1}.", describeNation(dst, true), describeNation(src, false)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("XhaverejectedtobecomeYprotectorate[i18n]: {0} have rejected to become a protectorate of {1}.", describeNation(dst, true), describeNation(src, false)));
                }
              }
              break;
            case SUBMIT_OFFER:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("LeadershipAccepted[i18n]: Leadership Accepted"));
                setSubtitle(PhoneNumberFacade.format("XhaveacceptedtobecomeYprotector[i18n]: {0} have accepted to become the protector {1}.", describeNation(dst, true), describeNation(src, false)));
              } else {
                setTitle(PhoneNumberFacade.normalize("LeadershipRejected[i18n]: Leadership Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("XhaveignoredtobecomeYprotector[i18n]: {0} have ignored to become the protector {1}.", describeNation(dst, true), describeNation(src, false)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("XhaverejectedtobecomeYprotector[i18n]: {0} have rejected to become the protector of {1}.", describeNation(dst, true), describeNation(src, false)));
                }
              }
              break;
            // The six ceasefire constants share one text and one sound path.
            case CEASE_FIRE_2:
            case CEASE_FIRE_3:
            case CEASE_FIRE_4:
            case CEASE_FIRE_5:
            case CEASE_FIRE_6:
            case CEASE_FIRE_7:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("CeaseFireAccepted[i18n]: Ceasefire Accepted"));
                setSubtitle(PhoneNumberFacade.format("XhaveacceptedYceasefireproposal[i18n]: {0} have accepted a ceasefire proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
              } else {
                setTitle(PhoneNumberFacade.normalize("CeaseFireRejected[i18n]: Ceasefire Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("XhaveignoredYceasefireproposal[i18n]: {0} have ignored a ceasefire proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("XhaverejectedYceasefireproposal[i18n]: {0} have rejected a ceasefire proposal from {1}.", describeNation(dst, true), describeNation(src, false)));
                }
              }
              break;
            default:
              // Any topic not listed above stops rendering with a RuntimeWrapperException, before
              // focus, sound or icon are set.
              throw new RuntimeWrapperException("Topic not implemented: " + topic);
          }
          // player is null on this path, so focusRelevantNations treats both stances as NEUTRAL
          // and always focuses src.
          focusRelevantNations(player, src, dst);
          if (accepted) {
            GameApp.getMusicPlayer().playAcoustic(SoundBank.diploAcceptMusic);
          } else {
            GameApp.getMusicPlayer().playAcoustic(SoundBank.diploRejectMusic);
          }
          // Observers always get the relation accept or reject icon, even though the sound follows
          // the same accepted flag.
          info = newEvent(accepted ? EventKind.DIPLO_RELATION_ACCEPT : EventKind.DIPLO_RELATION_REJECT, src, dst);
        } else if (player.equals(src)) {
          // Every case that does not throw assigns this flag. It is true for the relation and
          // ceasefire topics and false for the support and trade topics.
          boolean peace;
          switch (topic) {
            case ALLIANCE:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("AllianceAccepted[i18n]: Alliance Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhavealliedwithyou[i18n]: {0} have allied with you.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("AllianceRejected[i18n]: Alliance Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredtoallywithyou[i18n]: {0} have ignored to ally with you.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedtoallywithyou[i18n]: {0} have rejected to ally with you.", describeNation(dst, true)));
                }
              }
              peace = true;
              break;
            case PEACE:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("PeaceAccepted[i18n]: Peace Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedyourpeacetreatyproposal[i18n]: {0} have accepted your peace treaty proposal.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("PeaceRejected[i18n]: Peace Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredyourpeacetreatyproposal[i18n]: {0} have ignored your peace treaty proposal.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedyourpeacetreatyproposal[i18n]: {0} have rejected your peace treaty proposal.", describeNation(dst, true)));
                }
              }
              peace = true;
              break;
            case SUBMIT_DEMAND:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("ProtectionAccepted[i18n]: Protection Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedtobecomeyourprotectorate[i18n]: {0} have accepted to become your protectorate.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("ProtectionRejected[i18n]: Protection Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredtobecomeyourprotectorate[i18n]: {0} have ignored to become your protectorate.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedtobecomeyourprotectorate[i18n]: {0} have rejected to become your protectorate.", describeNation(dst, true)));
                }
              }
              peace = true;
              break;
            case SUBMIT_OFFER:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("LeadershipAccepted[i18n]: Leadership Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedtobecomeyourprotector[i18n]: {0} have accepted to become your protector.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("LeadershipRejected[i18n]: Leadership Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredtobecomeyourprotector[i18n]: {0} have ignored to become your protector.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedtobecomeyourprotector[i18n]: {0} have rejected to become your protector.", describeNation(dst, true)));
                }
              }
              peace = true;
              break;
            case CEASE_FIRE_2:
            case CEASE_FIRE_3:
            case CEASE_FIRE_4:
            case CEASE_FIRE_5:
            case CEASE_FIRE_6:
            case CEASE_FIRE_7:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("CeaseFireAccepted[i18n]: Ceasefire Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedyourceasefireproposal[i18n]: {0} have accepted your ceasefire proposal.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("CeaseFireRejected[i18n]: Ceasefire Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredyourceasefireproposal[i18n]: {0} have ignored your ceasefire proposal.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedyourceasefireproposal[i18n]: {0} have rejected your ceasefire proposal.", describeNation(dst, true)));
                }
              }
              peace = true;
              break;
            case SUPPORT_OFFER:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("SupportAccepted[i18n]: Support Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedyoursupportoffer[i18n]: {0} have accepted your support offer.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("SupportRejected[i18n]: Support Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredyoursupportoffer[i18n]: {0} have ignored your support offer.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedyoursupportoffer[i18n]: {0} have rejected your support offer.", describeNation(dst, true)));
                }
              }
              peace = false;
              break;
            case SUPPORT_QUERY:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("SupportAccepted[i18n]: Support Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedyoursupportrequest[i18n]: {0} have accepted your support request.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("SupportRejected[i18n]: Support Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredyoursupportrequest[i18n]: {0} have ignored your support request.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedyoursupportrequest[i18n]: {0} have rejected your support request.", describeNation(dst, true)));
                }
              }
              peace = false;
              break;
            case TRADE_CALL:
            case TRADE_SELL:
              if (accepted) {
                setTitle(PhoneNumberFacade.normalize("TradeAccepted[i18n]: Trade Accepted"));
                setSubtitle(PhoneNumberFacade.format("Xhaveacceptedyourtradeproposal[i18n]: {0} have accepted your trade proposal.", describeNation(dst, true)));
              } else {
                setTitle(PhoneNumberFacade.normalize("TradeRejected[i18n]: Trade Rejected"));
                if (ignored) {
                  setSubtitle(PhoneNumberFacade.format("Xhaveignoredyourtradeproposal[i18n]: {0} have ignored your trade proposal.", describeNation(dst, true)));
                } else {
                  setSubtitle(PhoneNumberFacade.format("Xhaverejectedyourtradeproposal[i18n]: {0} have rejected your trade proposal.", describeNation(dst, true)));
                }
              }
              peace = false;
              break;
            default:
              throw new RuntimeWrapperException("Topic not implemented: " + topic);
          }
          // player equals src here, so focusRelevantNations always centers on dst.
          focusRelevantNations(player, src, dst);
          // For example, an accepted TRADE_SELL plays tradeAcceptMusic and builds
          // DIPLO_TRADE_ACCEPT. A rejected PEACE plays diploRejectMusic and builds
          // DIPLO_RELATION_REJECT.
          if (peace) {
            if (accepted) {
              GameApp.getMusicPlayer().playAcoustic(SoundBank.diploAcceptMusic);
            } else {
              GameApp.getMusicPlayer().playAcoustic(SoundBank.diploRejectMusic);
            }
            info = newEvent(accepted ? EventKind.DIPLO_RELATION_ACCEPT : EventKind.DIPLO_RELATION_REJECT, src, dst);
          } else {
            if (accepted) {
              GameApp.getMusicPlayer().playAcoustic(SoundBank.tradeAcceptMusic);
            } else {
              GameApp.getMusicPlayer().playAcoustic(SoundBank.tradeRejectMusic);
            }
            info = newEvent(accepted ? EventKind.DIPLO_TRADE_ACCEPT : EventKind.DIPLO_TRADE_REJECT, src, dst);
          }
        } else if (src.getVisual().getStance(dst) == Stance.AT_WAR) {
          setTitle(PhoneNumberFacade.normalize("WarEnded[i18n]: War Ended"));
          setSubtitle(PhoneNumberFacade.format("ThewarbetweenXandYhasended[i18n]: The war between {0} and {1} has ended.", describeNation(src, false), describeNation(dst, false)));
          focusRelevantNations(player, src, dst);
          GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarEndMusic);
          info = newEvent(EventKind.DIPLO_RELATION_WAR_FINISHED, src, dst);
        } else {
          // No focus, no sound and no style is set on this path, so info stays null.
          setTitle("ERROR: not implemented!");
          setSubtitle("Event " + event + " is not implemented for " + topic);
        }
        // The summary value depends on the viewer's role and is read only for accepted requests:
        // the sender gets getAmountA, the recipient gets getAmountB, and the effect player gets
        // getAmount. Anyone else, or a rejected request, gets 0 and the row stays hidden. This
        // block runs after every topic branch, JOIN_WAR included.
        int v = 0;
        if (player != null && accepted) {
          if (player.equals(src)) {
            v = request.findTradeRequest(world).getEffects().getAmountA();
          } else if (player.equals(dst)) {
            v = request.findTradeRequest(world).getEffects().getAmountB();
          } else if (player.equals(request.findTradeRequest(world).getEffects().getPlayer())) {
            v = request.findTradeRequest(world).getEffects().getAmount();
          }
        }
        if (v != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(v);
        }
        // dir stays 1 for the recipient or a third party and becomes -1 for the sender. The source
        // value is shown as value times dir, and the target value as minus dir times value. For
        // example, with source 50 and target 30 the sender sees -50 and +30, and the recipient
        // sees +50 and -30. A zero value keeps its row hidden.
        if (player != null && accepted) {
          EffectRecord e = request.findTradeRequest(world).getEffects();
          if (player.equals(src)) {
            dir = -1;
          }
          if (e.getSourceValueField() != 0) {
            goldRow.setVisibility(Visibility.VISIBLE);
            goldAmount.setMatter(e.getSource());
            goldAmount.setAmount(e.getSourceValueField() * dir);
          }
          if (e.getTargetValueField() != 0) {
            foodRow.setVisibility(Visibility.VISIBLE);
            foodAmount.setMatter(e.getTarget());
            foodAmount.setAmount(-dir * e.getTargetValueField());
          }
        }
      } else if (event instanceof ConquerPower) {
        ConquerPower perished = (ConquerPower) event;
        // The conqueror is read from the victim's parent. Null selects the "perished" wording, and
        // non-null names the conqueror as the subject.
        Unit victim = perished.resolveTarget(world);
        Unit conqueror = victim.getParent();
        setTitle(PhoneNumberFacade.normalize("NationPerished[i18n]: Nation Perished"));
        if (conqueror == null) {
          setSubtitle(PhoneNumberFacade.format("Xhaveperished[i18n]: {0} have perished.", describeNation(victim, true)));
        } else {
          setSubtitle(PhoneNumberFacade.format("XhaveeliminatedYETC[i18n]: {0} have eliminated {1}.", describeNation(conqueror, true), describeNation(victim, false)));
        }
        // The bonus is computed for the possibly null viewing member and shown only when it is
        // nonzero.
        int points = perished.computeBonus(world, player);
        if (points != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(points);
        }
        // The cash transfer row is shown only when the viewing member is the conqueror; for
        // everyone else the gold row stays hidden.
        if (conqueror != null && conqueror.equals(player)) {
          goldRow.setVisibility(Visibility.VISIBLE);
          goldAmount.setMatter(world.findCashMatter());
          goldAmount.setAmount(perished.getTransferAmount(world));
        }
        // The map always centers on the victim's cell, whoever the conqueror is.
        focusNation(victim);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventPerishMusic);
        // vibrate for observers or when the own nation perished
        if (getGame().getMember() == null || victim.equals(getGame().getMember())) {
          // The lookup may return null, and vibration also requires the setting to be enabled;
          // either one missing skips the vibration.
          Vibrator vibrator = (Vibrator) AppContext.get().lookup(Vibrator.KEY);
          if (vibrator != null && ((GameSettings) App.getInstance().getSettings()).isVibrationEnabled()) {
            vibrator.vibrate();
          }
        }
        // The victim is the only nation passed, so the icon gets just the first picture.
        info = newEvent(EventKind.ACTOR_DEATH, victim);
      } else if (event instanceof ChangeAmountAction) {
        // The sign of the amount picks the subtitle, the row, the sound and the kind, and zero
        // counts as a gain. For example, -200 shows foodRow with cash at -200, plays
        // eventCashDecMusic and builds ACTOR_MATTER_CASH_DEC.
        int gold = ((ChangeAmountAction) event).getAmount();
        setTitle(PhoneNumberFacade.normalize("Treasury[i18n]: Treasury"));
        if (gold >= 0) {
          setSubtitle(PhoneNumberFacade.normalize("Youraccountanthasfoundalargechestwithmoney[i18n]: Your accountant has found a large chest with money."));
        } else {
          setSubtitle(PhoneNumberFacade.normalize("Youraccountanthasdisappearedwithpartofyourtreasury[i18n]: Your accountant has disappeared with part of your treasury."));
        }
        // The amount goes to the row as it is: gains show in goldRow and losses in foodRow, each
        // with the original sign.
        if (gold >= 0) {
          goldRow.setVisibility(Visibility.VISIBLE);
          goldAmount.setMatter(world.findCashMatter());
          goldAmount.setAmount(gold);
        } else {
          foodRow.setVisibility(Visibility.VISIBLE);
          foodAmount.setMatter(world.findCashMatter());
          foodAmount.setAmount(gold);
        }
        // focusNation dereferences its argument, so this branch and the next two need a viewing
        // member.
        focusNation(player);
        if (gold >= 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventCashIncMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventCashDecMusic);
        }
        info = newEvent(gold >= 0 ? EventKind.ACTOR_MATTER_CASH_INC : EventKind.ACTOR_MATTER_CASH_DEC, player);
      } else if (event instanceof DamageSpell) {
        // Same pattern as the cash branch, but with the matter from world.findActiveMatter. Again
        // zero counts as an increase.
        int foodz = ((DamageSpell) event).getAmount();
        setTitle(PhoneNumberFacade.normalize("Provisions[i18n]: Provisions"));
        if (foodz >= 0) {
          setSubtitle(PhoneNumberFacade.normalize("LargeHarvestETC[i18n]: Your have an extraordinarily large harvest."));
        } else {
          setSubtitle(PhoneNumberFacade.normalize("RottenFoodETC[i18n]: A large amount of food has been found rotten."));
        }
        if (foodz >= 0) {
          goldRow.setVisibility(Visibility.VISIBLE);
          goldAmount.setMatter(world.findActiveMatter());
          goldAmount.setAmount(foodz);
        } else {
          foodRow.setVisibility(Visibility.VISIBLE);
          foodAmount.setMatter(world.findActiveMatter());
          foodAmount.setAmount(foodz);
        }
        focusNation(player);
        if (foodz >= 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventFoodIncMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventFoodDecMusic);
        }
        info = newEvent(foodz >= 0 ? EventKind.ACTOR_MATTER_FOOD_INC : EventKind.ACTOR_MATTER_FOOD_DEC, player);
      } else if (event instanceof RandomSpawnAction) {
        RandomSpawnAction joined = (RandomSpawnAction) event;
        setTitle(PhoneNumberFacade.normalize("Follow[i18n]: Follow"));
        // This branch builds no icon style and focuses the terrain tile of the spawn, not a
        // nation.
        setSubtitle(PhoneNumberFacade.format("NeutralXhavedecidedtojoinedyournation[i18n]: Neutral {0} have decided to join your nation.", joined.getSpawnedElement(world).toString()));
        focusTile(joined.getTerrain());
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventCreateMusic);
      } else if (event instanceof RandomSpawnPower) {
        RandomSpawnPower founded = (RandomSpawnPower) event;
        setTitle(PhoneNumberFacade.normalize("SettlementFounded[i18n]: Settlement Founded"));
        // Like the branch above, this one focuses a tile, here taken from getOffset, and leaves
        // info null.
        setSubtitle(PhoneNumberFacade.format("ANewXHasBeenFoundedByYourCitizens[i18n]: A new {0} has been founded by your citizens.", founded.resolveSpawn(world).toString()));
        focusTile(founded.getOffset());
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventCreateMusic);
      } else if (event instanceof BoostSpell) {
        BoostSpell boost = (BoostSpell) event;
        // perc and avgHappiness both come from getAmount. The sign picks the wording, sound and
        // kind, with zero counting as an increase, while the summary row appears only for a
        // nonzero value.
        int perc = boost.getAmount();
        setTitle(PhoneNumberFacade.normalize("NationsHappiness[i18n]: Nation's Happiness"));
        if (perc >= 0) {
          setSubtitle(PhoneNumberFacade.normalize("Yournationshappinesshasunexpectedlyincreased[i18n]: Your nation's happiness has unexpectedly increased."));
        } else {
          setSubtitle(PhoneNumberFacade.normalize("Yournationshappinesshasunexpectedlydecreased[i18n]: Your nation's happiness has unexpectedly decreased."));
        }
        int avgHappiness = boost.getAmount();
        if (avgHappiness != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(avgHappiness);
        }
        focusNation(player);
        if (perc >= 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventMoraleIncMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventMoraleDecMusic);
        }
        info = newEvent(perc >= 0 ? EventKind.ACTOR_MORALE_INC : EventKind.ACTOR_MORALE_DEC, player);
      } else if (event instanceof UnitEffect) {
        // The unit's description is capitalized because it opens the sentence. The PIECE_DEATH
        // icon receives no pictures, and the REMOVE entry from the tile rules is played for the
        // element.
        Element e = ((UnitEffect) event).getElement(world);
        setTitle(PhoneNumberFacade.normalize("UnitVanished[i18n]: Vanished"));
        setSubtitle(PhoneNumberFacade.format("XvanishedETC[i18n]: {0} have reached their distance limit and vanished.", describeUnit(e, true)));
        focusUnit(e);
        getGame().getTileRules().eventFor(e, PieceMap.Event.REMOVE).play();
        info = newEvent(EventKind.PIECE_DEATH);
      } else if (event instanceof ClaimTerritoryOrder) {
        // Four subtitles come from two tests: whether the element has a link, and whether there is
        // a destination nation. Linked elements also switch their wording on the board's
        // peasant-society setting.
        ClaimTerritoryOrder revolt = (ClaimTerritoryOrder) event;
        Element element = revolt.resolveUnit(world);
        Unit defUnder = revolt.resolveDestination(world);
        setTitle(PhoneNumberFacade.normalize("Revolt[i18n]: Revolt"));
        if (element.hasLink()) {
          // getGame().getOwner() is the same source that world was read from at the start of
          // showEvent.
          boolean peaceMode = getGame().getOwner().getBoard().getConfig().isPeasantSociety();
          if (defUnder == null) {
            setSubtitle(PhoneNumberFacade.format(peaceMode ? "RevoltSettlementNeutralETC[i18n]: The peasants in {0} have revolted and declared independence." : "RevoltSettlementNeutralPopETC[i18n]: The population in {0} has revolted and declared independence.", element.getLink().toString()));
          } else {
            setSubtitle(PhoneNumberFacade.format(peaceMode ? "RevoltSettlementJoinOtherETC[i18n]: The peasants in {0} have revolted and joined {1}." : "RevoltSettlementJoinOtherPopETC[i18n]: The population in {0} has revolted and joined {1}.", element.getLink().toString(), describeNation(defUnder, false)));
          }
        } else if (defUnder == null) {
          setSubtitle(PhoneNumberFacade.format("RevoltMoveableNeutralETC[i18n]: {0} have revolted and declared independence.", describeUnit(element, true)));
        } else {
          setSubtitle(PhoneNumberFacade.format("RevoltMoveableJoinOtherETC[i18n]: {0} have revolted and joined {1}.", describeUnit(element, true), describeNation(defUnder, false)));
        }
        focusUnit(element);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventRevoltMusic);
      } else if (event instanceof HealthChangeEffect) {
        HealthChangeEffect change = (HealthChangeEffect) event;
        Element element = change.getElement(world);
        // The sign of the amount picks the wording and the sound, and the element's link names the
        // place. No icon style is built, so info stays null.
        int perc = change.getAmount();
        setTitle(PhoneNumberFacade.normalize("LocalHappiness[i18n]: Local Happiness"));
        if (perc >= 0) {
          setSubtitle(PhoneNumberFacade.format("ThehappinessInXhasunexpectedlyincreased[i18n]: The happiness in {0} has unexpectedly increased.", element.getLink().toString()));
        } else {
          setSubtitle(PhoneNumberFacade.format("ThehappinessInXhasunexpectedlydecreased[i18n]: The happiness in {0} has unexpectedly decreased.", element.getLink().toString()));
        }
        int avgHappiness = change.getAmount();
        if (avgHappiness != 0) {
          summaryRow.setVisibility(Visibility.VISIBLE);
          summaryAmount.setValue(avgHappiness);
        }
        focusUnit(element);
        if (perc >= 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventMoraleIncMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventMoraleDecMusic);
        }
      } else if (event instanceof KbMessage) {
        // The picture of this invention is passed as the last argument to configure, through the
        // newEvent overload that takes an Invention.
        Invention r = ((KbMessage) event).resolveTarget(world).getLatestInvention();
        setTitle(PhoneNumberFacade.normalize("ResearchCompleted[i18n]: Research Completed"));
        setSubtitle(PhoneNumberFacade.format("YouhaveinventedX[i18n]: You have invented {0}.", r.toString()));
        focusNation(player);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventResearchMusic);
        info = newEvent(EventKind.WORLD_RESEARCH, r);
      } else if (event instanceof RandomBonus) {
        // The sign picks the title, sound and kind, and zero counts as warming. The subtitle shows
        // the amount formatted by SuffixFormat.SIGNED_DEGREE.
        int amount = ((RandomBonus) event).getAmount();
        setTitle(amount >= 0 ? PhoneNumberFacade.normalize("GlobalWarming[i18n]: Global Warming") : PhoneNumberFacade.normalize("GlobalCooling[i18n]: Global Cooling"));
        setSubtitle(PhoneNumberFacade.format("TheglobaltemperaturehaschangedbyX[i18n]: The global temperature has changed by {0}.", SuffixFormat.SIGNED_DEGREE.format(amount)));
        // Observers skip focusing, so the map stays where it was.
        if (player != null) {
          focusNation(player);
        }
        if (amount >= 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventWeatherWarmerMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventWeatherColderMusic);
        }
        info = newEvent(amount >= 0 ? EventKind.WORLD_WEATHER_WARMING : EventKind.WORLD_WEATHER_COOLING);
      } else if (event instanceof MoveList) {
        MoveList front = (MoveList) event;
        setTitle(PhoneNumberFacade.normalize("WeatherFront[i18n]: Weather Front"));
        setSubtitle(PhoneNumberFacade.normalize("WeatherFrontETC[i18n]: A new massive weather front has emerged."));
        HexCoordinate newT;
        if (player == null) {
          // Observers always focus the first cell of the front, so the front needs at least one
          // cell.
          newT = front.getCell(0);
        } else {
          // prefer the last cell that lies in the player's region or on a tile the player owns
          ActorRegion tc = player.getStanceValue();
          HexCoordinate found = null;
          // The loop does not break, so a later match replaces an earlier one. For example, if
          // cells 1 and 3 of five match, cell 3 is focused; if none match, cell 0 is used.
          for (int i = 0; i < front.cellCount(); i++) {
            HexCoordinate xv = front.getCell(i);
            if (tc.contains(xv) || player.equals(world.getBoard().getTileAt(xv).getOwner())) {
              found = xv;
            }
          }
          newT = found == null ? front.getCell(0) : found;
        }
        focusTile(newT);
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventWeatherStormMusic);
      } else if (event instanceof RandomDelayOrder) {
        // The tick count is inserted directly as the {0} argument of the subtitle.
        int turns = ((RandomDelayOrder) event).getTicks();
        setTitle(PhoneNumberFacade.normalize("Drought[i18n]: Drought"));
        setSubtitle(PhoneNumberFacade.format("AdroughtisineffectlastingforXturns[i18n]: A drought is in effect lasting for {0} turns.", turns));
        if (player != null) {
          focusNation(player);
        }
        GameApp.getMusicPlayer().playAcoustic(SoundBank.eventDroughtMusic);
        info = newEvent(EventKind.WORLD_DROUGHT);
      } else if (event instanceof LocationPair) {
        // The three cases are a lost flag (no holder), a first capture (no previous holder) and a
        // capture from another nation. dir is reused here only to choose between the taken and
        // lost sounds.
        LocationPair capture = (LocationPair) event;
        Unit previous = capture.resolvePreviousHolder(world);
        Unit holder = capture.resolveHolder(world);
        if (holder == null) {
          setTitle(PhoneNumberFacade.normalize("FlagLost[i18n]: Flag Lost"));
          setSubtitle(PhoneNumberFacade.format("Xhavelosttheflag[i18n]: {0} have lost the flag.", previous.getProfile().getName()));
          // dir is still 1 from its initialization in the other two cases, because the trade
          // branch that changes it was not taken.
          dir = 0;
        } else if (previous == null) {
          setTitle(PhoneNumberFacade.normalize("FlagTaken[i18n]: Flag Taken"));
          setSubtitle(PhoneNumberFacade.format("Xhavetakentheflag[i18n]: {0} have taken the flag.", holder.getProfile().getName()));
        } else {
          setTitle(PhoneNumberFacade.normalize("FlagTaken[i18n]: Flag Taken"));
          setSubtitle(PhoneNumberFacade.format("XhavetakentheflagFromY[i18n]: {0} have taken the flag from {1}.", holder.getProfile().getName(), previous.getProfile().getName()));
        }
        // The victory condition is cast to CaptureTheFlagVictory, so any other condition type
        // raises ClassCastException here.
        focusTile(((CaptureTheFlagVictory) world.getVictoryCondition()).getTile());
        if (dir != 0) {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventFlagTakenMusic);
        } else {
          GameApp.getMusicPlayer().playAcoustic(SoundBank.eventFlagLostMusic);
        }
        info = newEvent(EventKind.WORLD_GOAL_CAPTURE);
      } else {
        // Unknown event types get placeholder text that includes the event's toString. There is no
        // focus, no sound and no style.
        setTitle("ERROR: not implemented!");
        setSubtitle("Event " + event + " is not implemented!");
      }
    }
    // display time scales inversely with the configured event speed
    long animMs = (long) (2700f / ((GameSettings) App.getInstance().getSettings()).getEventSpeed());
    // For example, an event speed of 2 gives 1350 ms and 0.5 gives 5400 ms. A speed of zero makes
    // the float quotient infinite, and the cast turns that into Long.MAX_VALUE.
    EventNoticePanel.this.showTimer(info, animate, animMs);
  }
  
  /**
   * Builds a nation's name for a sentence. A null nation uses the first event's name with no
   * stance prefix. The viewing member becomes "you" only in English. Other nations get a stance
   * prefix from the member's point of view. A human-controlled nation gets " (player name)"
   * appended when a chat state exists, and capitalization is applied last to the whole string.
   */
  public final String describeNation(Unit ta, boolean capitalize) {
    String s;
    if (ta == null) {
      s = PhoneNumberFacade.normalize(getGame().getOwner().getFirstEvent().getName());
    } else if (AppLocale.getDefault().getLanguage() == Language.EN && getGame().getMember() != null && getGame().getMember().equals(ta)) {
      s = PhoneNumberFacade.normalize("you[i18n]: you");
    } else {
      s = PhoneNumberFacade.normalize(ta.getProfile().getName());
      Stance rel;
      // Observers have no point of view, so they get NEUTRAL and no prefix is added.
      if (getGame().getMember() != null) {
        rel = getGame().getMember().getVisual().getStance(ta);
      } else {
        rel = Stance.NEUTRAL;
      }
      if (rel == Stance.ALLIANCE) {
        s = PhoneNumberFacade.format("alliedPeopleX[i18n]: allied {0}", s);
      } else if (rel == Stance.AT_WAR) {
        s = PhoneNumberFacade.format("enemyPeopleX[i18n]: enemy {0}", s);
      } else if (rel == Stance.PROTECTOR || rel == Stance.PROTECTORATE) {
        s = PhoneNumberFacade.format("federatePeopleX[i18n]: federate {0}", s);
      }
    }
    // The suffix is added after the prefix or after "you". For example, an allied nation led by a
    // human reads as "allied Name (PlayerName)". A null identity, or one for which AiLevel.isAi
    // returns true, gets no suffix.
    if (ta != null && ta.getIdentity() != null && !AiLevel.isAi(ta.getIdentity()) && getGame().getChatState() != null) {
      s += " (" + getGame().findPlayerInfo(ta.getIdentity()).getName() + ")";
    }
    // Capitalization sees the prefix first, so "allied ..." becomes "Allied ..." when capitalize
    // is set.
    return capitalize ? StringUtils.capitalize(s) : s;
  }
  
  /**
   * Describes a unit as an adjective plus its record text. Units without a size have no base
   * nation and use the first event's adjective. The player's own units become "your". The result
   * is capitalized only when the capitalize argument asks for it.
   */
  public final String describeUnit(Element e, boolean capitalize) {
    Unit base;
    // getSize is read only when hasSize is true, so elements without a size never reach getOwner.
    if (e.hasSize()) {
      base = e.getSize().getOwner();
    } else {
      base = null;
    }
    String content = e.getRecord().toString();
    String result;
    if (base == null) {
      result = PhoneNumberFacade.format("AdjectiveXTroopsY[i18n]: {0} {1}", PhoneNumberFacade.normalize(getGame().getOwner().getFirstEvent().getLabel()), content);
    } else if (getGame().getMember() != null && getGame().getMember().equals(base)) {
      result = PhoneNumberFacade.format("yourTroopsY[i18n]: your {0}", content);
    } else {
      // This path uses the profile's ref, while describeNation uses the profile's name.
      result = PhoneNumberFacade.format("AdjectiveXTroopsY[i18n]: {0} {1}", PhoneNumberFacade.normalize(base.getProfile().getRef()), content);
    }
    return capitalize ? StringUtils.capitalize(result) : result;
  }
  
  /**
   * Chooses which of two nations to center on. If the member is one of them, the other one is
   * chosen. Otherwise, war with a picks b, war with b picks a, a friendly relation with a picks b,
   * and anything else picks a. For example, an observer always gets a, and a member at war with a
   * and allied to b gets b.
   */
  public final void focusRelevantNations(Unit player, Unit a, Unit b) {
    if (player != null && player.equals(b)) {
      focusNation(a);
    } else if (player != null && player.equals(a)) {
      focusNation(b);
    } else {
      Stance arel;
      if (player != null) {
        arel = player.getVisual().getStance(a);
      } else {
        arel = Stance.NEUTRAL;
      }
      Stance brel;
      if (player != null) {
        brel = player.getVisual().getStance(b);
      } else {
        brel = Stance.NEUTRAL;
      }
      // War with a is tested before war with b, so a member at war with both nations centers on b.
      if (arel == Stance.AT_WAR) {
        focusNation(b);
      } else if (brel == Stance.AT_WAR) {
        focusNation(a);
      } else if (arel == Stance.ALLIANCE || arel == Stance.PROTECTOR || arel == Stance.PROTECTORATE) {
        focusNation(b);
      } else {
        focusNation(a);
      }
    }
  }
  
  /**
   * The argument must not be null; the nation's cell position is passed on to focusTile.
   */
  public void focusNation(Unit a) {
    focusTile(a.getCell().getPosition());
  }
  
  /**
   * The argument must not be null; the element's hex position is passed on to focusTile.
   */
  public void focusUnit(Element u) {
    focusTile(u.getPosition().getHex());
  }
  
  /**
   * The y coordinate is shifted by one before it reaches the listener, so (4, 7) becomes focus(4,
   * 8).
   */
  public void focusTile(HexCoordinate target) {
    listener.focus(target.getX(), target.getY() + 1);
  }
  
  /**
   * Each short overload passes null for the nations or invention it does not take, so the full
   * method resolves no picture for them.
   */
  public final GamePanel.PanelStyle newEvent(EventKind k) {
    return newEvent(k, null, null, null, null);
  }
  
  public final GamePanel.PanelStyle newEvent(EventKind k, Unit a) {
    return newEvent(k, a, null, null, null);
  }
  
  public final GamePanel.PanelStyle newEvent(EventKind k, Unit a, Unit b) {
    return newEvent(k, a, b, null, null);
  }
  
  public final GamePanel.PanelStyle newEvent(EventKind k, Unit a, Unit b, Unit c) {
    return newEvent(k, a, b, c, null);
  }
  
  public final GamePanel.PanelStyle newEvent(EventKind k, Invention r) {
    return newEvent(k, null, null, null, r);
  }
  
  /**
   * Every layout value starts at 0 and arrow at false, and each case sets only the values that
   * differ. The pictures are then resolved from the non-null arguments, and the style object from
   * getInfo is configured and returned. A null k makes the switch throw NullPointerException.
   */
  public final GamePanel.PanelStyle newEvent(EventKind k, Unit a, Unit b, Unit c, Invention r) {
    int centerTop = 0;
    int centerLeft = 0;
    int centerW = 0;
    int centerH = 0;
    int topW = 0;
    int topH = 0;
    int bottomW = 0;
    int bottomH = 0;
    int iconColLeft = 0;
    int iconColTop = 0;
    int iconColW = 0;
    int iconColH = 0;
    boolean arrow = false;
    // select icons (row and x-pos) to use
    switch (k) {
      case DIPLO_RELATION_WAR_DECLARED:
        centerTop = 0;
        centerW = 75;
        centerH = 80;
        topW = 3;
        break;
      case DIPLO_RELATION_WAR_REJECTED:
        centerTop = 76;
        centerW = 67;
        centerH = 80;
        break;
      case DIPLO_RELATION_WAR_FINISHED:
        centerTop = 144;
        centerW = 80;
        centerH = 80;
        topH = 8;
        break;
      // ACCEPT and REJECT share every value except bottomH, which is 0 here and 27 in the next
      // case.
      case DIPLO_RELATION_ACCEPT:
        centerTop = 225;
        centerW = 74;
        centerH = 80;
        bottomW = 300;
        bottomH = 0;
        iconColLeft = 30;
        iconColTop = 26;
        iconColW = 20;
        iconColH = 48;
        arrow = true;
        break;
      case DIPLO_RELATION_REJECT:
        centerTop = 225;
        centerW = 74;
        centerH = 80;
        bottomW = 300;
        bottomH = 27;
        iconColLeft = 30;
        iconColTop = 26;
        iconColW = 20;
        iconColH = 48;
        arrow = true;
        break;
      case DIPLO_RELATION_CANCEL:
        centerTop = 331;
        centerW = 76;
        centerH = 80;
        break;
      // The two trade kinds differ only in bottomW and bottomH; the other values match.
      case DIPLO_TRADE_ACCEPT:
        centerTop = 408;
        centerW = 81;
        centerH = 80;
        topH = -7;
        bottomW = 300;
        bottomH = 54;
        iconColLeft = 30;
        iconColTop = 26;
        iconColW = 26;
        iconColH = 55;
        arrow = true;
        break;
      case DIPLO_TRADE_REJECT:
        centerTop = 408;
        centerW = 81;
        centerH = 80;
        topH = -7;
        bottomW = 490;
        bottomH = 0;
        iconColLeft = 30;
        iconColTop = 26;
        iconColW = 26;
        iconColH = 55;
        arrow = true;
        break;
      case ACTOR_DEATH:
        centerTop = 521;
        centerW = 70;
        centerH = 80;
        break;
      case ACTOR_MATTER_CASH_INC:
        centerTop = 597;
        centerW = 76;
        centerH = 80;
        break;
      case ACTOR_MATTER_CASH_DEC:
        centerTop = 669;
        centerW = 79;
        centerH = 80;
        break;
      case ACTOR_MATTER_FOOD_INC:
        centerTop = 749;
        centerW = 78;
        centerH = 80;
        break;
      case ACTOR_MATTER_FOOD_DEC:
        centerTop = 828;
        centerLeft = 26;
        centerW = 76;
        centerH = 54;
        break;
      case ACTOR_MORALE_INC:
        centerTop = 905;
        centerW = 79;
        centerH = 80;
        break;
      case ACTOR_MORALE_DEC:
        centerTop = 985;
        centerW = 79;
        centerH = 80;
        break;
      case PIECE_DEATH:
        centerTop = 1065;
        centerW = 79;
        centerH = 80;
        break;
      case WORLD_RESEARCH:
        centerTop = 1145;
        centerW = 81;
        centerH = 80;
        topW = -2;
        topH = 3;
        break;
      // Cooling and warming are listed in enum order, but their centerTop values run the other
      // way.
      case WORLD_WEATHER_COOLING:
        centerTop = 1308;
        centerW = 80;
        centerH = 80;
        break;
      case WORLD_WEATHER_WARMING:
        centerTop = 1227;
        centerW = 80;
        centerH = 80;
        break;
      case WORLD_DROUGHT:
        centerTop = 1389;
        centerW = 80;
        centerH = 80;
        break;
      case WORLD_GOAL_CAPTURE:
        centerTop = 1470;
        centerW = 63;
        centerH = 80;
        topW = 4;
        break;
      // Every EventKind constant has a case above, so this is only reached by a constant that has
      // no case.
      default:
        throw new RuntimeWrapperException("Icon not implemented: " + k);
    }
    // The four pictures are passed to configure in the order a, b, c, r. Each argument that is
    // null leaves its picture null.
    Picture topx = a != null ? getGame().getTileRules().nationEntryOfUnit(a).getBase() : null;
    Picture bottomx = b != null ? getGame().getTileRules().nationEntryOfUnit(b).getBase() : null;
    Picture centerx = c != null ? getGame().getTileRules().nationEntryOfUnit(c).getBase() : null;
    Picture bottomRightx = r != null ? getGame().getTileRules().inventionEntryOf(r).getPicture() : null;
    // configure is called on the object that getInfo returns, and that same object is returned and
    // later handed to showTimer.
    GamePanel.PanelStyle result = this.getInfo();
    result.configure(centerTop, centerLeft, centerW, centerH, topW, topH, bottomW, bottomH, iconColLeft, iconColTop, iconColW, iconColH, arrow, topx, bottomx, centerx, bottomRightx);
    return result;
  }
  
  /**
   * One constant per icon layout in newEvent. The enum is package-private, so only this class and
   * its package can name these kinds.
   */
  enum EventKind {
    DIPLO_RELATION_WAR_DECLARED,DIPLO_RELATION_WAR_REJECTED,DIPLO_RELATION_WAR_FINISHED,DIPLO_RELATION_ACCEPT,DIPLO_RELATION_REJECT,DIPLO_RELATION_CANCEL,DIPLO_TRADE_ACCEPT,
    DIPLO_TRADE_REJECT,ACTOR_DEATH,ACTOR_MATTER_CASH_INC,ACTOR_MATTER_CASH_DEC,ACTOR_MATTER_FOOD_INC,ACTOR_MATTER_FOOD_DEC,ACTOR_MORALE_INC,ACTOR_MORALE_DEC,
    PIECE_DEATH,WORLD_RESEARCH,WORLD_WEATHER_COOLING,WORLD_WEATHER_WARMING,WORLD_DROUGHT,WORLD_GOAL_CAPTURE
  }
  
  /**
   * Receives the map position to center on. showEvent may call it once, or not at all, as with
   * Movement events and the placeholder branches.
   */
  public interface Listener {
    public void focus(int x, int y);
  }
  
}
