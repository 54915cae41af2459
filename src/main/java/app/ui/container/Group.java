/*
 * Groups are panels that can be selected as one among several. GroupManager holds the added groups
 * in order, gives each one itself through setManager, and on selectChild selects exactly the
 * matching groups and deselects all the others.
 */
package app.ui.container;

import app.ui.view.Tracker;
import java.util.ArrayList;
import java.util.List;

public interface Group extends Panel {
    public static abstract class GroupWidget extends PanelWidget implements Group {
        public GroupWidget(final Tracker peer) {
            super(peer);
        }

        public Tracker getTrackerRenderer() {
            return (Tracker) super.getPanelRenderer();
        }
    }


    /**
     * Marks one of the added groups as selected and the others as not selected.
     */
    final class GroupManager {
        public List<Group> children;
        public GroupChangeListener listener;

        public GroupManager(final int capacity) {
            children = new ArrayList<>(capacity);
        }

        /**
         * The parameter shadows the field. The manager is set before the group is added, and
         * adding the same group twice keeps both entries.
         */
        public void addChild(Group children) {
            children.setManager(this);
            this.children.add(children);
        }

        /**
         * A match is found by identity. A group that was never added leaves every group deselected
         * and the listener is not called; a group added twice calls the listener once for each
         * entry.
         */
        public void selectChild(Group selectedGroup) {
            for (int i = 0; i < children.size(); i++) {
                final Group child = children.get(i);
                child.setGroupSelected(child == selectedGroup);
                if (child == selectedGroup) {
                    if (listener != null) {
                        listener.onChildSelected(selectedGroup);
                    }
                }
            }
        }

        public interface GroupChangeListener {
            void onChildSelected(Group selected_group);
        }
    }

    void setManager(GroupManager manager_default);

    void setGroupSelected(boolean selected);

}
