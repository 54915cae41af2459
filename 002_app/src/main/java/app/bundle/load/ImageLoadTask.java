package app.bundle.load;

import app.brush.shape.Scenario;
import app.render.task.Callback;

/**
 * Callback typed for scenarios; it adds nothing to the base callback.
 */
public class ImageLoadTask extends Callback<Scenario> {
}
