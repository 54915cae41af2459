/*
 * Runs a simple elitist genetic algorithm over an array of chromosomes. create seeds the array
 * with a base chromosome and mutated copies of it. evolve takes one fitness score per slot, in the
 * same index order, keeps the two best at slots 0 and 1, and refills every other slot with a
 * mutated crossover of those two.
 */
package app.genetic;

import app.glyph.error.RuntimeWrapperException;

public class Population {

    public final Chromosome[] chromosomes;

    public Population(final Chromosome[] chromosomes) {
        // The caller's array is used directly, and evolve and setChromosome write into it.
        this.chromosomes = chromosomes;
    }

    public static Population create(final int populationSize, final Chromosome base) {
        final Chromosome[] population = new Chromosome[populationSize];
        // Slot 0 holds the base object itself, not a copy, so populationSize must be at least 1.
        population[0] = base;
        for (int i = 1; i < populationSize; i++) {
            final Chromosome chromosome = base.get();
            // About 9% of the genes change, at least one: length 50 gives 450 / 100 = 4 mutations.
            int changes = chromosome.getLength() * 9 / 100;
            if (changes == 0) {
                changes = 1;
            }
            chromosome.mutate(changes);
            population[i] = chromosome;
        }
        return new Population(population);
    }

    public void setChromosome(final int index, final Chromosome chromosome) {
        this.chromosomes[index] = chromosome;
    }

    public Chromosome getChromosome(final int index) {
        return this.chromosomes[index];
    }

    public int getSize() {
        return this.chromosomes.length;
    }

    public void evolve(final int[] rate) {
        if (rate.length != this.chromosomes.length)
            throw new RuntimeWrapperException("Fitness and chromosomes count do not match.");
        Chromosome parent0 = null;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < this.chromosomes.length; i++) {
            // Using >= means a tie goes to the highest index. Integer.MIN_VALUE as the start lets
            // any score win.
            if (rate[i] >= max) {
                max = rate[i];
                parent0 = chromosomes[i];
            }
        }
        Chromosome parent1 = null;
        max = Integer.MIN_VALUE;
        for (int i = 0; i < this.chromosomes.length; i++) {
            // The check is by identity, so a different object with equal genes can still be picked
            // as the second parent. There must be at least two chromosomes, because slot 1 is
            // written below.
            if (parent0 != this.chromosomes[i] && rate[i] >= max) {
                max = rate[i];
                parent1 = chromosomes[i];
            }
        }
        this.chromosomes[0] = parent0;
        this.chromosomes[1] = parent1;
        for (int i = 2; i < this.chromosomes.length; i++) {
            this.chromosomes[i] = Chromosome.crossover(parent0, parent1);
            // Children get fewer changes than in create, about 3%: length 50 gives 150 / 100 = 1
            // mutation.
            int changes = this.chromosomes[i].getLength() * 3 / 100;
            if (changes == 0) {
                changes = 1;
            }
            this.chromosomes[i].mutate(changes);
        }
    }

}
