/*
 * Builds a toast screen from settings: ToastViewFactory.create reads named keys, parses them
 * through a ViewFactory into a renderer factory, padding, font, color, timings and a drawable, and
 * stores them in final fields. A ToastView copies all nine values from a factory that is either
 * given directly or found in the ViewFactory cache under TYPE. update moves the shared transition
 * from the old toast container's handle to the new one's. getContent makes a fresh animation from
 * the renderer factory, and getHeader wraps the copied layout values in a new FadingTextView.
 */
package app.ui.view.factory;

import animation.Animation;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.scroll.FadingTextView;
import app.view.container.ContainerView;
import app.view.core.Screen;
import font.bitmap.TextLayout;

public class ToastView<T extends ContainerView> implements Screen<T> {
    /**
     * The same key is reported by ToastViewFactory.getType and passed to findCached by the
     * ViewFactory constructor, which ties the cached factory to this view.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    /**
     * Current toast container; may be null, and update keeps its scroll handle in step with the
     * transition.
     */
    public ContainerView toast;

    /**
     * The cached entry must be a ToastViewFactory: another type fails the cast, and a null entry
     * makes the delegated constructor throw NullPointerException at its first getter.
     */
    public ToastView(ViewFactory viewFactory) {
        this((ToastViewFactory) viewFactory.findCached(TYPE));
    }

    /**
     * Copies every setting once, so the view keeps the factory's values without holding a
     * reference to the factory itself.
     */
    public ToastView(ToastViewFactory toastViewFactory) {
        rendererFactory = ToastViewFactory.getRendererFactory(toastViewFactory);
        transition = ToastViewFactory.getTransition(toastViewFactory);
        layout = ToastViewFactory.getLayout(toastViewFactory);
        font = ToastViewFactory.getFont(toastViewFactory);
        fontColor = ToastViewFactory.getFontColor(toastViewFactory);
        position = ToastViewFactory.getPosition(toastViewFactory);
        fadeDuration = ToastViewFactory.getFadeDuration(toastViewFactory);
        showDuration = ToastViewFactory.getShowDuration(toastViewFactory);
        toastView = ToastViewFactory.getToastView(toastViewFactory);
    }

    public static Insets getLayout(ToastView toastView) {
        return toastView.layout;
    }

    public static TextLayout getFont(ToastView toastView) {
        return toastView.font;
    }

    public static int getFontColor(ToastView toastView) {
        return toastView.fontColor;
    }

    public static double getPosition(ToastView toastView) {
        return toastView.position;
    }

    public static double getFadeDuration(ToastView toastView) {
        return toastView.fadeDuration;
    }

    public static double getShowDuration(ToastView toastView) {
        return toastView.showDuration;
    }

    public static Mesh getToastView(ToastView toastView) {
        return toastView.toastView;
    }

    @Override
    public void attach(Recordable recorder) {
    }

    // Clears the previous toast's handle, then hands the transition to the new toast's handle.
    @Override
    public void update(ContainerView toast) {
        // Flushing first detaches the outgoing toast's handle before the same transition object is
        // released to the incoming one. For example, update(a) then update(b) flushes a's handle
        // and releases the transition to b's handle.
        if (this.toast != null) {
            final var scrollHandle = this.toast.getMouse();
            if (scrollHandle != null) {
                scrollHandle.flush();
            }
        }
        // Passing null only clears the old handle and leaves no current toast; a container whose
        // getMouse returns null is stored but receives no transition.
        this.toast = toast;
        if (this.toast != null) {
            final var scrollHandle1 = this.toast.getMouse();
            if (scrollHandle1 != null) {
                scrollHandle1.release(transition);
            }
        }
    }

    @Override
    public Animation getContent() {
        // A new Animation is created on every call rather than cached.
        return rendererFactory.create();
    }

    @Override
    public Screen.ScreenListener getHeader() {
        // Each call builds a new inner view bound to this ToastView's settings.
        return new ToastViewImpl();
    }

    public final Animation.Factory rendererFactory;

    /**
     * One transition object is shared across successive toasts; update releases it to each new
     * toast's scroll handle.
     */
    public final Disposable transition;

    public final Insets layout;

    public final TextLayout font;

    public final int fontColor;

    public final double position;

    public final double fadeDuration;

