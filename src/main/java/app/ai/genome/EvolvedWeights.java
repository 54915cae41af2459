/*
 * Holds 133 integer genes in a chromosome bounded to -10000..10000 and turns them into evaluation
 * weights through per-gene accessors. Each accessor returns its gene either raw or rescaled. Two
 * shared instances are built once in the static initializer. DEFAULTS has every index set by hand.
 * TUNED takes its genes from a parsed encoded chromosome, with any index past that chromosome's
 * length taken from DEFAULTS. setChromosome checks length and bounds but accepts null, and an
 * instance left without a chromosome fails in every accessor with a NullPointerException.
 */
package app.ai.genome;

import app.glyph.error.RuntimeWrapperException;
import app.genetic.Chromosome;

/**
 * Evaluation weights expressed as individual chromosome genes.
 *
 * @see Chromosome
 */
public class EvolvedWeights {

    /**
     * Static field initializers and static blocks run in text order, so this instance exists
     * before the block below fills its genes and before TUNED's merge reads from it.
     */
    public static final EvolvedWeights DEFAULTS = new EvolvedWeights();

    /**
     * Blank final that the static block assigns exactly once, after DEFAULTS is complete.
     */
    public static final EvolvedWeights TUNED;

    static {

        // Assigned straight to the public field rather than through setChromosome, so the length
        // and bounds checks do not run here; the arguments match what those checks demand anyway.
        DEFAULTS.chromosome = new Chromosome(133, -10000, 10000);

        // Every index from 0 to 132 is set exactly once in the calls that follow, though not in
        // numeric order; because no index repeats, reordering these calls would not change the
        // result.
        DEFAULTS.chromosome.setGene(0, 0);
        DEFAULTS.chromosome.setGene(1, 100);
        DEFAULTS.chromosome.setGene(2, -100);
        DEFAULTS.chromosome.setGene(3, 50);
        DEFAULTS.chromosome.setGene(4, 0);
        DEFAULTS.chromosome.setGene(5, 50);
        DEFAULTS.chromosome.setGene(6, 100);
        DEFAULTS.chromosome.setGene(7, -150);
        DEFAULTS.chromosome.setGene(8, -50);

        // Read through getGene9 and getGene10, which divide by 50: -2000 becomes -40 and -4000
        // becomes -80.
        DEFAULTS.chromosome.setGene(9, -2_000);
        DEFAULTS.chromosome.setGene(10, -4_000);
        DEFAULTS.chromosome.setGene(11, 2_500);
        DEFAULTS.chromosome.setGene(12, 1_000);

        DEFAULTS.chromosome.setGene(45, -500);

        DEFAULTS.chromosome.setGene(122, 250);
        DEFAULTS.chromosome.setGene(123, -250);
        DEFAULTS.chromosome.setGene(124, 250);
        DEFAULTS.chromosome.setGene(125, 250);

        DEFAULTS.chromosome.setGene(13, 1_250);
        DEFAULTS.chromosome.setGene(14, -750);
        DEFAULTS.chromosome.setGene(15, 500);
        DEFAULTS.chromosome.setGene(16, -250);
        DEFAULTS.chromosome.setGene(17, 1_000);
        DEFAULTS.chromosome.setGene(18, -250);
        DEFAULTS.chromosome.setGene(19, 500);
        DEFAULTS.chromosome.setGene(20, -250);
        DEFAULTS.chromosome.setGene(21, 500);
        DEFAULTS.chromosome.setGene(22, -500);
        DEFAULTS.chromosome.setGene(23, 100);
        DEFAULTS.chromosome.setGene(24, -250);
        DEFAULTS.chromosome.setGene(25, 1_250);
        DEFAULTS.chromosome.setGene(26, -250);
        DEFAULTS.chromosome.setGene(27, 100);
        DEFAULTS.chromosome.setGene(28, -100);
        DEFAULTS.chromosome.setGene(29, 1_500);
        DEFAULTS.chromosome.setGene(30, -250);
        DEFAULTS.chromosome.setGene(31, -750);
        DEFAULTS.chromosome.setGene(32, 0);
        DEFAULTS.chromosome.setGene(33, -1_000);
        DEFAULTS.chromosome.setGene(34, -1_500);
        DEFAULTS.chromosome.setGene(35, 5_000);
        DEFAULTS.chromosome.setGene(36, 10_000);

        DEFAULTS.chromosome.setGene(37, 1_000);
        DEFAULTS.chromosome.setGene(38, 1_000);
        DEFAULTS.chromosome.setGene(39, 300);

        DEFAULTS.chromosome.setGene(40, 6_000);
        DEFAULTS.chromosome.setGene(41, 2_000);
        DEFAULTS.chromosome.setGene(42, 8_000);
        DEFAULTS.chromosome.setGene(43, 2_500);
        DEFAULTS.chromosome.setGene(44, 3_000);
        DEFAULTS.chromosome.setGene(46, 3_000);
        DEFAULTS.chromosome.setGene(47, 5_000);
        DEFAULTS.chromosome.setGene(48, 2_500);
        DEFAULTS.chromosome.setGene(49, 1_000);
        DEFAULTS.chromosome.setGene(50, 500);
        DEFAULTS.chromosome.setGene(51, 3_000);
        DEFAULTS.chromosome.setGene(52, 1_500);
        DEFAULTS.chromosome.setGene(53, 6_000);
        DEFAULTS.chromosome.setGene(54, 3_000);

        DEFAULTS.chromosome.setGene(128, -6_000);
        DEFAULTS.chromosome.setGene(55, -9_800);
        DEFAULTS.chromosome.setGene(56, -9_600);
        DEFAULTS.chromosome.setGene(57, -9_800);
        DEFAULTS.chromosome.setGene(59, -9_800);
        DEFAULTS.chromosome.setGene(60, -9_900);
        DEFAULTS.chromosome.setGene(61, -9_400);

        DEFAULTS.chromosome.setGene(62, 50);
        DEFAULTS.chromosome.setGene(63, 50);
        DEFAULTS.chromosome.setGene(64, 50);
        DEFAULTS.chromosome.setGene(65, 90);
        DEFAULTS.chromosome.setGene(66, 45);
        DEFAULTS.chromosome.setGene(67, 10);
        DEFAULTS.chromosome.setGene(68, 200);
        DEFAULTS.chromosome.setGene(69, 70);
        DEFAULTS.chromosome.setGene(70, 100);
        DEFAULTS.chromosome.setGene(71, 10);

        DEFAULTS.chromosome.setGene(126, 6_000);
        DEFAULTS.chromosome.setGene(127, 8_000);

        DEFAULTS.chromosome.setGene(72, 50);
        DEFAULTS.chromosome.setGene(73, 50);
        DEFAULTS.chromosome.setGene(74, -200);
        DEFAULTS.chromosome.setGene(75, 500);

        // getGene76 shifts and halves gene 76, so -9700 reads as (-9700 + 10000) / 2 = 150;
        // getGroupCostLimit does the same to gene 115, so -9944 reads as 28.
        DEFAULTS.chromosome.setGene(76, -9_700);
        DEFAULTS.chromosome.setGene(115, -9_944);

        DEFAULTS.chromosome.setGene(77, 100);
        DEFAULTS.chromosome.setGene(78, 20);
        DEFAULTS.chromosome.setGene(79, -200);
        DEFAULTS.chromosome.setGene(80, 500);
        DEFAULTS.chromosome.setGene(81, 300);
        DEFAULTS.chromosome.setGene(82, 25);

        // Read through shifted accessors: gene 83 gives (−9840 + 10000) / 2 = 80, gene 84 gives
        // 125, and gene 85, divided by 200 instead of 2, gives 3000 / 200 = 15.
        DEFAULTS.chromosome.setGene(83, -9_840);
        DEFAULTS.chromosome.setGene(84, -9_750);
        DEFAULTS.chromosome.setGene(85, -7_000);

        DEFAULTS.chromosome.setGene(86, -50);
        DEFAULTS.chromosome.setGene(87, -80);
        DEFAULTS.chromosome.setGene(88, -150);

        DEFAULTS.chromosome.setGene(89, 750);
        DEFAULTS.chromosome.setGene(90, 50);
        DEFAULTS.chromosome.setGene(91, 70);
        DEFAULTS.chromosome.setGene(92, 150);
        DEFAULTS.chromosome.setGene(93, 100);

        DEFAULTS.chromosome.setGene(116, 150);
        DEFAULTS.chromosome.setGene(117, 100);

        // getGene101 shifts and halves this, so -9400 reads as 300.
        DEFAULTS.chromosome.setGene(101, -9_400);
        DEFAULTS.chromosome.setGene(102, 50);
        DEFAULTS.chromosome.setGene(103, 180);
        DEFAULTS.chromosome.setGene(104, 700);
        DEFAULTS.chromosome.setGene(105, -1_200);

        DEFAULTS.chromosome.setGene(120, -900);
        DEFAULTS.chromosome.setGene(121, 100);

        DEFAULTS.chromosome.setGene(106, 25);
        DEFAULTS.chromosome.setGene(107, 42);
        DEFAULTS.chromosome.setGene(108, 1000);

        DEFAULTS.chromosome.setGene(94, -9_400);
        DEFAULTS.chromosome.setGene(95, -9_900);
        DEFAULTS.chromosome.setGene(96, -9_200);
        DEFAULTS.chromosome.setGene(97, -8_400);

        DEFAULTS.chromosome.setGene(118, -9_800);
        DEFAULTS.chromosome.setGene(119, -9_200);

        DEFAULTS.chromosome.setGene(58, -8_400);
        DEFAULTS.chromosome.setGene(131, -9_200);
        DEFAULTS.chromosome.setGene(132, -8_400);

        DEFAULTS.chromosome.setGene(98, -9_600);
        DEFAULTS.chromosome.setGene(99, -9_866);
        DEFAULTS.chromosome.setGene(100, -9_400);

        DEFAULTS.chromosome.setGene(129, -9_400);
        DEFAULTS.chromosome.setGene(130, -9_400);

        DEFAULTS.chromosome.setGene(109, 1_000);
        DEFAULTS.chromosome.setGene(110, 800);
        DEFAULTS.chromosome.setGene(111, 600);
        DEFAULTS.chromosome.setGene(114, -1_200);

        DEFAULTS.chromosome.setGene(112, 400);
        DEFAULTS.chromosome.setGene(113, 200);

        TUNED = new EvolvedWeights();

        // The encoded text is parsed by Chromosome.decode only to feed the merge below; the parsed
        // chromosome itself is never stored on TUNED.
        final Chromosome adHoc = Chromosome.decode("-10000:10000|0:100:-100:50:0:50:100:-150:-50:-2000:-4000:2500:1000:1250:-750:500:-250:1000:-250:500:-250:500:-500:100:-250:1250:-250:100:-100:1500:-250:-750:0:-1000:-1500:5000:10000:1000:1000:300:6000:2000:8000:2500:3000:0:3000:5000:2500:1000:500:3000:1500:6000:3000:-9800:-9600:-9800:-8400:-9800:-9900:-9400:50:50:50:90:45:10:200:70:100:10:50:50:-200:500:-9700:100:20:-200:500:300:25:-9840:-9750:-7000:-50:-80:-150:500:50:70:150:100:-9400:-9900:-9200:-8400:-9600:-9866:-9400:-9400:50:180:700:-1200:25:42:1000:1000:800:600:400:200:-1200:-9944:150:100:-9800:-9200:-900:100:250:-250:250:250:6000:8000:-6000:-9400:-9400:-9200:-8400");

        // Built with the exact length and bounds that setChromosome requires, so the final
        // assignment passes those checks whatever bounds the parsed chromosome carries.
        final Chromosome merged = new Chromosome(133, -10000, 10000);

        // Genes not present in the parsed chromosome fall back to the defaults
        for (int i = 0; i < merged.getLength(); i++) {
            // The loop runs to merged's length, not adHoc's, so any genes a longer parsed
            // chromosome holds past that length are never read.
            if (i < adHoc.getLength()) {
                merged.setGene(i, adHoc.getGene(i));
            } else {
                merged.setGene(i, DEFAULTS.chromosome.getGene(i));
            }
        }

        // Goes through setChromosome, so a merged chromosome with the wrong length or bounds would
        // throw during class initialization, and Java would then refuse every later use of this
        // class.
        TUNED.setChromosome(merged);
    }

