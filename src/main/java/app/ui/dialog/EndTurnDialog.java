/*
 * End-turn confirmation dialog with a question, an optional "problems found" header with three
 * bullet lines, and End Turn and Cancel buttons. The caller chooses which bullets appear through
 * updateVisibility. End Turn is wired to DialogCloseListener together with the EndTurnListener.
 * Cancel only closes the dialog, through CloseDialogTask.
 */
package app.ui.dialog;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.PositionedWidget;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class EndTurnDialog extends PositionedWidget
{
    public EndTurnDialog(EndTurnListener listener)
    {
        // No callback goes to the base widget; the confirmation reaches the listener through the
        // End Turn button instead.
        super((Callback)null, 440, 320);
        this.setTitle(PhoneNumberFacade.normalize("EndTurn[i18n]: End Turn"));
        WeightedLinearLayout content = LayoutFactory.createVerticalGroup(4);
        this.setContent(content);
        WeightedLinearLayout inner = LayoutFactory.createVerticalGroup(8);
        content.addExpanded(new BaseDialog(inner));
        inner.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("EndTurnConfirmActionETC[i18n]: Do you really want to end the turn?")));
        this.problemsHeader = new ColoredLabel(PhoneNumberFacade.normalize("EndTurnConfirmSpecialETC[i18n]: The following problems were found."));
        this.noActionsSection = LayoutFactory.createHorizontalStack("..", new ColoredLabel(" \u2022 "), new ColoredLabel(PhoneNumberFacade.normalize("EndTurnConfirmSpecialNoInputETC[i18n]: No actions entered.")));
        this.unmovedSection = LayoutFactory.createHorizontalStack("..", new ColoredLabel(" \u2022 "), new ColoredLabel(PhoneNumberFacade.normalize("EndTurnConfirmSpecialUnmovedETC[i18n]: Unmoved Troops.")));
        this.unreadSection = LayoutFactory.createHorizontalStack("..", new ColoredLabel(" \u2022 "), new ColoredLabel(PhoneNumberFacade.normalize("EndTurnConfirmSpecialUnreadETC[i18n]: Unhandled notification.")));
        // Fixed spacers of 15 and 5 separate the question from the header, and the header from the
        // bullets.
        inner.appendChild(LayoutFactory.createContainerOf(15));
        inner.appendChild(this.problemsHeader);
        inner.appendChild(LayoutFactory.createContainerOf(5));
        inner.appendChild(this.noActionsSection);
        inner.appendChild(this.unmovedSection);
        inner.appendChild(this.unreadSection);
        WeightedLinearLayout buttons = LayoutFactory.createHorizontalGroup();
        content.appendChild(LayoutFactory.wrapMargin(buttons));
        Button confirmButton = new HighlightToggle(PhoneNumberFacade.normalize("EndTurn[i18n]: End Turn"), true);
        confirmButton.setListener(new DialogCloseListener(this, listener));
        buttons.appendChild(LayoutFactory.withFixedWidth(confirmButton, 140));
        Button cancelButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelButton.setListener(new CloseDialogTask(this));
        buttons.appendChild(LayoutFactory.withFixedWidth(cancelButton, 140));
    }

    public void updateVisibility(boolean noActions, boolean specialNoActions, boolean specialUnmoved)
    {
        // The header shows when at least one flag is true and collapses when all three are false.
        // The flags map by position: the first to the no-actions line, the second to the
        // unmoved-troops line, the third to the unhandled-notification line. For example, (false,
        // true, false) shows the header and only the unmoved line.
        this.problemsHeader.setVisibility(!noActions && !specialNoActions && !specialUnmoved ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
        this.noActionsSection.setVisibility(noActions ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
        this.unmovedSection.setVisibility(specialNoActions ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
        this.unreadSection.setVisibility(specialUnmoved ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
    }

    public ColoredLabel problemsHeader;
    public Widget noActionsSection;
    public Widget unmovedSection;
    public Widget unreadSection;

    public interface EndTurnListener
    {
        void onConfirm();
    }
}
