/*
 * Groups particle effects into one mesh so they are started, cleared, retained, released and drawn
 * as a unit, with each call passed on to every effect in list order. The group reports zero for
 * all four size queries, as each ParticleEffect does.
 */
package anime.frame;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import java.util.ArrayList;
import java.util.List;

public final class EffectGroup extends Mesh.MeshAdapter {
    /**
     * The loops read the list size on every call, so effects added after creation take part in all
     * later forwarded calls.
     */
    public final List<ParticleEffect> effects;

    public EffectGroup(int capacity) {
        this.effects = new ArrayList(capacity);
    }

    public static EffectGroup create(ParticleEffect... effects) {
        EffectGroup group;
        ParticleEffect[] source = effects;
        int count = effects.length;
        // Room for at least 4 effects: 2 arguments still allocate 4, while 6 allocate 6.
        group = effects.length >= 4 ? new EffectGroup(count) : new EffectGroup(4);

        for(int index = 0; index < source.length; ++index) {
            ParticleEffect effect = source[index];
            group.effects.add(effect);
        }

        return group;
    }

    public void clearParticles() {
        for(int index = 0; index < this.effects.size(); ++index) {
            this.effects.get(index).clearParticles();
        }

    }

    public void reset() {
        for(int index = 0; index < this.effects.size(); ++index) {
            this.effects.get(index).reset();
        }

    }

    @Override
    public void release() {
        for(int index = 0; index < this.effects.size(); ++index) {
            this.effects.get(index).release();
        }

    }
    @Override
    public void retain() {
        for(int index = 0; index < this.effects.size(); ++index) {
            this.effects.get(index).retain();
        }

    }

    /**
     * Every effect gets the same region and time and is drawn in turn, later entries after earlier
     * ones.
     */
    @Override
    public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long time) {
        for(int index = 0; index < this.effects.size(); ++index) {
            this.effects.get(index).drawRegionWithFlags(drawer, x, y, width, height, time);
        }

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getCoordinate(int height) {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getSpan(int width) {
        return 0;
    }
}