    /**
     * Public and mutable: code that writes it directly skips the checks in setChromosome, and any
     * caller can change the genes of the chromosomes shared by DEFAULTS and TUNED.
     */
    public Chromosome chromosome;

    /**
     * Leaves the chromosome null, so a chromosome must be set before any getGene accessor is
     * called.
     */
    public EvolvedWeights() {
        this(null);
    }

    /**
     * Runs the same validation as setChromosome, so a wrong length or wrong bounds fails at
     * construction.
     */
    public EvolvedWeights(final Chromosome chromosome) {

        this.setChromosome(chromosome);
    }

    public void setChromosome(final Chromosome chromosome) {

        // Null skips both checks and is stored, which also clears any chromosome held before.
        if (chromosome != null) {

            // A chromosome of, say, 132 genes throws here, and the field keeps its previous value
            // because the assignment comes after the checks.
            if (chromosome.getLength() != 133) {
                throw new RuntimeWrapperException("Wrong gene count for chromosome. Should be 133.");
            }

            // Both bounds must match exactly; a chromosome bounded -5000..5000 is refused even
            // though its genes would fit inside the required range.
            if (chromosome.getMin() != -10000 || chromosome.getMax() != 10000) {
                throw new RuntimeWrapperException("Wrong gene min and max. Must be min=-10000 and max=10000.");
            }
        }

        // Stores the reference itself, so later setGene calls on the passed chromosome change what
        // this object's accessors return.
        this.chromosome = chromosome;
    }

