package app.ai.genome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.genetic.Chromosome;
import org.junit.Test;

public class EvolvedWeightsTest {

    @Test
    public void tunedWeightsComeFromTheEmbeddedChromosome() {
        Chromosome tuned = EvolvedWeights.TUNED.getChromosome();

        assertEquals(133, tuned.getLength());
        assertEquals(2, EvolvedWeights.TUNED.getGene1());
        // Gene 132 is the last one the embedded string holds.
        assertEquals(-8400, tuned.getGene(132));
    }

    @Test
    public void aChromosomeOfTheWrongShapeIsRejected() {
        Chromosome good = new Chromosome(133, -10000, 10000);
        EvolvedWeights weights = new EvolvedWeights(good);
        try {
            weights.setChromosome(new Chromosome(10, -10000, 10000));
            fail();
        } catch (RuntimeException expected) {
            assertSame(good, weights.getChromosome());
        }
        try {
            weights.setChromosome(new Chromosome(133, 0, 10000));
            fail();
        } catch (RuntimeException expected) {
            assertSame(good, weights.getChromosome());
        }
    }
}
