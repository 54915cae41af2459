/*
 * Builds a list of open game rooms from a SnapshotMap and lets the user pick one. The loader gets
 * a RoomListWorker, wires a RoomLoadListener into it and loads the rooms in its constructor.
 * LoadedRooms keeps only rooms that pass the range and status filters, holding them in a menu and
 * a parallel list of clients. Painting shows a notice when there are no rooms, chooses a single
 * room directly, or attaches the menu. A pick travels from BackAction or paint through
 * RoomLoadListener to the RoomCallback set on the loader.
 */
package app.games.status;

import app.cache.entry.RoomData;
import app.clock.timing.SpeedRule;
import app.game.session.RoomClient;
import app.lobby.roomstate.SnapshotMap;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Notifications;
import app.ui.container.Component;
import app.ui.control.MenuView;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Form;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.List;

public class RoomListLoader extends ForwardingDrawer {
    public RoomListLoader.RoomCallback callback;

    public RoomListLoader(SpeedRule.Speed min, SpeedRule.Speed max, SnapshotMap list) {
        // Asks the form context to build a worker for RoomListWorker.TYPE, whose factory chain
        // creates a LoadedRooms.
        this((RoomListLoader.RoomListWorker)Form.FormContext.build(RoomListLoader.RoomListWorker.TYPE), min, max, list);
    }

    public RoomListLoader(RoomListLoader.RoomListWorker worker, SpeedRule.Speed min, SpeedRule.Speed max, SnapshotMap list) {
        super(worker);
        // The listener is wired before loading. It reads the loader's callback only when a room is
        // picked, so setCallback may come after construction.
        worker.setRoomListener(new RoomLoadListener(this));
        this.getWrapper().load(min, max, list);
    }

    @Override
    public RoomListLoader.RoomListWorker getWrapper() {
        return (RoomListLoader.RoomListWorker)super.getWrapper();
    }

    public RoomListLoader setCallback(RoomCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Constructing the loader already loads the rooms; the callback is set next and the loader is
     * then attached to the component.
     */
    public static RoomListLoader open(RoomCallback callback, Component component, SpeedRule.Speed min, SpeedRule.Speed max, SnapshotMap list) {
        RoomListLoader loader = new RoomListLoader(min, max, list);
        loader.setCallback(callback);
        component.attach(loader);
        return loader;
    }

    public static RoomCallback callbackOf(RoomListLoader loader) {
        return loader.callback;
    }

    public static class LoadedRooms extends RoomListLoader.RoomListWorker {
        public RoomListener listener;
        public MenuView menu = new MenuView(this.getTheme().createStickyHelper());
        public List<RoomClient> rooms;

        public LoadedRooms(Form.FormContext context) {
            super(context);
            this.menu.setListener(new BackAction(this));
            // rooms stays index-aligned with the menu items, which BackAction relies on when it
            // maps a selected index to a client.
            this.rooms = new ArrayList<>(32);
        }

        @Override
        public void setRoomListener(RoomListener listener) {
            this.listener = listener;
        }

        @Override
        public void paint(Component component, int left, int right) {
            // No rooms shows a notice, and exactly one room is chosen at once without showing the
            // menu. That path calls listener without a null check, so setRoomListener must have
            // run first.
            if (this.rooms.size() == 0) {
                Notifications.show(PhoneNumberFacade.normalize("Noopengamesroomsfound[i18n]: No open game rooms found."));
            } else if (this.rooms.size() == 1) {
                this.listener.onRoomSelected(this.rooms.get(0));
            } else {
                component.attach(this.menu);
            }

        }

        @Override
        public void load(SpeedRule.Speed min, SpeedRule.Speed max, SnapshotMap list) {
            // Both lists are cleared together so that menu indices keep matching entries in rooms.
            this.menu.clear();
            this.rooms.clear();
            // A null map leaves both lists empty, so paint shows the no-rooms notice.
            if (list != null) {
                for(int i1 = 0; i1 < list.size(); ++i1) {
                    RoomData room = list.getAt(i1).getClient().getRoom();
                    // A room is listed only if its speed ranges overlap min to max and it is
                    // recent, locked, joinable and ready. For each match the name goes to the menu
                    // and the client to rooms, in the same order.
                    if (room.isInRange(min, max) && room.isRecent() && room.isLocked() && room.isJoinable() && room.isReady()) {
                        this.menu.addItem(PhoneNumberFacade.normalize(room.getName()));
                        this.rooms.add(list.getAt(i1).getClient());
                    }
                }
            }
        }

        public static RoomListener listenerOf(LoadedRooms loader) {
            return loader.listener;
        }

        public static List roomsOf(LoadedRooms loader) {
            return loader.rooms;
        }
    }

    public abstract static class RoomListWorker extends ForwardingDrawer.Base {
        public static final OptionType TYPE = new RoomListTypeHolder();

        public RoomListWorker(Form.FormContext context) {
            super(context);
        }

        public abstract void load(SpeedRule.Speed min, SpeedRule.Speed max, SnapshotMap list);

        public abstract void setRoomListener(RoomListWorker.RoomListener listener);

        public interface RoomListener {
            void onRoomSelected(RoomClient room);
        }
    }

    public abstract static class RoomListHolder implements Form.Factory {

        public final OptionType getType() {
            return RoomListWorker.TYPE;
        }
    }

    public interface RoomCallback {
        void onRoomChosen(RoomClient room);
    }
}
