/*
 * Declares an abstract callback type for Scenario results that adds no members of its own.
 */
package app.bundle.load;

import app.brush.shape.Scenario;
import app.render.task.Callback;

public abstract class ImageLoadTask extends Callback<Scenario> {
}
