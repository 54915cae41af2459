package app.ui.menu2;

import app.mesh.Alignment;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.view.ViewModel;

/**
 * The tutorial step bubble around a widget: a LabelWidget, whose AdviceLabel draws the bubble, under
 * the names the tutorial presenter sets it by.
 */
public class StepView extends LabelWidget
{
    public StepView(final ViewModel viewModel)
    {
        super(viewModel.createListAdapter(), null, null);
    }

    /**
     * Shows or hides the bubble only; the wrapped widget stays shown. AdviceLabel reads the wrap
     * flag as the bubble's visibility.
     */
    @Override
    public void setVisible(final boolean visible)
    {
        setWrapText(visible);
    }

    /**
     * START, CENTER and END are the left, centre and right sides (TutorialFactory gives WEST as
     * START and EAST as END); DEFAULT keeps the current side.
     */
    public void setAlignment(final Alignment alignment)
    {
        switch (alignment)
        {
            case START:
                setHAlign(HorizontalAlign.LEFT);
                break;
            case CENTER:
                setHAlign(HorizontalAlign.CENTER);
                break;
            case END:
                setHAlign(HorizontalAlign.RIGHT);
                break;
            default:
                break;
        }
    }

    public void setVerticalAlign(final VerticalAlign align)
    {
        setVAlign(align);
    }

    // AdviceLabel anchors the bubble at the paddings.
    public void setOffsetX(final int offsetX)
    {
        setPaddingLeft(offsetX);
    }

    public void setOffsetY(final int offsetY)
    {
        setPaddingTop(offsetY);
    }
}
