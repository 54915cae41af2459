/*
 * Holds a text label with alignment, wrapping and padding settings on a padded container. Its
 * renderer is an AdviceSource, which also serves as its layouter. Positioning of the wrapped child
 * is handed up to the parent, so the child lands where the label itself would.
 */
package app.ui.menu2;

import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.control.AdviceSource;

public class LabelWidget extends PaddedContainer
{
    public CharSequence text;
    public HorizontalAlign hAlign;
    public VerticalAlign vAlign;
    public boolean wrapText;
    public int paddingLeft;
    public int paddingTop;

    public LabelWidget()
    {
        // The default constructors use the shared view model's list-adapter factory.
        this(ViewModel.Holder.getInstance().createListAdapter(),null,null);
    }

    public LabelWidget(final CharSequence text)
    {
        this(ViewModel.Holder.getInstance().createListAdapter(),null,text);
    }

    public LabelWidget(final AdviceSource emitter)
    {
        this(emitter,null,null);
    }

    public LabelWidget(final Widget child, final CharSequence text)
    {
        this(ViewModel.Holder.getInstance().createListAdapter(),child,text);
    }

    public LabelWidget(final AdviceSource emitter, final Widget child, final CharSequence text)
    {
        super(emitter);

        if( text != null )
        {
            this.text = text;
        }

        // These defaults apply whatever the constructor receives: centred horizontally, top
        // aligned, wrapping on, no padding.
        hAlign = HorizontalAlign.CENTER;
        vAlign = VerticalAlign.TOP;
        wrapText = true;
        paddingLeft = 0;
        paddingTop = 0;

        if( child != null )
        {
            setChild(child);
        }
    }

    @Override
    public void attach(final ViewModel viewModel)
    {
        // Replaces the renderer with a fresh list adapter from the given model.
        attach(viewModel, viewModel.createListAdapter());
    }

    public void setHAlign(final HorizontalAlign align)
    {
        this.hAlign = align;
    }

    public void setVAlign(final VerticalAlign align)
    {
        this.vAlign = align;
    }

    public void setWrapText(final boolean wrap)
    {
        this.wrapText = wrap;
    }

    public void setPaddingLeft(final int wrap)
    {
        this.paddingLeft = wrap;
    }

    public void setPaddingTop(final int wrap)
    {
        this.paddingTop = wrap;
    }

    public void setText(final CharSequence text)
    {
        this.text = text;
    }

    public CharSequence getText()
    {
        return text;
    }

    @Override
    public Layouter getLayouter()
    {
        return getTypedWidget();
    }

    /**
     * The cast holds because every constructor takes an AdviceSource or builds one with the
     * list-adapter factory, and attach uses the same factory.
     */
    public AdviceSource getTypedWidget()
    {
        return (AdviceSource)super.getPaddedRenderer();
    }

    @Override
    public Binder getPaddedRenderer()
    {
        return getTypedWidget();
    }

    public VerticalAlign getVAlign()
    {
        return vAlign;
    }

    public HorizontalAlign getHAlign()
    {
        return hAlign;
    }

    public boolean isWrapText()
    {
        return wrapText;
    }

    public int getPaddingLeft()
    {
        return paddingLeft;
    }

    public int getPaddingTop()
    {
        return paddingTop;
    }

    /**
     * Ignores the child argument and asks the parent for this label's own left edge at the
     * requested size; it relies on getParent() being set. getChildBottom works the same way for
     * the bottom edge.
     */
    @Override
    public int getChildLeft(final Widget child, final int requestedWidth, final int requestedHeight)
    {
        return getParent().getChildLeft(this,requestedWidth,requestedHeight);
    }

    @Override
    public int getChildBottom(final Widget child, final int requestedWidth, final int requestedHeight)
    {
        return getParent().getChildBottom(this,requestedWidth,requestedHeight);
    }
}