    /**
     * Returns the live chromosome, not a copy, so changes made through it affect this instance.
     */
    public Chromosome getChromosome() {
        return this.chromosome;
    }

    public int getGene0() {
        // Java integer division truncates toward zero: the default 0 gives 0, while a gene of 75
        // or -75 would give 1 or -1, so genes within 49 of zero all read as 0.
        return this.chromosome.getGene(0) / 50;
    }

    public int getGene1() {
        return this.chromosome.getGene(1) / 50;
    }

    public int getGene2() {
        return this.chromosome.getGene(2) / 50;
    }

    public int getGene3() {
        return this.chromosome.getGene(3) / 50;
    }

    public int getGene4() {
        return this.chromosome.getGene(4) / 50;
    }

    public int getGene5() {
        return this.chromosome.getGene(5) / 50;
    }

    public int getGene6() {
        return this.chromosome.getGene(6) / 50;
    }

    public int getGene7() {
        return this.chromosome.getGene(7) / 50;
    }

    public int getGene8() {
        return this.chromosome.getGene(8) / 50;
    }

    public int getGene9() {
        return this.chromosome.getGene(9) / 50;
    }

    public int getGene10() {
        return this.chromosome.getGene(10) / 50;
    }

    public int getGene11() {
        return this.chromosome.getGene(11) / 50;
    }

