/*
 * Simulates a fixed pool of particles and draws one picture at each live particle. create builds
 * the effect and initParticles allocates the pool, which must happen before reset, clearParticles
 * or drawing. reset starts the effect and stamps the emission clock. Each draw of an active effect
 * runs update, which ages, moves and removes particles by the monotonic timer and emits new ones
 * through the spawner and mover, then draws them with the tint, scaler and blend mode. The first
 * aliveCount entries of particles are the live ones, and the nested interfaces are the pluggable
 * steps, with several implementations here.
 */
package anime.frame;

import app.nav.AppContext;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Drawer;
import app.film.Picture;
import app.color.ArgbColors;
import app.mesh.Mesh;
import app.math.MathUtils;
import app.geometry.floats.Vector3;
import java.util.ArrayList;
import java.util.List;

public final class ParticleEffect extends Mesh.MeshAdapter {
    /**
     * minTime and maxTime bound the emission window in milliseconds since reset; lifeStart and
     * lifeEnd bound a new particle's life in milliseconds; emissionRate is particles per second
     * once lifeMax is reached; rotation is in degrees; capacity is the pool size; lastTime and
     * emitTime are seconds; scratch collects the modifiers' sum for one particle.
     */
    public final Picture emitter; public ColorProvider tint; public final Scaler scaler; public final BlendMode texture; public final int rotation; public final int minTime; public final int maxTime; public final int lifeMax; public final int capacity; public final int emissionRate; public final int lifeStart; public final int lifeEnd; public final Spawner spawner; public final Mover mover; public final Modifier[] modifiers; public boolean active; public double lastTime; public double emitTime; public List<ParticleEffect.Particle> particles; public int aliveCount; public Vector3 scratch;

    /**
     * Leaves particles and scratch null; use create, or call initParticles before any other
     * method.
     */
    public ParticleEffect(Picture emitter, ColorProvider tint, Scaler scaler, BlendMode texture, int rotation, int minTime, int maxTime, int lifeMax, int capacity, int emissionRate, int lifeStart, int lifeEnd, Spawner spawner, Mover mover, Modifier[] modifiers) {
        this.emitter = emitter;
        this.tint = tint;
        this.scaler = scaler;
        this.texture = texture;
        this.rotation = rotation;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.lifeMax = lifeMax;
        this.capacity = capacity;
        this.emissionRate = emissionRate;
        this.lifeStart = lifeStart;
        this.lifeEnd = lifeEnd;
        this.spawner = spawner;
        this.mover = mover;
        this.modifiers = modifiers;
    }

    public static int getCapacity(ParticleEffect effect) {
        return effect.capacity;
    }

    public ColorProvider getTint() { return this.tint;
    }

    /**
     * Does nothing unless active. Zeroes every pooled particle, not only live ones, and makes the
     * effect inactive, so drawing stops until reset starts it again with a new emission clock.
     */
    public void clearParticles() {
        if (this.active) {
            for(int index = 0; index < this.particles.size(); ++index) {
                ParticleEffect.Particle particle = this.particles.get(index);
                Particle.getPosition(particle).set(0.0F, 0.0F, 0.0F);
                Particle.getVelocity(particle).set(0.0F, 0.0F, 0.0F);
                Particle.getForce(particle).set(0.0F, 0.0F, 0.0F);
                Particle.setLife(particle, 0);
            }

            this.aliveCount = 0;
            this.active = false;
            this.lastTime = 0.0D;
            this.emitTime = 0.0D;
        }

    }

    /**
     * Each particle gets its own vectors here once, so update reuses them without allocating.
     * Calling it again discards the pool and any live particles. With capacity 0 the pool is empty
     * and update never emits, since aliveCount < 0 is false.
     */
    public final void initParticles() {
        this.active = false;
        this.lastTime = 0.0D;
        this.emitTime = 0.0D;
        this.particles = new ArrayList(this.capacity);
        this.aliveCount = 0;

        for(int index = 0; index < this.capacity; ++index) {
            ParticleEffect.Particle particle = new ParticleEffect.Particle();
            Particle.setPosition(particle, new Vector3());
            Particle.setVelocity(particle, new Vector3());
            Particle.setForce(particle, new Vector3());
            Particle.setLife(particle, 0);
            this.particles.add(particle);
        }

        this.scratch = new Vector3();
    }

