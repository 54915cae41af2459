/*
 * Presents a vertical list of accounts, each shown as a profile cell, a description label and,
 * when an action label is given, a per-entry button. TeamListPresenter forwards updateTeams,
 * setItemSelected and setMode to its TeamListComponent host, which it obtains from Forms.DEFAULT
 * by typeKey unless one is passed in. TeamListPresenterImpl rebuilds its root layout on every
 * updateTeams. It keeps the cells so later mode changes reach them, and keeps the buttons keyed by
 * user so they can be enabled or disabled. createRefreshLoop returns a placeholder layout and
 * starts a clan member load that is handed the layout.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.crypto.identity.Permissions;
import app.cache.BoundedCache;
import app.ui.dialog2.TextPrompt;
import app.id.Pair;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.state.WidgetState;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.List;

import static app.ui.layouts.LayoutFactory.wrapMargin;
import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.leftMiddle;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createVerticalStack;

/**
 * Shows a list of teams or users, each entry with an optional action button.
 */
public class TeamListPresenter extends ForwardingView {

    //------------------------------------------------------------------------------------------------
    // Public API

    public interface ItemListener {

        void onItemAdded(final User entry);

        void onItemRemoved(final User entry);

    }

    //------------------------------------------------------------------------------------------------
    // Implementation

    public ItemListener source;

    /**
     * Obtains the component from Forms.DEFAULT by typeKey and casts it, so the provider registered
     * for typeKey must yield a TeamListComponent or the cast throws ClassCastException.
     */
    public TeamListPresenter() {
        this((TeamListComponent) Forms.DEFAULT.create(TeamListComponent.typeKey));
    }

    /**
     * Casts the forwarding host back to TeamListComponent; every view call below goes through
     * this.
     */
    public TeamListComponent getView() {
        return (TeamListComponent) getHost();
    }

    public TeamListPresenter(final TeamListComponent delegate) {
        super(delegate);

        // The callback is registered in the constructor, before any updateTeams call can build
        // entries.
        delegate.setCallback(new ClanRosterListener(this));
    }

    /**
     * Returns this so the listener can be set in a chain right after construction; getSource reads
     * it back.
     */
    public TeamListPresenter setItemListener(final ItemListener source) {
        this.source = source;
        return this;
    }

    public void updateTeams(final boolean showJoins, final Pair<Account, Permissions>[] members) {
        // A null action label makes the component build no buttons, so a later setItemSelected
        // changes nothing.
        updateTeams(showJoins, members, null);
    }

    public void updateTeams(final boolean showJoins, final Pair<Account, Permissions>[] members, final CharSequence actionText) {
        getView().updateTeams(showJoins, members, actionText);
    }

    /**
     * A null user applies the state to every button, not just one.
     */
    public void setItemSelected(final User user, final boolean isActive) {
        getView().setItemSelected(user, isActive);
    }

    public void setMode(final UserManager mode) {
        getView().setMode(mode);
    }

    public static ItemListener getSource(final TeamListPresenter presenter) {
        return presenter.source;
    }

    public static class TeamListPresenterImpl extends TeamListComponent {

        /**
         * Root vertical group; every updateTeams empties and refills it, and getDelegate returns
         * it as the visible widget.
         */
        public WeightedLinearLayout rootLayout = createVerticalGroup(128);

        /**
         * Created once in the constructor and reused; it is added alone when the entry array is
         * empty.
         */
        public TextPrompt emptyView;

        public ItemCallback callback;

        /**
         * Buttons keyed by user, created only when updateTeams gets an action label; a later call
         * without a label clears the cache but keeps the empty object.
         */
        public BoundedCache<User, Button> itemTasks;

        /**
         * Cells of the current entries, kept so setMode can re-filter them without a rebuild.
         */
        public List<ClanProfilePresenter> cells;

        /**
         * Last mode passed to setMode; new cells take it, and it is null until setMode is called.
         */
        public UserManager mode;

        public TeamListPresenterImpl() {
            this(Forms.DEFAULT);
        }

        public TeamListPresenterImpl(final FormContext wrapper) {
            super(wrapper);

            emptyView = new TextPrompt((TextPrompt.TextPromptBase) obtain(TextPrompt.TextPromptBase.TYPE));
        }

        public static ItemCallback getCallback(final TeamListPresenterImpl wrapper) {
            return wrapper.callback;
        }

        @Override
        public void setCallback(final ItemCallback callback) {
            this.callback = callback;
        }

