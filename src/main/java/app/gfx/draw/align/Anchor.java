package app.gfx.draw.align;

/**
 * Where LayoutFactory.align puts a widget in the room its slot gives it. CENTER is the only
 * anchor the callers use.
 */
public enum Anchor {
	CENTER
}