    /**
     * Starts only an inactive effect: lastTime and emitTime become now in seconds, so the minTime
     * to maxTime window is measured from here. The update that follows sees little or no elapsed
     * time, yet the lifeMax top-up can already emit if minTime is 0 or less.
     */
    public void reset() {
        if (!this.active) {
            this.active = true;
            this.lastTime = AppContext.getTimer().monotonicMillis() / 1000.0D;
            this.emitTime = this.lastTime;
            this.update();
        }

    }

    /**
     * Retain and release reach only the emitter picture.
     */
    @Override
    public void release() { this.emitter.release(); }

    @Override
    public void retain() {
        this.emitter.retain();
    }

    /**
     * The factory that returns a usable effect, since it calls initParticles; the effect stays
     * inactive until reset.
     */
    public static ParticleEffect create(Picture emitter, ColorProvider tint, Scaler scaler, BlendMode texture, int rotation, int minTime, int maxTime, int lifeMax, int capacity, int emissionRate, int lifeStart, int lifeEnd, Spawner spawner, Mover mover, Modifier[] modifiers) {
        ParticleEffect effect = new ParticleEffect(emitter, tint, scaler, texture, rotation, minTime, maxTime, lifeMax, capacity, emissionRate, lifeStart, lifeEnd, spawner, mover, modifiers);
        effect.initParticles();
        return effect;
    }

    /**
     * Times are seconds; delta drives integration and deltaMillis, its rounded milliseconds, ages
     * the particles. A 16.6 ms frame gives delta 0.0166 and deltaMillis 17.
     */
    public final void update() {
        double now = AppContext.getTimer().monotonicMillis() / 1000.0D;
        float delta = (float)(now - this.lastTime);
        int deltaMillis = MathUtils.roundToInt(1000.0F * delta);
        this.lastTime = now;

        int emitted = 0;
        int index;
        ParticleEffect.Particle particle;
        // Expired particles are swapped to the end of the alive range, so the index only advances for live ones.
		for(index = 0; index < this.aliveCount; ) {
			particle = this.particles.get(index);
			Particle.setLife(particle, Particle.getLife(particle) - deltaMillis);
			// A particle whose life drops to exactly 0 still moves this step and is removed on a
			// later update.
			if (Particle.getLife(particle) >= 0) {
				// Modifiers add into scratch, so it must start at zero for each particle.
				this.scratch.set(0.0F, 0.0F, 0.0F);

				for (int modifier = 0; modifier < this.modifiers.length; ++modifier) {
					this.modifiers[modifier].apply(this, particle, this.scratch);
				}
				
				// Force is kept per particle and grows by the modifiers' sum times delta; velocity
				// then grows by that force and position by the new velocity, in this order.
				Particle.getForce(particle).addScaled(this.scratch, delta);
				Particle.getVelocity(particle).addScaled(Particle.getForce(particle), delta);
				Particle.getPosition(particle).addScaled(Particle.getVelocity(particle), delta);
				++index;
				continue;
			}

	        // Spawners and movers write only position and velocity, so zeroing force here keeps a
	        // reused slot from carrying old force into its next life.
	        Particle.getPosition(particle).set(0.0F, 0.0F, 0.0F);
	        Particle.getVelocity(particle).set(0.0F, 0.0F, 0.0F);
	        Particle.getForce(particle).set(0.0F, 0.0F, 0.0F);
	        Particle.setLife(particle, 0);
	        // With aliveCount 5 and index 1 expired, slot 4 moves to 1, the dead particle goes to
	        // slot 4, aliveCount becomes 4 and index 1 is checked again.
	        List<ParticleEffect.Particle> particles = this.particles;
	        particles.set(index, particles.get(this.aliveCount - 1));
	        this.particles.set(this.aliveCount - 1, particle);
	        --this.aliveCount;
		}

        // Emission runs only while the time since reset lies in [minTime, maxTime) and a free slot
        // remains.
        int elapsedMillis = (int)((now - this.emitTime) * 1000.0D);
        if (elapsedMillis >= this.minTime && elapsedMillis < this.maxTime && this.aliveCount < this.particles.size()) {
			// Below lifeMax the pool is topped up to lifeMax at once, whatever the rate; at or
			// above it ceil(delta * emissionRate) are added, capped at capacity. With capacity
			// 100, lifeMax 20, rate 50 and delta 0.1: alive 5 gives 15, alive 20 gives 5, alive 98
			// gives 2.
			int count = MathUtils.ceilToInt(delta * (float) this.emissionRate);
			int alive = this.aliveCount;
			int total = alive + count;
			int limit = this.lifeMax;
			if (total >= limit) {
				limit = this.capacity;
				if (total > limit) {
					count = limit - alive;
				}
			} else {
				count = limit - alive;
			}

			for (; emitted < count; ++emitted) {
				// New particles take the slots just after the live range; the spawner and mover
				// write straight into the particle's own position and velocity vectors.
				particle = this.particles.get(this.aliveCount + emitted);
				this.spawner.spawn(this, particle, Particle.getPosition(particle));
				this.mover.move(this, particle, Particle.getVelocity(particle));
				int start = this.lifeStart;
				int end = this.lifeEnd;
				// Equal bounds give every particle lifeStart milliseconds; otherwise a random
				// amount bounded by lifeEnd - lifeStart is added.
				if (start != end) {
					Particle.setLife(particle, start + MathUtils.randomInt(end - start));
				} else {
					Particle.setLife(particle, start);
				}
			}

			// Particles emitted here are first aged and moved by the next update.
			this.aliveCount += count;
        }
    }

