package app.ui.diplomacy;

import static app.phone.util.PhoneNumberFacade.t;

import app.ai.control.BoardHost;
import app.diplomacy.SetupSource;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.BaseDialog;
import app.ui.HighlightToggle;
import app.ui.PositionedWidget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * The turn's notices of the member (tax season, missing research, grand ruler ...): one button per
 * notice held in the member's turn queue; picking one hands it to the listener, which opens the
 * matching view.
 */
public class EventDialog extends PositionedWidget {

    /** Told which notice the player picked. */
    public interface OptionListener {
        void onSelected(SetupSource.Holder event);
    }

    public final BoardHost host;
    public final OptionListener listener;
    public final WeightedLinearLayout options;
    /** The notice the dialog was opened on; null while none was picked from outside. */
    public SetupSource.Holder selected;

    public EventDialog(BoardHost host, OptionListener listener) {
        super(null, 350, 460, t("Events[i18n]: Events"));
        this.host = host;
        this.listener = listener;
        options = LayoutFactory.createVerticalGroup(8);
        setContent(new BaseDialog(options));
        closeOnBack();
        reset();
    }

    /** Opens the dialog on the given notice: only its button stays highlighted. */
    public void select(SetupSource.Holder holder) {
        selected = holder;
        reset();
    }

    /** Rebuilds the buttons from the member's turn queue, in the order of the notice kinds. */
    @Override
    public void reset() {
        options.removeAllChildren();
        Unit member = host.getMember();
        if (member == null) {
            return;
        }
        TurnQueue queue = member.getAbilitiesValue();
        for (SetupSource.HolderRef ref : SetupSource.HolderRef.values()) {
            final SetupSource.Holder holder = queue.getHolder(ref);
            if (holder != null) {
                HighlightToggle button = new HighlightToggle(textOf(ref), selected == null || holder == selected);
                button.setListener(new Button.ClickAdapter() {
                    @Override
                    public void onClick() {
                        listener.onSelected(holder);
                    }
                });
                options.appendChild(button);
            }
        }
    }

    /** The notice's text, as the status bar's notice for the same kind reads (NationStatusPanel). */
    public static CharSequence textOf(SetupSource.HolderRef ref) {
        return switch (ref) {
            case LOW_ON_FOOD -> t("TooltipNotifyNotEnoughFoodETC[i18n]: You don't have enough food!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case UNHAPPY_RESIDENTS -> t("TooltipNotifyHappinessLowETC[i18n]: Your happiness is very low!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case NO_RESEARCH -> t("TooltipNotifyNoResearchETC[i18n]: You have no research selected!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case TAX_SEASON -> t("TooltipNotifyTaxSeasonETC[i18n]: Next turn is tax season!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case GRAND_RULER_VOTING -> t("TooltipNotifyGrandRulerVotingETC[i18n]: An election has been called!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case GRAND_RULER -> t("TooltipNotifyGrandRulerETC[i18n]: You can call for an election!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
            case TAX_INCOME -> t("TooltipNotifyTaxIncomeETC[i18n]: You have received tax income!\n\nNote: right-click (mouse) or long-press (touch) to dismiss this indicator.");
        };
    }
}
