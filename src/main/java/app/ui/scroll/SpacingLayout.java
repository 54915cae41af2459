/*
 * Holds a spacing value for a SplitFlowLayout cell and exposes it as the cell's index. The cell
 * measures as zero and draws nothing. Params come from the factory cache under this class's key,
 * or from a spacing setting parsed through the factory. update stores the content, but no other
 * method here reads it.
 */
package app.ui.scroll;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout.value.Spacing;
import app.view.core.state.Cell;

@SuppressWarnings("unchecked")
public class SpacingLayout<T extends SplitFlowLayout> implements Cell<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    public final Spacing spacing;

    public SpacingLayout(SpacingParams params) {
        spacing = SpacingParams.getSpacing(params);
    }

    public SpacingLayout(ViewFactory factory) {
        // Throws ClassCastException if the object cached under type is not a SpacingParams.
        this(((SpacingParams) factory.findCached(type)));
    }

    @Override
    public int getIndex() {
        // The index is read straight from the spacing value each time it is asked for.
        return spacing.getValue();
    }

    public SplitFlowLayout content;

    @Override
    public void update(SplitFlowLayout content) {
        this.content = content;
    }

    /**
     * Every measure in this class returns 0, so the cell takes no width or height whatever spec is
     * passed.
     */
    @Override
    public final int measureWidth(int spec) {
        return 0;
    }

    @Override
    public final int measureHeight(int spec) {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
    }

    /**
     * Draws nothing, so the content stored by update is never read here.
     */
    @Override
    public void attach(Recordable recordable) {
    }

    public static class SpacingParams implements ViewFactory.Keyed {
        public final Spacing spacing;

        public static Spacing getSpacing(SpacingParams params) {
            return params.spacing;
        }

        public SpacingParams(Spacing spacing) {
            this.spacing = spacing;
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }

        /**
         * Only the spacing key is read, and it is parsed with parseFill. Unlike the other params,
         * no texture is needed.
         */
        public static SpacingParams fromSettings(ViewFactory factory, Settings2 settings) {
            return new SpacingParams(
                    factory.parseFill(settings.getString("spacing"))
            );
        }
    }
}