    /**
     * The simulation advances only while the effect is active and being drawn; time goes to the
     * emitter picture, while motion follows the monotonic timer.
     */
    @Override
    public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long time) {
        if (this.active) {
            this.update();
            // The particle origin sits half the region's size left of and above x, y.
            int originX = x - width / 2;
            int originY = y - height / 2;
            drawer.setBlendMode(this.texture);

            for(int index = 0; index < this.aliveCount; ++index) {
                ParticleEffect.Particle particle = this.particles.get(index);
                float particleX = particle.getX();
                float particleY = particle.getY();
                float particleZ = particle.getZ();
                // Color and scale are set and undone for each particle, so neither carries over to
                // the next one.
                drawer.pushColor(this.tint.getColor(this, particle));
                float scaleX = this.scaler.scaleX(this, particle);
                float scaleY = this.scaler.scaleY(this, particle);
                drawer.scale(scaleX, scaleY);
                // Taking off half the picture size (integer halves) centres it on the particle.
                float drawX = originX - this.emitter.getWidth() / 2 + particleX;
                // rotation tilts y and z onto screen y: 0 degrees uses y only, 90 uses z only, 45
                // mixes both by about 0.707 each. x is never rotated.
                float drawY = originY - this.emitter.getHeight() / 2 + MathUtils.cos((float)this.rotation * 6.2831855F / 360.0F) * particleY + MathUtils.sin((float)this.rotation * 6.2831855F / 360.0F) * particleZ;
                // The coordinates are divided by the same scale given to drawer.scale; with
                // UnitScaler they pass through unchanged.
                this.emitter.drawWithFlags(drawer, MathUtils.roundToInt(drawX / scaleX), MathUtils.roundToInt(drawY / scaleY), time);
                drawer.resetScale();
                drawer.popColor();
            }

            drawer.resetBlendMode();
        }

    }

    /**
     * Like the group, the effect reports zero for every size query.
     */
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

    /**
     * Adds the same vector every step; since update accumulates it into the particle's persistent
     * force, that force grows by this vector per second of life.
     */
    public static final class ConstantForceModifier implements Modifier {
        public Vector3 force;

        public static ParticleEffect.ConstantForceModifier create(int x, int y, int z) {
            return create(new Vector3(x, y, z));
        }

        /**
         * The given vector is kept as is, so later changes to it alter this modifier's force.
         */
        public static ParticleEffect.ConstantForceModifier create(Vector3 force) {
            ParticleEffect.ConstantForceModifier modifier = new ParticleEffect.ConstantForceModifier();
            modifier.force = force;
            return modifier;
        }

        @Override
        public void apply(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            target.addVector(this.force);
        }
    }

    public static final class AttractorModifier implements Modifier {
        public Vector3 center;
        public int strength;
        public Vector3 tmp;

        public static ParticleEffect.AttractorModifier create(int x, int y, int z, int strength) {
            return create(new Vector3(x, y, z), strength);
        }

        public static ParticleEffect.AttractorModifier create(Vector3 center, int strength) {
            ParticleEffect.AttractorModifier modifier = new ParticleEffect.AttractorModifier();
            modifier.center = center;
            modifier.strength = strength;
            modifier.tmp = new Vector3();
            return modifier;
        }

        @Override
        public void apply(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            // tmp is the offset from the center: a particle at (3, 4, 0), center at the origin and
            // strength 10 give distance 5 and add (-6, -8, 0). A negative strength pushes away
            // instead.
            this.tmp.set(particle.getX(), particle.getY(), particle.getZ());
            this.tmp.addScaled(this.center, -1.0F);
            float distance = this.tmp.length();
            // Pulls the particle toward the center with a fixed magnitude equal to strength. A
            // particle exactly at the center has no direction and gets no pull.
            if (distance > 0.0F) {
                target.addScaled(this.tmp, (float)(-this.strength) / distance);
            }
        }
    }

    /**
     * Gives each new particle a velocity of length radius in the x-y plane, turning by a full turn
     * divided by capacity between spawns, so with capacity 8 successive particles leave 45 degrees
     * apart. The angle lives in this instance and is never wrapped.
     */
    public static final class OrbitMover implements Mover {
        public int radius;
        public float angle;

        public static ParticleEffect.OrbitMover create(int radius) {
            ParticleEffect.OrbitMover mover = new ParticleEffect.OrbitMover();
            mover.radius = radius;
            mover.angle = 0.0F;
            return mover;
        }

        @Override
        public void move(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            // At angle 0 the velocity is (0, radius, 0).
            target.set(MathUtils.sin(this.angle) * (float)this.radius, MathUtils.cos(this.angle) * (float)this.radius, 0.0F);
            this.angle += 6.2831855F / (float)getCapacity(effect);
        }
    }

    /**
     * Each axis of the start velocity is base plus randomFloat() times range, drawn separately per
     * axis.
     */
    public static final class RandomMover implements Mover {
        public Vector3 base;
        public Vector3 range;

        public static ParticleEffect.RandomMover create(int baseX, int baseY, int baseZ, int rangeX, int rangeY, int rangeZ) {
            ParticleEffect.RandomMover mover = new ParticleEffect.RandomMover();
            mover.base = new Vector3(baseX, baseY, baseZ);
            mover.range = new Vector3(rangeX, rangeY, rangeZ);
            return mover;
        }

        @Override
        public void move(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            target.set(this.base.getX() + MathUtils.randomFloat() * this.range.getX(), this.base.getY() + MathUtils.randomFloat() * this.range.getY(), this.base.getZ() + MathUtils.randomFloat() * this.range.getZ());
        }
    }

    /**
     * Places particles on the ellipse inscribed in the rectangle x, y, width, height, centred at x
     * + width/2, y + height/2 with z 0; halves use integer division, so width 5 gives radius 2.
     */
    public static final class AreaSpawner implements Spawner {
        public int x; public int y; public int width; public int height; public boolean filled;

        public static ParticleEffect.AreaSpawner create(int x, int y, int width, int height) {
            return create(x, y, width, height, true);
        }

        public static ParticleEffect.AreaSpawner create(int x, int y, int width, int height, boolean filled) {
            ParticleEffect.AreaSpawner spawner = new ParticleEffect.AreaSpawner();
            spawner.x = x;
            spawner.y = y;
            spawner.width = width;
            spawner.height = height;
            spawner.filled = filled;
            return spawner;
        }

        @Override
        public void spawn(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            // Filled picks a random angle and a random fraction of the radius; the outline case
            // puts particles on the ellipse edge. With x 0, width 10, angle 0 and fraction 1, x is
            // 5 and y is y + height for an even height.
            if (this.filled) {
                float angle = MathUtils.randomFloat() * 6.2831855F;
                float distance = MathUtils.randomFloat();
                target.set((float)this.x + (float)(this.width / 2) * (1.0F + distance * MathUtils.sin(angle)), (float)this.y + (float)(this.height / 2) * (1.0F + distance * MathUtils.cos(angle)), 0.0F);
            } else {
                float angle = MathUtils.randomFloat() * 6.2831855F;
                target.set((float)this.x + (float)(this.width / 2) * (1.0F + MathUtils.sin(angle)), (float)this.y + (float)(this.height / 2) * (1.0F + MathUtils.cos(angle)), 0.0F);
            }

        }
    }

    /**
     * Every particle starts at this one position; create() uses the origin.
     */
    public static final class PointSpawner implements Spawner {
        public Vector3 position;

        public static ParticleEffect.PointSpawner create() { return create(0, 0, 0);
        }

        public static ParticleEffect.PointSpawner create(int x, int y, int z) {
            return create(new Vector3(x, y, z));
        }

        public static ParticleEffect.PointSpawner create(Vector3 position) {
            ParticleEffect.PointSpawner spawner = new ParticleEffect.PointSpawner();
            spawner.position = position;
            return spawner;
        }

        @Override
        public void spawn(ParticleEffect effect, ParticleEffect.Particle particle, Vector3 target) {
            target.setVector(this.position);
        }
    }

    /**
     * While more than lifeSpan milliseconds of life remain the color is colorA; in the last
     * lifeSpan it is blended from colorB and colorA by ArgbColors.interpolate with life / lifeSpan
     * as the fraction, e.g. 0.5 at life 250 with lifeSpan 500.
     */
    public static final class ColorInterpolator implements ColorProvider {
        public int colorB; public int colorA; public int lifeSpan;

        public static ParticleEffect.ColorInterpolator create(int colorA, int colorB, int lifeSpan) {
            ParticleEffect.ColorInterpolator interpolator = new ParticleEffect.ColorInterpolator();
            interpolator.colorA = colorA;
            interpolator.colorB = colorB;
            interpolator.lifeSpan = lifeSpan;
            return interpolator;
        }

        /**
         * The color is worked out on each draw, so a setter changes every live particle from the
         * next draw on.
         */
        public void setColorB(int colorB) {
            this.colorB = colorB;
        }

        public void setColorA(int colorA) {
            this.colorA = colorA;
        }

        @Override
        public int getColor(ParticleEffect effect, ParticleEffect.Particle particle) {
            return particle.getLife() > this.lifeSpan ? this.colorA : ArgbColors.interpolate((float)particle.getLife() / (float)this.lifeSpan, this.colorB, this.colorA);
        }
    }

    /**
     * Scale 1 keeps pictures at their own size and leaves positions undivided.
     */
    public static final class UnitScaler implements Scaler {
        public static ParticleEffect.UnitScaler create() { return new ParticleEffect.UnitScaler(); }
        @Override
        public float scaleY(ParticleEffect effect, ParticleEffect.Particle particle) {
            return 1.0F;
        }

        @Override
        public float scaleX(ParticleEffect effect, ParticleEffect.Particle particle) {
            return 1.0F;
        }
    }

    /**
     * One pooled particle: position, velocity and force vectors owned by the pool, and life in
     * milliseconds left.
     */
    public static final class Particle {
        public Vector3 position;
        public Vector3 velocity;
        public Vector3 force;
        public int life;

        public float getZ() { return this.position.getZ();
        }
        public float getX() {
            return this.position.getX();
        }
        public float getY() {
            return this.position.getY();
        }
        public int getLife() {
            return this.life;
        }
        public static Vector3 getPosition(ParticleEffect.Particle particle) { return particle.position; }
        public static Vector3 getVelocity(ParticleEffect.Particle particle) { return particle.velocity; }
        public static Vector3 getForce(ParticleEffect.Particle particle) { return particle.force; }
        public static int getLife(ParticleEffect.Particle particle) { return particle.life; }
        public static Vector3 setPosition(ParticleEffect.Particle particle, Vector3 position) {
            particle.position = position;
            return position;
        }
        public static Vector3 setVelocity(ParticleEffect.Particle particle, Vector3 velocity) {
            particle.velocity = velocity;
            return velocity;
        }
        public static Vector3 setForce(ParticleEffect.Particle particle, Vector3 force) {
            particle.force = force;
            return force;
        }
        public static int setLife(ParticleEffect.Particle particle, int life) {
            particle.life = life;
            return life;
        }
    }

    /**
     * Called for each live particle on each update; implementations add into target, the shared
     * scratch sum, since setting it would drop earlier modifiers' parts.
     */
    public interface Modifier {
        void apply(ParticleEffect particleEffect, Particle particle, Vector3 target) ;
    }

    /**
     * Writes the start position into target, the particle's own position vector.
     */
    public interface Spawner {
        void spawn(ParticleEffect particleEffect, Particle particle, Vector3 target);
    }

    /**
     * Writes the start velocity into target, the particle's own velocity vector.
     */
    public interface Mover {
        void move(ParticleEffect particleEffect, Particle particle, Vector3 target);
    }

    /**
     * Gives the color pushed on the drawer for the particle on each draw.
     */
    public interface ColorProvider {
        int getColor(ParticleEffect particleEffect, Particle particle);
    }

    /**
     * Horizontal and vertical scale given to the drawer per particle; drawing also divides the
     * position by them.
     */
    public interface Scaler {
        float scaleX(ParticleEffect particleEffect, Particle particle);

        float scaleY(ParticleEffect particleEffect, Particle particle);
    }
}