    public final double showDuration;

    public final Mesh toastView;

    public static class ToastViewFactory implements ViewFactory.Keyed {
        /**
         * The transition setting selects the Animation.Factory, while the Disposable stored as
         * transition comes from getNormalDrawable and not from any setting.
         */
        public static ToastViewFactory create(ViewFactory viewFactory, Settings2 settings, Texture texture) {
            String transitionName = settings.getString("transition");
            Animation.Factory animationFactory = viewFactory.parseTransition(transitionName);
            Disposable disposable = viewFactory.getNormalDrawable();
            String padding = settings.getString("toast_padding");
            Insets insets = viewFactory.parseScaleType(padding);
            String fontName = settings.getString("toast_font");
            String fontStyle = settings.getString("toast_font_style");
            TextLayout textAppearance = viewFactory.parseTextAppearance(fontName, fontStyle);
            String fontColorName = settings.getString("toast_font_color");
            // The color string is parsed to an int; the fallback used when it cannot be parsed is
            // decided by parseIntOrDefault.
            int color = viewFactory.parseIntOrDefault(fontColorName);
            double position = settings.getFloat("toast_position");
            double fadeDuration = settings.getFloat("toast_duration_fade");
            double showDuration = settings.getFloat("toast_duration_show");
            String toastViewName = settings.getString("toast_view");
            // The toast drawable is loaded from the given texture by the name in toast_view, and
            // the three float settings above are widened to double.
            return new ToastViewFactory(animationFactory, disposable, insets, textAppearance, color, position, fadeDuration, showDuration, viewFactory.loadDrawable(texture, toastViewName));
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            // Matches the key that the ToastView(ViewFactory) constructor passes to findCached.
            return ToastView.TYPE;
        }

        public final Animation.Factory rendererFactory;

        public final Disposable transition;

        public final Insets layout;

        public final TextLayout font;

        public final int fontColor;

        public final double position;

        public final double fadeDuration;

        public final double showDuration;

        public final Mesh toastView;

        public ToastViewFactory(Animation.Factory rendererFactory, Disposable transition, Insets layout, TextLayout font, int fontColor, double position, double fadeDuration, double showDuration, Mesh toastView) {
            this.rendererFactory = rendererFactory;
            this.transition = transition;
            this.layout = layout;
            this.font = font;
            this.fontColor = fontColor;
            this.position = position;
            this.fadeDuration = fadeDuration;
            this.showDuration = showDuration;
            this.toastView = toastView;
        }

        public static TextLayout getFont(ToastViewFactory toastViewFactory) {
            return toastViewFactory.font;
        }

        public static int getFontColor(ToastViewFactory toastViewFactory) {
            return toastViewFactory.fontColor;
        }

        public static double getPosition(ToastViewFactory toastViewFactory) {
            return toastViewFactory.position;
        }

        public static double getFadeDuration(ToastViewFactory toastViewFactory) {
            return toastViewFactory.fadeDuration;
        }

        public static double getShowDuration(ToastViewFactory toastViewFactory) {
            return toastViewFactory.showDuration;
        }

        public static Mesh getToastView(ToastViewFactory toastViewFactory) {
            return toastViewFactory.toastView;
        }

        public static Animation.Factory getRendererFactory(ToastViewFactory toastViewFactory) {
            return toastViewFactory.rendererFactory;
        }

        public static Disposable getTransition(ToastViewFactory toastViewFactory) {
            return toastViewFactory.transition;
        }

        public static Insets getLayout(ToastViewFactory toastViewFactory) {
            return toastViewFactory.layout;
        }
    }

    public class ToastViewImpl extends FadingTextView implements Screen.ScreenListener {
        public ToastViewImpl() {
            // As an inner class it reads the enclosing ToastView's copied settings and passes
            // seven of them to FadingTextViewConfig; rendererFactory and transition are not
            // passed.
            super(new FadingTextView.FadingTextViewConfig(ToastView.getLayout(ToastView.this), ToastView.getFont(ToastView.this), ToastView.getFontColor(ToastView.this), ToastView.getPosition(ToastView.this), ToastView.getFadeDuration(ToastView.this), ToastView.getShowDuration(ToastView.this), ToastView.getToastView(ToastView.this)));
        }
    }

}
