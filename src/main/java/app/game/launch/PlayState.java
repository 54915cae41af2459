/*
 * Base for screens shown during a game, each built as a frame-ticking stack of an optional
 * pre-view, the shared login panel and an optional post-view. The constructor fetches a tutor for
 * the lesson and stamps the start time. buildStateHandle attaches this state to the login panel,
 * plus the room view when the game has chat. onDestroy detaches both, saves the tutor and releases
 * the game.
 */
package app.game.launch;

import app.account.status.ResultFilter;
import app.chat.sync.SessionView;
import app.clock.sync.DateFormatter;
import app.game.session2.ChatSession;
import app.game.session2.SessionHost;
import app.layout.wrap.StackGroup;
import app.login.LoginPanel;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.refcount.Releasable;
import app.render.task.Action;
import app.review.flow.ChatContext;
import app.tutor.model.Lesson;
import app.tutor.model.TutorSession;
import app.ui.container.Widget;

/**
 * Base UI state for screens shown while a game is running.
 */
public abstract class PlayState extends GameState {

    public final int layerId;
    public final int subLayerId;
    /**
     * Non-null only after buildStateHandle has run for a game with a chat state. onDestroy
     * detaches it and resets it to null.
     */
    public SessionView session;
    public final TutorSession listener;
    public final long startTime;

    public PlayState(GameResource res,int layerId,int subLayerId,Lesson.LessonKey lesson) {
        super(res);
        this.layerId = layerId;
        this.subLayerId = subLayerId;
        // Each state takes its own tutor for the lesson; onDestroy releases it.
        listener = GameLauncher.getInstance().app().getItems().findItem(lesson);
        // Stamped once here, so getElapsedTime counts from construction rather than from
        // buildStateHandle or onEnter.
        startTime = DateFormatter.now();
    }

    @Override
    public void onDestroy() {
        // Released first; the rest of onDestroy still calls getGame and expects it non-null.
        GameLauncher.getInstance().app().getItems().saveItem( listener );
        
        // Only games with a chat state refresh the chat context, and only when that context exists
        // and has loaded.
        if(getGame().getChatState()!=null){
            ChatContext context = AppContext.current().chat();
            if(context!=null && context.isLoaded()){
                context.refresh();
            }
        }
        LoginPanel menu = GameLauncher.getInstance().app().getLoginSession().getState();
        menu.setInGame(true,null);
        // Clearing session after removal keeps a repeated call from detaching the room view twice.
        menu.remove(this);

        if (session != null) {
            menu.remove(session);
            session = null;
        }
        Releasable rs = getGame();
        if (rs != null) rs.release();
    }

    @Override
    public void onPause() {
        getGame().schedule( Action.EMPTY );
    }

    @Override
    public void onEnter() { }

    @Override
    public void onResume() { }

    @Override
    public final Widget buildStateHandle() {
        // Unlike the plain StackGroup used by MenuState, this container also pushes the member
        // name to the login panel every 30 ticks.
        StackGroup panel = new PlayFrameTicker(this,4);
        // PreView:
        Widget v = getPreView();
        if (v != null) panel.appendChild(v);
        // Login panel:
        ResultFilter filter = getGame().getMembers();
        LoginPanel menu = GameLauncher.getInstance().app().getLoginSession().getState();
        // Filtering is switched on for any member filter other than ResultFilter.DEFAULT.
        menu.setFiltering(filter != ResultFilter.DEFAULT);
        menu.attach(this, layerId, subLayerId, true);
        panel.appendChild(menu);
        if (getGame().getChatState() != null) {
            session = getGame().getChatState().chatInfo().roomView();
            menu.attachSession(session, filter);
        } else if (getGame().getChannel() != null) {
            getGame().getChannel().open();
            throw null;
        }
        // Post view:
        v = getPostView();
        if (v != null) panel.appendChild(v);
        // The game itself reaches setInGame only when it has chat. In that case a loaded chat
        // context also stores a text formatted from the owner, paired with the chat state's name.
        if (getGame().getChatState() != null) {
            menu.setInGame(false, getGame());
            ChatContext chat = AppContext.current().chat();
            if (chat != null && chat.isLoaded()) {
                chat.putPreference(
                        PhoneNumberFacade.format("PlayingX[i18n]: Playing: {0}", ((SessionHost)getGame()).getOwner().toString()),
                        getGame().getChatState().getName());
            }
        } else {
            menu.setInGame(false, null);
        }
        return panel;
    }

    public final long getElapsedTime() {
        // For example, a startTime of 1000 and a current time of 4500 give 3500, in the units of
        // DateFormatter.now.
        return DateFormatter.now() - startTime;
    }

    public abstract Widget getPreView();

    public abstract Widget getPostView();

    public abstract ChatSession getGame();

    @Override
    public String toString() {
        return "StatePlay";
    }

}
