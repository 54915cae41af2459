/*
 * A small toggle button whose picture shows whether a Tune model is set, built from a public
 * ForwardingView front and a replaceable controller. ImageEditor forwards model reads and writes
 * to its ImageEditorBase host and registers a DismissHandler as the controller's callback.
 * ImageEditorImpl draws the button and swaps between two halves of one texture when the model
 * changes. A click reaches the callback through ImageEditorChangeAction. The controller must be
 * handed in at construction, since every model call goes through getController.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.film.Tune;
import app.graphics.texture.Texture;
import app.layout.HeaderLayoutFactory;
import app.layout.TimerHolder;
import app.layout.wrap.MinSizeLayout2;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class ImageEditor extends ForwardingView {

	public ImageEditorListener listener;

	public ImageEditor(ImageEditorBase controller) {
		this(controller, null);
	}

	public ImageEditorListener getListener() {
		return this.listener;
	}

	public ImageEditorBase getController() {
		// The host is the controller passed to the constructor, so this cast holds for every
		// instance built through these constructors.
		return (ImageEditorBase) super.getHost();
	}

	public Tune getModel() {
		return getController().getModel();
	}

	public ImageEditor(ImageEditorBase controller, Tune model) {
		// setModel below reaches the controller through getHost, so the host set here must be in
		// place before it runs.
		super(controller);
		setModel(model);
		// Clicks on the controller's button end in this callback, by way of
		// ImageEditorChangeAction.
		controller.setCallback(new DismissHandler(this));
	}

	public ImageEditor setListener(ImageEditorListener listener) {
		this.listener = listener;
		return this;
	}

	public void setModel(Tune model) {
		getController().setModel(model);
	}

	/**
	 * Ties every ImageEditor factory to ImageEditorBase.typeKey; getType is final so subclasses
	 * cannot register under another key.
	 */
	public static abstract class ImageEditorType implements WrapperHost.WrapperFactory {

		@Override
		public final WrapperHost.Wrapper.WrapperKey getType() {
			return ImageEditorBase.typeKey;
		}
	}

	public static interface ImageEditorListener {

		public abstract void onChanged();
	}

	public static abstract class ImageEditorBase extends ForwardingView.ForwardingWrapper {

		public static final WrapperHost.Wrapper.WrapperKey typeKey = new ImageEditorKey();

		public ImageEditorBase(WrapperHost.WrapperCache layoutCache) {
			super(layoutCache);
		}

		public abstract void setCallback(ImageEditorCallback callback);

		public abstract void setModel(Tune model);

		public abstract Tune getModel();

		public static interface ImageEditorCallback {

			public abstract void onChanged();
		}
	}

	public static class ImageEditorImpl extends ImageEditorBase {

		public Tune model;
		public Mesh leftHalf;
		public Mesh rightHalf;
		public Button button;
		public MinSizeLayout2 view;
		public ImageEditorCallback callback;

		public ImageEditorImpl(HeaderLayoutFactory headerFactory, TimerHolder timerHolder) {
			this(WrapperHost.defaultCache, headerFactory, timerHolder);
		}

		@Override
		public Widget getDelegate() {
			return this.view;
		}

		@Override
		public void setCallback(ImageEditorCallback callback) {
			this.callback = callback;
		}

		@Override
		public Tune getModel() {
			return this.model;
		}

		public ImageEditorImpl(WrapperHost.WrapperCache layoutCache, HeaderLayoutFactory headerFactory, TimerHolder timerHolder) {
			super(layoutCache);
			// the texture holds the two button images side by side
			Texture texture = timerHolder.getState();
			// Integer division splits the texture in two: a width of 64 gives halves of 32
			// starting at x 0 and x 32, and an odd width such as 65 still gives 32, leaving the
			// last column unused.
			int halfWidth = texture.getW() / 2;
			int height = texture.getHeight();
			this.leftHalf = new ImageElement(texture, halfWidth * 0, 0, halfWidth, height);
			this.rightHalf = new ImageElement(texture, halfWidth * 1, 0, halfWidth, height);
			this.button = new Button(headerFactory.createDefaultHeader(), FontFactory.createBorder(FontFactory.centerLayout(null), 30, 30));
			this.button.setListener(new ImageEditorChangeAction(this));
			this.view = LayoutFactory.createMinSizeBox(this.button, 46, 46);
		}

		@Override
		public void setModel(Tune model) {
			this.model = model;
			// A set model shows the left half and null shows the right half, so the picture tracks
			// only whether a model is present, not which one.
			if (model != null) {
				this.button.setDrawable(this.leftHalf);
			} else {
				this.button.setDrawable(this.rightHalf);
			}
		}
	}
}
