package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.BaseWidget;
import app.ui.view.ViewModel;
import app.ui.view.base.ChildRenderer;

/**
 *  The {@code ProcessedSizeLayout} class wraps a renderer
 *  and changes its measurement to have a minimum width and height
 *  from processing
 */
public class ProcessedSizeLayout extends BaseWidget implements SizeSource {

    /**
     * A minimum width for the layout's measurement
     */
    public int minWidth;

    /**
     * A minimum height for the layout's measurement
     */
    public int minHeight;
    /**
     * Processes the width and height
     */
    public Sizes sizes;

    /**
     * Creates a layout widget
     */
    public ProcessedSizeLayout() {
        this(ViewModel.Holder.getInstance().createTextRenderer());
    }

    /**
     * Creates a layout with sizes from a 'sizes'
     */
    public ProcessedSizeLayout(Sizes sizes) {
        this(ViewModel.Holder.getInstance().createTextRenderer(), sizes);
    }

    public ProcessedSizeLayout(ChildRenderer renderer) {
        this(renderer, SizeSource.DEFAULT_SIZES);
    }

    /**
     * Creates a layout
     * @param renderer The renderer to use
     * @param sizes provides the minimum width and height
     */
    public ProcessedSizeLayout(ChildRenderer renderer, Sizes sizes) {
        super(renderer);
        // The minimums are read once here so the first clock event only reports a change if the
        // sizes differ from these values; sizes is read before the null check, so null fails here
        // first.
        this.minWidth = sizes.getWidth();
        this.minHeight = sizes.getHeight();
        this.setSizes(sizes);
    }

    public void setSizes(Sizes sizes) {
        // Rejects null because onEvent reads the sizes on every tick without checking.
        if(sizes == null) {
            throw new RuntimeWrapperException("Processor cannot be 'null'.");
        }
        this.sizes = sizes;
    }

    @Override
    public ChildRenderer getRenderer() {
        return (ChildRenderer) super.getRenderer();
    }


    @Override
    public void attach(ViewModel viewModel) {
        this.setRenderer(viewModel.createTextRenderer());
    }

    @Override
    public void tick(Clock event) {
        // Polls the sizes each tick and tells the parent only when width or height actually
        // changed, so steady values cause no relayout.
        int w = this.sizes.getWidth();
        int h = this.sizes.getHeight();
        if(w != this.minWidth || h != this.minHeight) {
            this.minWidth = w;
            this.minHeight = h;
            this.notifyParentChanged();
        }
        // Runs after the minimums are updated, so later handling sees the new values.
        super.tick(event);
    }

    @Override
    public int measureWidth(int widthSpec) {
        int w = this.getRenderer().measureWidth(widthSpec);
        // The renderer's size wins when larger; the minimum only ever enlarges, for example
        // renderer 30 and minimum 50 gives 50.
        return w > this.minWidth ? w : this.minWidth;
    }

    @Override
    public int measureHeight(int heightSpec) {
        int h = this.getRenderer().measureHeight(heightSpec);
        return h > this.minHeight ? h : this.minHeight;
    }

    @Override
    public int getMeasuredHeight() {
        int w = this.getRenderer().getMeasuredWidth();
        return w > this.minWidth ? w : this.minWidth;
    }

    @Override
    public int getContext() {
        int h = this.getRenderer().getMeasuredHeight();
        return h > this.minHeight ? h : this.minHeight;
    }
}
