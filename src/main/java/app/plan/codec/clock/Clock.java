/*
 * Per-unit record used by Plan that holds a level, a move count, a score, a bias and five
 * timestamps. Long.MIN_VALUE marks a timestamp as unset, and each has method tests for that value.
 */
package app.plan.codec.clock;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class Clock {

    public static final AbstractSerializer<Clock> CODEC = new ClockCodec();
    public int level, moves, score;
    public byte bias;
    public long baseTime, startTime, endTime, lastTime, pauseTime;

    public Clock() {
        super();
    }

    /**
     * Starts every timestamp unset. A Clock from the bare constructor instead holds 0 in each,
     * which counts as set.
     */
    public static Clock create() {
        Clock result = new Clock();

        result.level = 0;
        result.bias = 0;
        result.baseTime = Long.MIN_VALUE;
        result.startTime = Long.MIN_VALUE;
        result.endTime = Long.MIN_VALUE;
        result.lastTime = Long.MIN_VALUE;
        result.pauseTime = Long.MIN_VALUE;
        result.moves = 0;
        result.score = 0;

        return result;
    }

    public boolean hasBaseTime() {
        return baseTime != Long.MIN_VALUE;
    }

    public boolean hasStartTime() {
        return startTime != Long.MIN_VALUE;
    }

    public boolean hasEndTime() {
        return endTime != Long.MIN_VALUE;
    }

    public boolean hasLastTime() {
        return lastTime != Long.MIN_VALUE;
    }

    public boolean hasPauseTime() {
        return pauseTime != Long.MIN_VALUE;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int v) {
        // Values below 1 become 1, though create and the codec can leave level at 0.
        level = v < 1 ? 1 : v;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long v) {
        endTime = v;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long v) {
        lastTime = v;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long v) {
        baseTime = v;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long v) {
        pauseTime = v;
    }

    public void setStartTime(long v) {
        startTime = v;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int v) {
        score = v;
    }

    public int getMoves() {
        return moves;
    }

    public void setMoves(int v) {
        moves = v;
    }

    public int getBias() {
        return (int) bias;
    }

    public void setBias(int bias) {
        // The value is clamped to -100..100 before narrowing, so it fits a byte without wrapping:
        // 250 is stored as 100 and -300 as -100. getBias widens it back with its sign.
        this.bias = (byte) MathUtils.clamp(bias, -100, 100);
    }
}
