/*
 * Shows a vertical list of event plans, each row being a WareScreen with a horizontal slider
 * beneath it. The outer view forwards to its host presenter: callers set the session, games, rooms
 * and achievements first, then clear the list with load and add plans one at a time. Each row
 * looks up its plan's game and room by id in the stored arrays. It also installs a GameStartAction
 * so that refreshes open the event editor. The static accessors let those helper classes read the
 * presenter's state.
 */
package app.ui.schedule;

import app.achievements.Achievement;
import app.cache.entry.RoomData;
import app.game.context.GameContext;
import app.event.plan.EventPlan;
import app.event.plan.SavedGame;
import app.id.Box;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.FormWrappers;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.ForwardingView;

public class PlayerListPresenter extends ForwardingView {
    /**
     * Contract for the host behind the view; TYPE is the shared option type that its factory
     * reports.
     */
    public static abstract class PlayerListPresenterBase extends ForwardingWrapper {
        public static final ServiceContext.OptionType TYPE = new PlayerListType();

        public PlayerListPresenterBase(FormContext context) {
            super(context);
        }

        public abstract void bindPlan(EventPlan plan);

        public abstract void refresh();

        public abstract void setAchievements(Achievement[] achievements);

        public abstract void setGames(SavedGame[] games);

        public abstract void setRooms(RoomData[] rooms);

        public abstract void setSession(GameContext session);
    }

    public static abstract class PlayerListPresenterFactory implements Factory {
        public final ServiceContext.OptionType getType() {
            return PlayerListPresenterBase.TYPE;
        }
    }

    /**
     * The setters store the passed arrays by reference, so later changes to those arrays show up
     * in the lookups.
     */
    public static class PlayerListPresenterImpl extends PlayerListPresenterBase {
        public GameContext session;
        public SavedGame[] games;
        public RoomData[] rooms;
        public Achievement[] achievements;
        /**
         * Holds one child container per bound plan and is the widget this presenter shows.
         */
        public WeightedLinearLayout content = LayoutFactory.createVerticalGroup(32);

        public PlayerListPresenterImpl() {
            this(FormWrappers.defaultContext);
        }

        public PlayerListPresenterImpl(FormContext context) {
            super(context);
        }

        public static SavedGame gameFor(PlayerListPresenterImpl presenter, EventPlan plan) {
            return presenter.findGame(plan);
        }

        public static RoomData roomFor(PlayerListPresenterImpl presenter, EventPlan plan) {
            return presenter.findRoom(plan);
        }

        public static SavedGame[] gamesOf(PlayerListPresenterImpl presenter) {
            return presenter.games;
        }

        public static RoomData[] roomsOf(PlayerListPresenterImpl presenter) {
            return presenter.rooms;
        }

        public static Achievement[] achievementsOf(PlayerListPresenterImpl presenter) {
            return presenter.achievements;
        }

        public static WeightedLinearLayout contentOf(PlayerListPresenterImpl presenter) {
            return presenter.content;
        }

        public static GameContext sessionOf(PlayerListPresenterImpl presenter) {
            return presenter.session;
        }

        /**
         * Returns the first game whose id equals the plan's ware, or null when the plan, the array
         * or a match is missing.
         */
        public final SavedGame findGame(EventPlan plan) {
            if (!(plan == null || games == null)) {
                for (int i = 0; i < games.length; i++) {
                    // Assumes getWare returns a Box.ComparableBox; any other type throws
                    // ClassCastException.
                    if (((Box.ComparableBox) plan.getWare()).equals(games[i].id())) {
                        return games[i];
                    }
                }
            }
            return null;
        }

        /**
         * Works the same way as findGame, but matches the plan's room against the room ids.
         */
        public final RoomData findRoom(EventPlan plan) {
            if (!(plan == null || rooms == null)) {
                for (int i = 0; i < rooms.length; i++) {
                    // Assumes getRoom returns a Box.ComparableBox; any other type throws
                    // ClassCastException.
                    if (((Box.ComparableBox) plan.getRoom()).equals(rooms[i].id())) {
                        return rooms[i];
                    }
                }
            }
            return null;
        }

        public Widget getDelegate() {
            return content;
        }

        @Override
        public void bindPlan(EventPlan plan) {
            // Each plan gets its own container so that a later delete can remove the screen and
            // the slider together.
            WeightedLinearLayout container = LayoutFactory.createVerticalGroup(2);
            WareScreen screen =
                    new WareScreen((WareScreen.DetailBase) obtain(WareScreen.DetailBase.typeKey));
            // GameStartAction keeps this container, and PlayerJoinListener removes it when the
            // plan is deleted.
            screen.setRefreshListener(new GameStartAction(this, screen, container));
            // The session must be set beforehand; otherwise the screen is bound with null.
            screen.bindSession(session);
            // The game and room are null when no stored entry matches the plan.
            screen.showGame(plan, findGame(plan), findRoom(plan));
            container.appendChild(screen);
            container.appendChild(
                new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL)
            );
            content.appendChild(container);
        }

        @Override
        public void refresh() {
            // Removes every row; the stored session, games, rooms and achievements stay as they
            // were.
            content.removeAllChildren();
        }

        @Override
        public void setAchievements(Achievement[] achievements) {
            this.achievements = achievements;
        }

        @Override
        public void setGames(SavedGame[] games) {
            this.games = games;
        }

        @Override
        public void setRooms(RoomData[] rooms) {
            this.rooms = rooms;
        }

        @Override
        public void setSession(GameContext session) {
            this.session = session;
        }
    }

    public PlayerListPresenter(PlayerListPresenterBase base) {
        super(base);
    }

    /**
     * Casts the host, so the view must be built with a PlayerListPresenterBase.
     */
    public PlayerListPresenterBase getBase() {
        return (PlayerListPresenterBase) super.getHost();
    }

    public void bind(GameContext session) {
        getBase().setSession(session);
    }

    public void setMatches(SavedGame[] games) {
        getBase().setGames(games);
    }

    public void setEntries(RoomData[] rooms) {
        getBase().setRooms(rooms);
    }

    public void setFilters(Achievement[] achievements) {
        getBase().setAchievements(achievements);
    }

    public void load() {
        getBase().refresh();
    }

    public void addPlan(EventPlan plan) {
        getBase().bindPlan(plan);
    }
}
