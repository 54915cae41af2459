package app.ui.services;

import app.emoticon.FontFactory;
import app.mesh.Mesh;

/**
 * Shared drawing services: getMesh() is one plain solid mesh (FontFactory's solid fill) that
 * fills any region it is drawn into, as ProgressBarDrawable does for the pinned-post shade.
 */
public final class Services {

    private static final Services INSTANCE = new Services();

    private final Mesh mesh = FontFactory.getRoundedTexture();

    private Services() {
    }

    public static Services getInstance() {
        return INSTANCE;
    }

    public Mesh getMesh() {
        return mesh;
    }
}
