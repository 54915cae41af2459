/*
 * Groups an offer's schedule, award progression, betting rules and payouts. create() rejects a
 * null for any part; the no-arg constructor and package setters are for OfferBundleSerializer,
 * which sets each part in turn.
 */
package app.betting.offer;

import app.loader2.AbstractSerializer;

public final class OfferBundle {
    public final static AbstractSerializer<OfferBundle> SERIALIZER = new OfferBundleSerializer();

    private Requirements schedule;
    private AwardSet    progression;
    private BettingConfig rules;
    private Marker      payouts;

    /**
     * Validates schedule, progression and rules in that order and clears the payouts only after
     * all three pass, so when any check throws the payouts stay as they were.
     */
    public void verify() {
        schedule   .validate();
        progression.validateAwards();
        rules      .validate();
        payouts    .clear();
    }

    public Requirements getSchedule() {
        return schedule;
    }

    public AwardSet getProgression() {
        return progression;
    }

    public BettingConfig getRules() {
        return rules;
    }

    public Marker getPayouts() {
        return payouts;
    }

    public static OfferBundle create(Requirements schedule, AwardSet progression, BettingConfig rules, Marker payouts) {
        if (schedule == null || progression == null || rules == null || payouts == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }

        final OfferBundle data = new OfferBundle();

        data.schedule    = schedule;
        data.progression = progression;
        data.rules       = rules;
        data.payouts     = payouts;

        return data;
    }

    public OfferBundle() {}

    void setSchedule(Requirements schedule) {
        this.schedule = schedule;
    }

    void setProgression(AwardSet progression) {
        this.progression = progression;
    }

    void setRules(BettingConfig rules) {
        this.rules = rules;
    }

    void setPayouts(Marker payouts) {
        this.payouts = payouts;
    }
}
