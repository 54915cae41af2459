/*
 * An empty class with no fields or methods.
 */
package app.net.stream;

public class ConnectionBase {
}
