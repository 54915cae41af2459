/*
 * View that lists enrollments for a game session. Setting a session clears the list, adds a label
 * and asks the session for its checkpoints; EnrollmentsLoadCallback then carries on with the batch
 * lookup or shows an error. isValid tells whether a session qualifies for this screen.
 */
package app.cache.report;

import app.betting.offer.League;
import app.game.model.Checkpoint;
import app.game.session.GameSession;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypedFactory;
import app.ui.widget.wrapper.ForwardingView;

import java.util.Comparator;

public class EnrollmentsScreen extends ForwardingView {
    public EnrollmentsScreen(EnrollmentsBase base, GameSession session) {
        super(base);
        base.setSession(session);
    }

    public static boolean isValid(GameSession session) {
        // The null check comes first so nothing below dereferences a null session; a session
        // passes only if its game is not closed and its page clock kind equals League.kind.
        return session != null
                && !session.getGame().getState().isClosed()
                && session.getPage().getClock().getKind() == League.kind;
    }

    public static class EnrollmentsView extends EnrollmentsBase {
        public static final Comparator<Checkpoint> ORDER = new GameComparator();

        public GameSession session;
        public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(66);

        public EnrollmentsView(FormContext context) {
            super(context);
        }

        public static WeightedLinearLayout getList(EnrollmentsView view) {
            return view.list;
        }

        public static Comparator getOrder() {
            return ORDER;
        }

        public Widget getDelegate() {
            return list;
        }

        /**
         * Each call restarts: the list is cleared and, for a non-null session, a new fetch begins;
         * a null session leaves the list empty.
         */
        @Override public void setSession(GameSession session) {
            this.session = session;
            list.removeAllChildren();
            if (session != null) {
                list.addExpanded(new TextLabel(getContext().createIconView()));
                session.fetchCheckpoints(new EnrollmentsLoadCallback(this, session), 0, Long.MAX_VALUE);
            }
        }
    }

    public static abstract class EnrollmentsFactory implements TypedFactory {
        public final OptionType getType() {
            return EnrollmentsBase.TYPE;
        }
    }

    public static abstract class EnrollmentsBase extends ForwardingView.Base {
        /**
         * Type key that EnrollmentsFactory.getType reports.
         */
        public static final OptionType TYPE = new ViewFactoryType2();

        public EnrollmentsBase(FormContext context) {
            super(context);
        }

        public abstract void setSession(GameSession session);
    }

}
