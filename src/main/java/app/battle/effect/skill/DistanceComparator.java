/*
 * Orders elements by how far their position's coordinate lies from a fixed hex coordinate, nearest
 * first; equal distances compare as 0, so Collections.sort keeps their existing order.
 */
package app.battle.effect.skill;

import app.civ.Element;
import game.map.hex.HexCoordinate;

import java.util.Comparator;

final class DistanceComparator implements Comparator<Element> {
    private final HexCoordinate system;

    DistanceComparator(HexCoordinate system) {
        this.system = system;
    }

    @Override
    public int compare(Element p1, Element p2) {
        final int d1 = p1.getPosition().getCoordinate().distanceTo(system);
        final int d2 = p2.getPosition().getCoordinate().distanceTo(system);
        return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
    }
}
