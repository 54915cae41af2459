/*
 * Binds a Ballot to a single option, so a caller can send or cast a vote with only an action and a
 * rating. Both calls forward to the wrapped Ballot together with the stored option.
 */
package app.vote.ballot;

import app.id.Box;
import app.network.managers.DelegatingSource;
import app.rating.Rating;
import app.render.task.Action;

public class OptionBallot<A extends Box.ComparableBox> extends DelegatingSource {
    public final A option;

    public OptionBallot(Ballot<A> source, A option) {
        super(source);
        this.option = option;
    }

    public void sendVote(Action action, Rating vote) {
        getSource().sendVote(action, option, vote);
    }

    public void castVote(Action action, Rating vote) {
        getSource().castVote(action, option, vote);
    }

    @Override
    public Ballot<A> getSource() {
        return (Ballot<A>) super.getSource();
    }
}
