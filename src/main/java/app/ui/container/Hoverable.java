/*
 * Marker interface adding nothing to Component.
 */
package app.ui.container;

public interface Hoverable extends Component {
}