    public int getGene12() {
        return this.chromosome.getGene(12) / 50;
    }

    public int getGene13() {
        return this.chromosome.getGene(13) / 50;
    }

    public int getGene14() {
        return this.chromosome.getGene(14) / 50;
    }

    public int getGene15() {
        return this.chromosome.getGene(15) / 50;
    }

    public int getGene16() {
        return this.chromosome.getGene(16) / 50;
    }

    public int getGene17() {
        return this.chromosome.getGene(17) / 50;
    }

    public int getGene18() {
        return this.chromosome.getGene(18) / 50;
    }

    public int getGene19() {
        return this.chromosome.getGene(19) / 50;
    }

    public int getGene20() {
        return this.chromosome.getGene(20) / 50;
    }

    public int getGene21() {
        return this.chromosome.getGene(21) / 50;
    }

    public int getGene22() {
        return this.chromosome.getGene(22) / 50;
    }

    public int getGene23() {
        return this.chromosome.getGene(23) / 50;
    }

    public int getGene24() {
        return this.chromosome.getGene(24) / 50;
    }

    public int getGene25() {
        return this.chromosome.getGene(25) / 50;
    }

    public int getGene26() {
        return this.chromosome.getGene(26) / 50;
    }

    public int getGene27() {
        return this.chromosome.getGene(27) / 50;
    }

