package app.suite.core.ui.kit.style.frame;

/**
 * The look of a Frame. Its callers set no values on it yet, so it holds none.
 */
public class FrameStyle {
}
