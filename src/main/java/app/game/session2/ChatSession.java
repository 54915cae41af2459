/*
 * Defines a session with chat events, plus ChatAnnouncer, whose static helpers turn session state
 * and player events into messages on the main presenter of the current context. Each helper reads
 * the current game context and does nothing when it is null. It then looks up player accounts
 * through the session and posts nothing when an account is missing. Join and leave messages show
 * the player's name as a user link, unless there is no page or the page's clock ends
 * automatically; in those cases the name gets plain line markup.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.ResultFilter;
import app.account.status.User;
import app.cache.report.BroadcastAction;
import app.clock.sync.DateFormatter;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.model.Page;
import app.game.session.MatchSession;
import app.game.session.WorldInfo;
import app.id.Box;
import app.login.MainPresenter;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;
import java.util.Objects;

public interface ChatSession<Q, W extends SessionConnection<A>, A extends SessionInfo> extends SessionHost<Q, W, A> {

    WorldInfo getChannel();

    void announceStatus();

    void onPlayerKicked(User from, User to);

    void onPlayerLeave(User player);

    void onPlayerJoin(User player);

    public static final class ChatAnnouncer {

        /**
         * Only a host posts the match key with the player description; anyone else posts the
         * open-to-join description.
         */
        public static void broadcastState(ChatSession session) {
            GameContext context = GameLauncher.ConfigStore.currentContext();

            if (context != null) {
                // only the page owner announces, and not more often than the cooldown allows
                if (session.getChatState() != null && Objects.equals(session.getLocalPlayer() != null ? session.getLocalPlayer().id() : null, session.getChatState().getProvider().getPage().getOwner()) && !session.getChatState().getProvider().getPage().isReady()) {
                    // The comparison is strict. With the last broadcast at 10000 and a cooldown of
                    // 5000, now() must be above 15000. At exactly 15000 nothing is sent.
                    if (BroadcastAction.lastBroadcastTime + BroadcastAction.broadcastCooldownMs < DateFormatter.now()) {
                        if (session.isHost()) {
                            context.getLoginSession().getState().getMainPresenter().setMessagePair(MainPresenter.Mode.MAIN, session.getChatState().getMatchKey(), session.getChatState().describePlayers(true));
                        } else {
                            context.getLoginSession().getState().getMainPresenter().setMessage(MainPresenter.Mode.MAIN, session.getChatState().describeOpenToJoin(true));
                        }

                        // The shared time is stamped only after a send, so calls that are held
                        // back never stretch the cooldown.
                        BroadcastAction.lastBroadcastTime = DateFormatter.now();
                    }
                }
            }
        }

        /**
         * Posts a game-mode status that names the leaving player; nothing is shown if the player's
         * account is not found.
         */
        public static void announceLeave(ChatSession session, User who) {
            GameContext context = GameLauncher.ConfigStore.currentContext();

            if (context != null) {
                Account info = session.findPlayerInfo(who);

                if (info != null) {
                    Page page = session.getChatState() != null ? session.getChatState().getProvider().getPage() : null;
                    // Link form is chosen only when a page exists and does not auto-end. It casts
                    // the user to Box for the link value.
                    String from = page != null && !page.getClock().isAutoEnd() ? "{LINK:user://" + ((Box) who).getValue() + "}" + PhoneNumberFacade.normalize(info.getDescription()) + "{/LINK}" : "{LINE}" + PhoneNumberFacade.normalize(info.getDescription()) + "{/LINE}";
                    context.getLoginSession().getState().getMainPresenter().setStatus(MainPresenter.Mode.GAME, PhoneNumberFacade.format("XHasLeftTheGameETC[i18n]: {0} has left the game.", from));
                }
            }
        }

        /**
         * When the owner connection holds a session for the player, the join message also gives
         * that session's text.
         */
        public static void announceJoin(ChatSession session, User who) {
            GameContext context = GameLauncher.ConfigStore.currentContext();

            if (context != null) {
                Account info = session.findPlayerInfo(who);

                if (info != null) {
                    Page page = session.getChatState() != null ? session.getChatState().getProvider().getPage() : null;
                    String from = page != null && !page.getClock().isAutoEnd() ? "{LINK:user://" + ((Box) who).getValue() + "}" + PhoneNumberFacade.normalize(info.getDescription()) + "{/LINK}" : "{LINE}" + PhoneNumberFacade.normalize(info.getDescription()) + "{/LINE}";
                    SessionInfo pcs = session.getOwner().findSession(who);

                    // The plain message is used when no session is found, or when the page is solo
                    // and its shape is live. Otherwise pcs is non-null, and its text is added as
                    // the second argument.
                    if (pcs == null || page != null && page.getSpec().isSolo() && page.getShape().isLive()) {
                        context.getLoginSession().getState().getMainPresenter().setStatus(MainPresenter.Mode.GAME, PhoneNumberFacade.format("XHasJoinedTheGameETC[i18n]: {0} has joined the game.", from));
                    } else {
                        context.getLoginSession().getState().getMainPresenter().setStatus(MainPresenter.Mode.GAME, PhoneNumberFacade.format("XHasJoinedTheGameAsYETC[i18n]: {0} has joined the game as {1}.", from, PhoneNumberFacade.normalize(pcs.toString())));
                    }
                }
            }
        }

        /**
         * Needs both accounts. Both names become user links built from the Box values of the two
         * users.
         */
        public static void announceKick(ChatSession session, User from, User to) {
            GameContext context = GameLauncher.ConfigStore.currentContext();

            if (context != null) {
                Account user = session.findPlayerInfo(from);

                if (user != null) {
                    Account victim = session.findPlayerInfo(to);

                    if (victim != null) {
                        context.getLoginSession().getState().getMainPresenter().setStatus(MainPresenter.Mode.GAME, PhoneNumberFacade.format("XhaskickedYLinkedETC[i18n]: {LINK:user://{2}}{0}{/LINK} has kicked {LINK:user://{3}}{1}{/LINK} from the game.", PhoneNumberFacade.normalize(user.getDescription()), PhoneNumberFacade.normalize(victim.getDescription()), ((Box) from).getValue(), ((Box) to).getValue()));
                    }
                }
            }
        }
    }

    /**
     * Every ChatAnnouncer helper looks players up here; a null result means that helper posts
     * nothing.
     */
    Account findPlayerInfo(User who);

    boolean isHost();

    ResultFilter getMembers();

    /**
     * broadcastState and the join and leave helpers treat a null here as having no page.
     */
    MatchSession getChatState();

    /** A guest session has no signed-in user behind its chat state (PanelView keeps no manager for it). */
    default boolean isGuest() {
        // Calls through getChatState() with no null check.
        return !getChatState().getSource().hasIdentity();
    }

    Account getPlayerInfo(User who);

    void schedule(Action action);

    Account getLocalPlayer();

    Account getInfoFor(User who);
}
