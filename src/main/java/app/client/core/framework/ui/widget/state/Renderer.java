package app.client.core.framework.ui.widget.state;

import app.ui.state.StyleHint;

/**
 * A button's style (ManageSubmissions' Approve ALL button is the primary one).
 */
public enum Renderer implements StyleHint {
    PRIMARY
}
