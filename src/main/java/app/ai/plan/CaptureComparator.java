/*
 * Orders pairs of a piece and an Object array by the integers in array slots 0 and 1, ascending.
 */
package app.ai.plan;

import app.civ.Element;
import app.id.Pair;

import java.util.Comparator;

public class CaptureComparator implements Comparator<Pair<Element, Object[]>> {
    public final PlanCapture capture;

    public CaptureComparator(final PlanCapture capture) {
        super();
        this.capture = capture;
    }

    @Override
    public int compare(final Pair<Element, Object[]> p1, final Pair<Element, Object[]> p2) {
        final int ca = (Integer) p1.getSecond()[0];
        final int cb = (Integer) p2.getSecond()[0];

        if (ca < cb) {
            return -1;
        } else if (ca > cb) {
            return 1;
        } else {
            final int ma = (Integer) p1.getSecond()[1];
            final int mb = (Integer) p2.getSecond()[1];

            if (ma < mb) {
                return -1;
            }

            return ma > mb ? 1 : 0;
        }
    }

}
