package app.layout;

import app.graphics.texture.Texture;

/** Holds a texture together with the take sound's asset path. */
public final class TakeSoundHolder {
    public final Texture state;
    /**
     * Keeps the given texture; the sound path below does not depend on it.
     */
    public TakeSoundHolder(Texture state) { this.state = state; }
    public Texture getState() { return state; }
    /**
     * The path is fixed and does not change with the texture.
     */
    public String getTakeSoundPath() { return "xui/gfx_take.mp3"; }
}
