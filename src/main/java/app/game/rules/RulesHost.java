package app.game.rules;

import app.brush.shape.WorldState;

/**
 * A host that animates the pieces of the map it shows, with its scenario resources.
 */
public interface RulesHost {

    WorldState getPieceMap();
}
