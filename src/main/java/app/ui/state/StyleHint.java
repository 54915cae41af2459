package app.ui.state;

/**
 * A named widget style that screens pass to BaseWidget.setRenderer (WidgetStyles.PRIMARY,
 * RenderStyles.DEFAULT, ...). Widgets keep it as a hint; nothing in the tree draws styles yet.
 */
public interface StyleHint {
}
