/*
 * An identifiable value whose getPicture is narrowed to return a Picture.
 */
package app.sync.bundle;

import app.film.Picture;
import app.id.Identifiable;

public interface StatsResult extends Identifiable<Object> {

    @Override
    public Picture getPicture();

}
