/*
 * Abstract titled base. It passes null, the width, the height and the title to PositionedWidget;
 * the one-argument constructor defaults to 380 by 280.
 */
package app.ui.dialog;

import app.ui.PositionedWidget;

/**
 * Titled dialog with a default size
 */
public abstract class SimpleDialog extends PositionedWidget {

  public SimpleDialog(final CharSequence title) {
    this(title, 380, 280);
  }

  public SimpleDialog(final CharSequence title, final int width, final int height) {
    super(null, width, height, title);
  }

}
