/*
 * A TextView subclass that adds no state or behaviour of its own.
 */
package app.ui;

import app.game.menu.TextView;

public class EmptyHolder extends TextView {}
