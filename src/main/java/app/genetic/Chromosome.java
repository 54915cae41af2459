/*
 * Holds a fixed-length array of integer genes bounded by an inclusive min/max range, plus the
 * genetic operations on it: random mutation, uniform crossover across several chromosomes, and a
 * text form that decode turns back into a chromosome. The constructor rejects any gene outside the
 * range. setGene clamps instead of rejecting, so mutation and crossover, which both write through
 * it, keep genes inside [min, max]. get() builds a copy with its own array, so callers can mutate
 * the copy without changing the source.
 */
package app.genetic;

import app.glyph.error.RuntimeWrapperException;
import app.math.MathUtils;
import app.refcount.ValueSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Chromosome implements ValueSource<Chromosome> {

    public final int min;

    public final int max;

    /**
     * Public array that the constructor stores as given, without copying, so writes to the
     * caller's array also change this chromosome.
     */
    public final int[] genes;

    public Chromosome(final int[] genes, final int min, final int max) {
        // Equal bounds are rejected too, so the range always holds at least two values.
        if (min >= max) {
            throw new RuntimeWrapperException("Min needs to be lesser than max.");
        }
        this.min = min;
        this.max = max;
        // An empty array passes this check and gives a chromosome of length zero.
        for (int i = 0; i < genes.length; i++) {
            if (genes[i] < min || genes[i] > max) {
                throw new RuntimeWrapperException("Gene not between min and max.");
            }
        }
        this.genes = genes;
    }

    public Chromosome(final int length, final int min, final int max) {
        this(new int[length], min, max);
    }

    public int getGene(final int index) {
        return this.genes[index];
    }

    public int getLength() {
        return this.genes.length;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Chromosome) {
            final Chromosome other = (Chromosome) obj;
            // Two chromosomes are equal only if bounds, length and every gene match; hashCode uses
            // the genes alone, which stays consistent because equal chromosomes always have equal
            // genes.
            if (this.min != other.min
                    || this.max != other.max
                    || this.genes.length != other.genes.length) {
                return false;
            }
            for (int i = 0; i < this.genes.length; i++) {
                if (this.genes[i] != other.genes[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.genes);
    }

    @Override
    public String toString() {
        return encode(this);
    }

    // Format: "min:max|gene:gene:..."
    public static String encode(final Chromosome chromosome) {
        // Capacity is a rough guess of ten characters per gene. For min 0, max 100 and genes {3,
        // 7} this builds "0:100|3:7".
        final StringBuilder rc = new StringBuilder(chromosome.getLength() * 10);
        final int min = chromosome.getMin();
        final int max = chromosome.getMax();
        rc.append(min);
        rc.append(':');
        rc.append(max);
        rc.append("|");
        for (int j = 0; j < chromosome.getLength(); j++) {
            if (j > 0) {
                rc.append(':');
            }
            rc.append(chromosome.getGene(j));
        }
        return rc.toString();
    }

    /**
     * Reverses encode: trims the input, reads min up to the first ':', reads max up to '|', then
     * splits the rest on ':'. At least one number must follow '|', because the final parseInt runs
     * on whatever remains. A malformed number throws NumberFormatException.
     */
    public static Chromosome decode(String coded) {
        coded = coded.trim();

        final int min = Integer.parseInt(coded.substring(0, coded.indexOf(':')));
        coded = coded.substring(coded.indexOf(':') + 1);

        final int max = Integer.parseInt(coded.substring(0, coded.indexOf('|')));
        coded = coded.substring(coded.indexOf('|') + 1);

        final List<Integer> intList = new ArrayList<>(coded.length() / 4);
        while (coded.indexOf(':') >= 0) {
            intList.add(Integer.parseInt(coded.substring(0, coded.indexOf(':'))));
            coded = coded.substring(coded.indexOf(':') + 1);
        }
        intList.add(Integer.parseInt(coded));

        final int[] genes = new int[intList.size()];
        for (int i = 0; i < intList.size(); i++) {
            genes[i] = intList.get(i);
        }

        // Going through the checking constructor means a string whose genes fall outside its own
        // min and max throws here.
        return new Chromosome(genes, min, max);
    }

    /**
     * Each step picks its index independently, so the same gene can be changed more than once in
     * one call.
     */
    public void mutate(final int count) {
        for (int i = 0; i < count; i++) {
            mutateRandomGene();
        }
    }

    public void mutateRandomGene() {
        final int gene = MathUtils.randomInt(this.genes.length);
        // The change is a random float from 0 up to one twentieth of the range, rounded to an int.
        // With min 0 and max 100 the upper end is 5.0, and setGene clamps the sum back to max.
        final int middle = MathUtils.roundToInt(MathUtils.randomFloatInRange(0.0F,
                ((float) this.max - this.min) / 20.0F));
        this.setGene(gene, this.getGene(gene) + middle);
    }

    // Values outside [min, max] are clamped to the nearest bound.
    public void setGene(final int index, int value) {
        // Clamping example: with min 0 and max 10, a value of 12 is stored as 10 and -3 is stored
        // as 0.
        if (value < this.min) {
            value = this.min;
        } else if (value > this.max) {
            value = this.max;
        }
        this.genes[index] = value;
    }

    /**
     * Uniform crossover: each position copies the gene at that index from a randomly chosen
     * argument. Bounds and length come from the first argument, so at least one must be passed and
     * each one needs at least that many genes. setGene clamps the copied genes into the first
     * argument's range.
     */
    public static Chromosome crossover(final Chromosome... chromosomes) {
        final int min = chromosomes[0].getMin();
        final int max = chromosomes[0].getMax();
        final int length = chromosomes[0].getLength();
        final Chromosome rc = new Chromosome(length, min, max);
        for (int i = 0; i < length; i++) {
            rc.setGene(i, chromosomes[MathUtils.randomInt(chromosomes.length)].getGene(i));
        }
        return rc;
    }

    @Override
    public Chromosome get() {
        // The copy gives the returned chromosome its own array, so mutating it leaves this one
        // unchanged.
        final int[] copy = new int[this.genes.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = this.genes[i];
        }
        return new Chromosome(copy, min, max);
    }

}