    public int getGene28() {
        return this.chromosome.getGene(28) / 50;
    }

    public int getGene29() {
        return this.chromosome.getGene(29) / 50;
    }

    public int getGene30() {
        return this.chromosome.getGene(30) / 50;
    }

    public int getGene35() {
        // Scaled by 100 rather than 50: the default 5000 gives 50, and gene 36's default of 10000
        // gives 100.
        return this.chromosome.getGene(35) / 100;
    }

    public int getGene36() {
        return this.chromosome.getGene(36) / 100;
    }

    public int getGene37() {
        return this.chromosome.getGene(37) / 100;
    }

    public int getGene38() {
        // Returned unscaled, unlike gene 37 just above: both default to 1000, but getGene37
        // returns 10 while this returns 1000.
        return this.chromosome.getGene(38);
    }

    public int getGene39() {
        return this.chromosome.getGene(39);
    }

    public int getGene40() {
        return this.chromosome.getGene(40);
    }

    public int getGene41() {
        return this.chromosome.getGene(41);
    }

    public int getGene42() {
        return this.chromosome.getGene(42);
    }

    public int getGene43() {
        return this.chromosome.getGene(43);
    }

    public int getGene44() {
        return this.chromosome.getGene(44);
    }

    public int getGene45() {
        // Uses 50 as its divisor even though the neighbouring accessors use 100: the default -500
        // gives -10.
        return this.chromosome.getGene(45) / 50;
    }

    public int getGene46() {
        return this.chromosome.getGene(46) / 100;
    }

    public int getGene47() {
        return this.chromosome.getGene(47) / 100;
    }

    public int getGene48() {
        return this.chromosome.getGene(48) / 100;
    }

    public int getGene49() {
        return this.chromosome.getGene(49) / 100;
    }

    public int getGene50() {
        return this.chromosome.getGene(50) / 100;
    }

    public int getGene51() {
        return this.chromosome.getGene(51) / 100;
    }

    public int getGene52() {
        return this.chromosome.getGene(52) / 100;
    }

    public int getGene53() {
        return this.chromosome.getGene(53) / 100;
    }

    public int getGene54() {
        return this.chromosome.getGene(54) / 100;
    }

    public int getGene62() {
        // Genes 62 to 75 are read raw, so their defaults, such as 50 here, are returned unchanged.
        return this.chromosome.getGene(62);
    }

    public int getGene63() {
        return this.chromosome.getGene(63);
    }

    public int getGene64() {
        return this.chromosome.getGene(64);
    }

    public int getGene65() {
        return this.chromosome.getGene(65);
    }

    public int getGene66() {
        return this.chromosome.getGene(66);
    }

    public int getGene67() {
        return this.chromosome.getGene(67);
    }

    public int getGene68() {
        return this.chromosome.getGene(68);
    }

    public int getGene69() {
        return this.chromosome.getGene(69);
    }

    public int getGene70() {
        return this.chromosome.getGene(70);
    }

    public int getGene71() {
        return this.chromosome.getGene(71);
    }

    public int getGene73() {
        return this.chromosome.getGene(73);
    }

