package app.client.core.framework.platform.keyboard;

/**
 * The kind of text a single-line field takes, as a hint for the platform keyboard.
 */
public enum InputType {
    URL
}
