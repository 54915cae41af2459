package app.game.rules;

import app.brush.shape.WorldState;
import app.civ.Element;
import app.diplomacy.ActorRegion;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.game.save.World;
import game.map.hex.HexCoordinate;

/**
 * A host of the map views: the world and member it shows, the scenario resources it draws with
 * and the rules that tell which tiles and elements the member may see.
 */
public interface TileRules extends RulesHost {

    World getOwner();

    Unit getMember();

    WorldState getTileRules();

    MoveRules getMoveRules();

    default WorldState getAnimator() {
        return getTileRules();
    }

    // The scenario's kinds, under TileRenderer's name.
    default WorldState getRegistry() {
        return getTileRules();
    }

    @Override
    default WorldState getPieceMap() {
        return getTileRules();
    }

    /**
     * What the map shows: tiles entered are revealed, tiles stopped at are in view, tiles crossed
     * are the member's own, elements moved are seen.
     */
    interface MoveRules {

        boolean canEnter(int x, int y);

        boolean canStop(int x, int y);

        boolean canCross(int x, int y);

        boolean canMove(Element element);

        boolean isAccessible(Tile tile);

        default boolean canEnter(HexCoordinate coordinate) {
            return canEnter(coordinate.getX(), coordinate.getY());
        }

        default boolean canStop(HexCoordinate coordinate) {
            return canStop(coordinate.getX(), coordinate.getY());
        }
    }

    /**
     * Shows everything, for hosts without a member.
     */
    final class AllowAllRules implements MoveRules {

        @Override
        public boolean canEnter(int x, int y) {
            return true;
        }

        @Override
        public boolean canStop(int x, int y) {
            return true;
        }

        @Override
        public boolean canCross(int x, int y) {
            return true;
        }

        @Override
        public boolean canMove(Element element) {
            return true;
        }

        @Override
        public boolean isAccessible(Tile tile) {
            return true;
        }
    }

    /**
     * Shows what the host's member knows: its region's revealed and visible tiles and the
     * elements it sees. The member is looked up at each call, so a change of member is followed;
     * while the host has none (an online game watched before a nation is joined), all shows.
     */
    final class PlayerRules implements MoveRules {

        public final TileRules host;

        public PlayerRules(TileRules host) {
            this.host = host;
        }

        public ActorRegion region() {
            return host.getMember().getStance();
        }

        @Override
        public boolean canEnter(int x, int y) {
            return host.getMember() == null || region().isRevealedAt(x, y);
        }

        @Override
        public boolean canStop(int x, int y) {
            return host.getMember() == null || region().isVisibleAt(x, y);
        }

        @Override
        public boolean canCross(int x, int y) {
            Tile tile = host.getOwner().getBoard().getTile(x, y);
            return tile != null && tile.getOwner() == host.getMember();
        }

        @Override
        public boolean canMove(Element element) {
            return host.getMember() == null || region().isElementVisible(element);
        }

        @Override
        public boolean isAccessible(Tile tile) {
            return tile != null && (host.getMember() == null || region().isVisibleAt(tile.getPosition()));
        }
    }
}
