package app.genetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PopulationTest {

    @Test
    public void evolveKeepsTheTwoBestAndBreedsTheRestWithinBounds() {
        Chromosome[] start = new Chromosome[5];
        for (int i = 0; i < start.length; i++) {
            start[i] = new Chromosome(new int[]{i, i, i, i}, 0, 10);
        }
        Population population = new Population(start.clone());

        population.evolve(new int[]{1, 9, 3, 7, 2});

        assertSame(start[1], population.getChromosome(0));
        assertSame(start[3], population.getChromosome(1));
        for (int i = 2; i < population.getSize(); i++) {
            Chromosome child = population.getChromosome(i);
            assertEquals(4, child.getLength());
            for (int g = 0; g < child.getLength(); g++) {
                assertTrue(child.getGene(g) >= 0 && child.getGene(g) <= 10);
            }
        }
    }

    @Test
    public void evolveRejectsARatingPerChromosomeMismatch() {
        Population population = Population.create(3, new Chromosome(4, 0, 10));
        try {
            population.evolve(new int[]{1, 2});
            fail();
        } catch (RuntimeException expected) {
            assertEquals(3, population.getSize());
        }
    }

    @Test
    public void encodedChromosomeDecodesToAnEqualOne() {
        Chromosome chromosome = new Chromosome(new int[]{-5, 0, 7}, -10, 10);

        String text = Chromosome.encode(chromosome);

        assertEquals("-10:10|-5:0:7", text);
        assertEquals(chromosome, Chromosome.decode(" " + text + " "));
    }
}
