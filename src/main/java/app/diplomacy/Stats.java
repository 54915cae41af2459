package app.diplomacy;

import app.loader2.AbstractSerializer;

/**
 * Mutable container for stat modifiers used by units for computation.
 *
 * <p>All numeric fields are stored internally as {@code short} but exposed as {@code int}. Serializable via {@link #serializer}.</p>
 */
@Deprecated
public final class Stats
{
    /**
     * Serializer for {@link Stats}.
     */
    public static final AbstractSerializer<Stats> serializer = new StatsSerializer();

    /**
     * Attack value.
     */
    private short attack;

    /**
     * Defense value.
     */
    private short defense;

    /**
     * Speed value.
     */
    private short speed;

    /**
     * Accuracy value.
     */
    private short accuracy;

    /**
     * Evasion value.
     */
    private short evasion;

    /**
     * Creates a {@code Stats} with all values zero.
     */
    public Stats() {
    }

    /**
     * Returns the attack value.
     * @return the attack value
     */
    public int getAttack() {
        return attack;
    }

    /**
     * Returns the defense value.
     * @return the defense value
     */
    public int getDefense() {
        return defense;
    }

    /**
     * Returns the speed value.
     * @return the speed value
     */
    public int getSpeed() {
        return speed;
    }

    /**
     * Returns the accuracy value.
     * @return the accuracy value
     */
    public int getAccuracy() {
        return accuracy;
    }

    /**
     * Returns the evasion value.
     * @return the evasion value
     */
    public int getEvasion() {
        return evasion;
    }

    /**
     * Create a new {@code Stats} instance with the provided values.
     *
     */
    public static Stats of(int attack, int defense, int speed, int accuracy, int evasion)
    {
        Stats result = new Stats();

        // Each value is cut down to 16 bits; for example 40000 is stored as -25536.
        result.attack = (short)attack;
        result.defense = (short)defense;
        result.speed = (short)speed;
        result.accuracy = (short)accuracy;
        result.evasion = (short)evasion;

        return result;
    }

    /**
     * Adds the supplied values to this instance.
     *
     * <p><b>Note:</b> Internal fields are {@code short} and may overflow; this method does not clamp results.</p>
     */
    public void add(final Stats stats)
    {
        // The sums are worked out in int and then cut to short by the setters, so they wrap around
        // instead of stopping at a limit; for example 32767 + 1 becomes -32768.
        setAttack(attack + stats.attack);
        setDefense(defense + stats.defense);
        setSpeed(speed + stats.speed);
        setAccuracy(accuracy + stats.accuracy);
        setEvasion(evasion + stats.evasion);
    }

    /**
     * Subtracts the supplied values from this instance.
     *
     */
    public void subtract(final Stats stats)
    {
        // Wraps the same way on underflow; -32768 - 1 becomes 32767.
        setAttack(attack - stats.attack);
        setDefense(defense - stats.defense);
        setSpeed(speed - stats.speed);
        setAccuracy(accuracy - stats.accuracy);
        setEvasion(evasion - stats.evasion);
    }

    /**
     * Returns {@code true} if any stat value is non-zero.
     */
    public boolean hasAny() {
        return attack != 0 || defense != 0 || speed != 0 || accuracy != 0 || evasion != 0;
    }

    /**
     * Returns a Stats representing zero for all stats.
     */
    public static Stats zero()
    {
        return of(0, 0, 0, 0, 0);
    }

    public static Stats copyOf(Stats other)
    {
        // The copy is built as zero plus other, which gives the same values without touching the
        // source object.
        Stats result = zero();
        result.add(other);
        return result;
    }

    public final void setAttack(int attack) {
        this.attack = (short)attack;
    }

    public final void setDefense(int defense) {
        this.defense = (short)defense;
    }

    public final void setSpeed(int speed) {
        this.speed = (short)speed;
    }

    public final void setAccuracy(int accuracy) {
        this.accuracy = (short)accuracy;
    }

    public final void setEvasion(int evasion) {
        this.evasion = (short)evasion;
    }
}
