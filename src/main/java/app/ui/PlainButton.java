/*
 * ButtonGroup2 subclass that adds no members of its own.
 */
package app.ui;

import app.ui.menu2.ButtonGroup2;

public class PlainButton extends ButtonGroup2
{
}
