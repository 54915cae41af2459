package animation;

// an animation group is a container for other animations, but is still not meant to play directly.
public abstract class AnimationGroup extends Animation.AbstractAnimation {
    /**
     * The caller's varargs array is kept as given; the group must hold at least one entry, since
     * children index into it unchecked.
     */
    public final Animation[] animations;

    public AnimationGroup(Animation... animations) {
        this.animations = animations;
    }
}
