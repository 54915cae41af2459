package app.feature.capture;

import app.graphics.texture.Drawer;

/**
 * Both a clock and a drawer, so frames can be drawn and timed through one object.
 */
public interface Recordable extends Clock, Drawer{}
