package app.sync.bundle;

import app.bundle.download.DownloadItem;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.game.model.GameAddress;
import app.id.Identifiable;

/**
 * A bundle's header record; instances are compared by id() and ordered by getSnapshot() when
 * bundle listings are deduplicated.
 */
public interface Bundle2 extends Identifiable<GameAddress> {

    void setSound(Sound2 sound);

    Picture getPicture();

    String getName();

    DateFormatter getSnapshot();

    DownloadItem config();

    /** The bundle's pack: its download item (config), whose pack id the room row checks. */
    default DownloadItem getPack() {
        return config();
    }

    String getDescription();

    GameAddress id();
}
