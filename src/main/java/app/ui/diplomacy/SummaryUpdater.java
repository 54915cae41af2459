package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.format.number.SuffixFormat;
import app.game.players.AiLevel;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.phone.util.PhoneNumberFacade;
import app.plan.codec.Plan;
import app.ui.menu2.Dropdown;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;

public class SummaryUpdater implements Dropdown.Callback {
    /** Owning diplomacy panel whose summary views this updater refreshes. */
    public final DiplomacyPanel2 owner;
    /** Game session source providing national entities and the local nation. */
    public final BoardHost source;

    /**
     * Creates a selection updater bound to one diplomacy panel and session
     * source.
     *
     * <p>The owner supplies summary and focus panels; the source supplies the
     * active game entities and current national perspective.
     *
     * @param owner diplomacy panel receiving presentation updates.
     * @param source active session source.
     */
    public SummaryUpdater(DiplomacyPanel2 owner, BoardHost source) {
        this.owner = owner;
        this.source = source;
    }

    /**
     * Recalculates summary and opinion views for the newly selected nation.
     */
    @Override
    public void onSelect()
    {
        // A null selection skips the recalculation but still falls through to clear and hide the
        // opinion selector below.
        Unit nation = DiplomacyPanel2.getOpinionPicker(owner).getSelectedItem();
        if (nation != null && source.getPayload() != null)
        {
            int sum = 0;
            int count = 0;
            // Iterates up to getSessionCount while indexing entities by getEntityAt, so the two
            // counts are taken to match.
            for (int i = 0; i < source.getOwner().getSessionCount(); i++)
            {
                Unit entity = source.getOwner().getEntityAt(i);
                if (entity.isActive())
                {
                    Plan plan = source.getPayload().resolveEntity(entity);
                    if (plan != null)
                    {
                        // Each active entity with a plan contributes its score toward the selected
                        // nation; entities without a plan are left out of both sum and count.
                        sum += plan.getClock(nation).getScore();
                        count++;
                    }
                }
            }
            // Integer division truncates toward zero, for example scores 10, 5 and -4 give 11 / 3
            // = 3. With no contributors the label shows n/a instead.
            int average = count > 0 ? sum / count : sum;
            (DiplomacyPanel2.getAverageOpinionLabel(owner)).setText(count > 0 ? SuffixFormat.SIGNED_PERCENT.format(average) : PhoneNumberFacade.normalize("na[i18n]: n/a"));
            // Only AI-controlled nations have an opinion of the local member and a difficulty
            // level, so human nations hide the details.
            if (AiLevel.isAi(nation.getIdentity()))
            {
                DiplomacyPanel2.getOpinionDetails(owner).setVisibility(Visibility.VISIBLE);
                Plan plan = source.getPayload().resolveEntity(nation);
                int v = 0;
                if (plan != null)
                {
                    // With no plan for the nation, its opinion of the local member is shown as 0.
                    v = plan.getClock(source.getMember()).getScore();
                }
                (DiplomacyPanel2.getOpinionOfYouLabel(owner)).setText(SuffixFormat.SIGNED_PERCENT.format(v));
                (DiplomacyPanel2.getAiDifficultyLabel(owner)).setText(PhoneNumberFacade.normalize(AiLevel.fromId(nation.getIdentity()).getLabel()));
            }
            else
            {
                DiplomacyPanel2.getOpinionDetails(owner).setVisibility(Visibility.INVISIBLE_GONE);
            }
        }
        // Runs whether or not a nation is selected, so a cleared selection leaves the selector
        // hidden yet still in the layout.
        DiplomacyPanel2.getOpinionSelector(owner).refresh(nation);
        DiplomacyPanel2.getOpinionSelector(owner).setVisibility(nation != null ? Visibility.VISIBLE : Visibility.INVISIBLE);
        owner.refresh();
    }
}
