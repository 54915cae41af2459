/*
 * A marker interface for Labelable text widgets that adds no members.
 */
package app.ui.menu2;

import app.ui.container.Labelable;

public interface TextElement extends Labelable {
}
