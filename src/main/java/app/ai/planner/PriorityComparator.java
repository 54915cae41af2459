/*
 * Comparator that puts elements whose link priority is below 50 before those at 50 or above, with
 * higher priority first inside each group. For example, priorities 10, 70, 40, 90 sort as 40, 10,
 * 90, 70.
 */
package app.ai.planner;

import app.civ.Element;

import java.util.Comparator;

/** Orders elements with a priority below 50 first, each group by descending priority. */
public final class PriorityComparator implements Comparator<Element> {

    public PriorityComparator() {
    }

    @Override
    public int compare(Element a, Element b) {
        int ap = a.getLink().getPriority();
        int bp = b.getLink().getPriority();
        if (ap < 50) {
            if (bp < 50) {
                if (ap > bp)
                    return -1;
                else if (ap < bp)
                    return 1;
                // Equal priorities in the same group compare as 0.
                return 0;
            } else
                return -1;
        } else if (bp < 50)
            return 1;
        else {
            if (ap > bp)
                return -1;
            else if (ap < bp)
                return 1;
            return 0;
        }
    }
}
