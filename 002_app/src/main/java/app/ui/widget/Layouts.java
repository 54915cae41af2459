package app.ui.widget;

import app.ui.layouts.LayoutFactory;

/**
 * Another name the screens use for LayoutFactory; every builder is LayoutFactory's own.
 */
public class Layouts extends LayoutFactory {
}