        @Override
        public void updateTeams(final boolean showJoin, final Pair<Account, Permissions>[] entries, final CharSequence actionLabel) {
            // Old children and lookups are cleared first, so a null entries array leaves the list
            // fully empty, with no prompt.
            rootLayout.removeAllChildren();

            if (itemTasks != null) {
                itemTasks.clear();
            }

            if (cells != null) {
                cells.clear();
            }

            if (entries == null) {
                return;
            }

            if (entries.length == 0) {
                // With zero entries, showJoin picks the text: true shows the no-teams prompt,
                // false the no-users prompt.
                if (showJoin) {
                    emptyView.setText(PhoneNumberFacade.normalize("noteams[i18n]: no teams"));
                } else {
                    emptyView.setText(PhoneNumberFacade.normalize("nousers[i18n]: no users"));
                }

                rootLayout.addExpanded(emptyView);
            } else {
                // an action button per item needs the lookup map by user
                if (actionLabel != null) {
                    // The cache is bounded by the entry count; for example, 3 entries give a bound
                    // of 3, enough for one button per entry.
                    itemTasks = new BoundedCache<User, Button>(entries.length);
                }

                if (cells == null) {
                    // Allocated only on the first non-empty call, then reused because it was
                    // cleared above.
                    cells = new ArrayList<ClanProfilePresenter>(entries.length);
                }

                for (int i = 0; i < entries.length; i++) {
                    // get entry
                    final Account entry = entries[i].getFirst();
                    final Permissions permission = entries[i].getSecond();

                    // build cell
                    final ClanProfilePresenter cell = new ClanProfilePresenter((ClanProfilePresenter.PresenterBase) obtain(ClanProfilePresenter.PresenterBase.EMPTY_ACTION));
                    cell.setClanWithMembership(entry, permission);
                    cell.setFilter(mode);
                    cell.setListener(new MandateSelectionListener(this));
                    cells.add(cell);

                    // build label
                    final LabelText label = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize(entry.getDescription()));

                    // build action button
                    final Button task;

                    // Each button starts ACTIVE and is stored under entry.id(), the key that
                    // setItemSelected looks up with the User it receives.
                    if (actionLabel != null) {
                        task = new Button(getContext().createClipper(), actionLabel);
                        task.setState(WidgetState.ACTIVE);
                        task.setListener(new RemoveMemberTask(this, entry));
                        itemTasks.put(entry.id(), task);
                    } else {
                        task = null;
                    }

                    // build item cell
                    Widget group =
                            createVerticalStack("..-.", new Widget[]{
                                    cell,
                                    createContainerOf(5),
                                    leftMiddle(label),
                                    task != null ? wrapMargin(withFixedWidth(task, 120)) : createEmptyGrid(),
                            });

                    // Each entry appends two children, its group and then a horizontal Slider, so
                    // n entries give 2n children with a Slider last.
                    rootLayout.appendChild(group);

                    rootLayout.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
                }
            }
        }

        @Override
        public void setItemSelected(final User user, final boolean isActive) {
            // Nothing to change when no action label has ever been given.
            if (itemTasks == null) {
                return;
            }

            if (user != null) {
                final Button button = itemTasks.get(user);

                if (button != null) {
                    button.setState(isActive ? WidgetState.ACTIVE : WidgetState.DISABLED);
                }
            } else {
                // This walks the cache by index, so it covers only buttons from the latest
                // updateTeams, since the cache is cleared before each rebuild.
                for (int i = 0; i < itemTasks.size(); i++) {
                    itemTasks.valueAt(i).setState(isActive ? WidgetState.ACTIVE : WidgetState.DISABLED);
                }

            }
        }

        @Override
        public void setMode(final UserManager mode) {
            this.mode = mode;

            // Cells already built get the new mode here; cells built later take the stored field.
            if (cells != null) {
                for (int i = 0; i < cells.size(); i++) {
                    cells.get(i).setFilter(mode);
                }
            }
        }

        public Widget getDelegate() {
            return rootLayout;
        }

    }

    abstract public static class TeamListComponent extends ForwardingView.ForwardingWrapper {

        /**
         * The key Forms looks up for this component: the default presenter constructor requests
         * it, and PresenterFactory reports it.
         */
        public static final OptionType typeKey = new ProfileFormType();

        public TeamListComponent(final FormContext wrapper) {
            super(wrapper);
        }

        public abstract void setCallback(final ItemCallback callback);

        public abstract void updateTeams(final boolean teamMode, final Pair<Account, Permissions>[] members, final CharSequence actionText);

        public abstract void setItemSelected(final User user, final boolean isActive);

        public abstract void setMode(final UserManager mode);

        public interface ItemCallback {
            void onItemAdded(final User entry);

            void onItemRemoved(final User entry);
        }

    }

    /**
     * getType is final, so every subclass provider is registered under typeKey.
     */
    public static abstract class PresenterFactory implements Forms.Provider {
        public final OptionType getType() {
            return TeamListComponent.typeKey;
        }
    }

    /**
     * Returns a layout that holds only a blank label at first; TeamMandatesLoader receives the
     * member load from 0 to 64, keyed by entry, and is handed this layout to fill.
     */
    public static Widget createRefreshLoop(final ItemListener listener, final GameContext context, final User entry) {
        WeightedLinearLayout rootLayout = createVerticalGroup(2);
        // The layout starts with only this blank label; the loader receives the same layout
        // instance.
        rootLayout.addExpanded(new TextLabel());

        context.getServices().getBaseManager().loadClanMembers(new TeamMandatesLoader(entry, context, rootLayout, listener), 0L, 64L, entry);
        return rootLayout;
    }

}