    public int getGene74() {
        return this.chromosome.getGene(74);
    }

    public int getGene75() {
        return this.chromosome.getGene(75);
    }

    public int getGene76() {
        // Adding 10000 before halving maps a gene in -10000..10000 onto 0..10000, so the result is
        // never negative for an in-bounds gene; the default -9700 gives 150.
        return (this.chromosome.getGene(76) + 10_000) / 2;
    }

    public int getGene77() {
        return this.chromosome.getGene(77);
    }

    public int getGene78() {
        return this.chromosome.getGene(78);
    }

    public int getGene79() {
        return this.chromosome.getGene(79);
    }

    public int getGene80() {
        return this.chromosome.getGene(80);
    }

    public int getGene81() {
        return this.chromosome.getGene(81);
    }

    public int getGene82() {
        return this.chromosome.getGene(82);
    }

    public int getGene83() {
        return (this.chromosome.getGene(83) + 10_000) / 2;
    }

    public int getGene84() {
        return (this.chromosome.getGene(84) + 10_000) / 2;
    }

    public int getGene85() {
        // Same shift, but divided by 200, which maps in-bounds genes onto 0..100: the default
        // -7000 gives 3000 / 200 = 15.
        return (this.chromosome.getGene(85) + 10_000) / 200;
    }

    public int getGene86() {
        return this.chromosome.getGene(86);
    }

    public int getGene87() {
        return this.chromosome.getGene(87);
    }

    public int getGene88() {
        return this.chromosome.getGene(88);
    }

    public int getGene89() {
        return this.chromosome.getGene(89);
    }

    public int getGene101() {
        // Same shift and halving as gene 76: the default -9400 gives 300.
        return (this.chromosome.getGene(101) + 10_000) / 2;
    }

    public int getGene102() {
        return this.chromosome.getGene(102);
    }

    public int getGene103() {
        return this.chromosome.getGene(103);
    }

    public int getGene104() {
        return this.chromosome.getGene(104);
    }

    public int getGene105() {
        return this.chromosome.getGene(105);
    }

    public int getGene106() {
        return this.chromosome.getGene(106);
    }

    public int getGene107() {
        return this.chromosome.getGene(107);
    }

    public int getGene108() {
        return this.chromosome.getGene(108);
    }

    public int getGroupCostLimit() {
        // Shift and halve: the default -9944 gives 56 / 2 = 28, and an in-bounds gene can reach at
        // most 10000.
        return (this.chromosome.getGene(115) + 10_000) / 2;
    }

    /**
     * The midpoint weights that the brain's path scoring reads: genes 116 and 117, set as a pair
     * and read nowhere else. With the defaults of 150 and 100, these return 3 and 2.
     */
    public int getDistanceWeight() {
        return this.chromosome.getGene(116) / 50;
    }

    public int getTileCostWeight() {
        return this.chromosome.getGene(117) / 50;
    }

    public int getGene120() {
        // Read raw, so the default -900 stays negative, unlike the shifted accessors.
        return this.chromosome.getGene(120);
    }

    public int getGene121() {
        return this.chromosome.getGene(121);
    }

    public int getGene122() {
        // Divided by 50 with truncation toward zero: the defaults 250 and -250 give 5 and -5.
        return this.chromosome.getGene(122) / 50;
    }

    public int getGene123() {
        return this.chromosome.getGene(123) / 50;
    }

    public int getGene124() {
        return this.chromosome.getGene(124) / 50;
    }

    public int getGene125() {
        return this.chromosome.getGene(125) / 50;
    }

    public int getGene126() {
        // Divided by 100: the defaults 6000 and 8000 for genes 126 and 127 give 60 and 80.
        return this.chromosome.getGene(126) / 100;
    }

    public int getGene127() {
        return this.chromosome.getGene(127) / 100;
    }

    public int getGene130() {
        // Same shift and halving as gene 101: the default -9400 gives (−9400 + 10000) / 2 = 300.
        return (this.chromosome.getGene(130) + 10_000) / 2;
    }
}
