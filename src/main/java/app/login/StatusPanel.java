/*
 * Status form element that shows a "D/L" label beside a download-queue presenter inside a textured
 * backdrop. StatusPanel forwards setEnabled to its StatusPanelBase settings object.
 * StatusPanelImpl builds the widget tree in its constructor and exposes its fields through static
 * accessors, which DownloadsWatcher reads and writes on each tick. The enabled flag set here
 * suppresses the watcher's started state and finished notice.
 */
package app.login;

import app.bundle.download.ui.BundleDetailPresenter;
import app.ui.layout2.HorizontalThreeSplit;
import font.bitmap.Justification;
import app.mesh.Mesh;
import font.bitmap.TextLayout;
import app.ui.layouts.LayoutFactory;
import app.font.load.ViewFactory;
import app.advice.label.LabelView;
import app.ui.layout.value.Insets;
import app.graphics.texture.Texture;
import app.game.context.GameContext;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.layout.wrap.HorizontalSplitBase;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.FormHost;

public final class StatusPanel extends AbstractSessionHandler {
	public StatusPanel(StatusPanelBase topContext) {
		super(topContext);
	}

	public void setEnabled(boolean enabled) {
		getStatusContext().setEnabled(enabled);
	}

	/**
	 * The cast only holds when the panel was built with a StatusPanelBase as its settings.
	 */
	public StatusPanel.StatusPanelBase getStatusContext() {
		return (StatusPanel.StatusPanelBase) super.getSettings();
	}

	public abstract static class StatusPanelBase extends AbstractSessionHandler.SessionContext {
		/**
		 * One option type shared by every status panel. StatusPanelKind.getType returns it.
		 */
		public static final FormHost.OptionGroup.OptionType type = new StatusPanelTypeFactory();

		public StatusPanelBase(FormHost.FormContext form, GameContext context) {
			super(form, context);
		}

		public abstract void setEnabled(boolean enabled);
	}

	public abstract static class StatusPanelKind implements FormHost.Kind {
		public final FormHost.OptionGroup.OptionType getType() {
			return StatusPanelBase.type;
		}
	}

	public static class StatusPanelImpl extends StatusPanelBase {
		public Mesh chart;
		public HorizontalSplitBase watcher;
		public BundleDetailPresenter downloads;
		/**
		 * Starts true, so the watcher reports nothing until setEnabled(false) is called.
		 */
		public boolean enabled = true;
		/**
		 * Last started state mirrored to the status bar. DownloadsWatcher updates it through
		 * setStarted.
		 */
		public boolean started = false;

		public StatusPanelImpl(GameContext context, ContextHolder2 texture) {
			this(FormHost.defaultForm, context, texture);
		}

		public static BundleDetailPresenter getDownloads(StatusPanelImpl panel) {
			return panel.downloads;
		}

		public static boolean isEnabled(StatusPanelImpl panel) {
			return panel.enabled;
		}

		public static boolean isStarted(StatusPanelImpl panel) {
			return panel.started;
		}

		public static Mesh getChart(StatusPanelImpl panel) {
			return panel.chart;
		}

		public StatusPanelImpl(FormHost.FormContext form, GameContext context, ContextHolder2 texture) {
			super(form, context);

			Texture image = texture.getTexture();
			chart = new HorizontalThreeSplit(image, 0, 49, 68, image.getW(), 0, image.getH(), false);
			WeightedLinearLayout row = LayoutFactory.createHorizontalGroup(8);

			// The watcher receives this panel before downloads is assigned further down. It reads
			// downloads only when it ticks, which needs construction to have finished.
			watcher = new DownloadsWatcher(this, getContext().createBackdrop());
			// The minimum height equals the backdrop texture's height.
			watcher.setMinHeight(texture.getTexture().getH());
			watcher.setContent(LayoutFactory.size(LayoutFactory.createPaddedPanel(row, 55, 20, 7, 0), 170, 46));

			TextLayout text = ViewFactory.getInstance().getDefaultTextSize();

			// The label and the presenter share the default text layout and the colour 0xFF36FF00.
			row.add(new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.none(), text, 0xFF36FF00, Justification.CENTRED, Justification.CENTRED)), "D/L"));
			row.append(LayoutFactory.createEmptyGrid());
			// The presenter is fed from the game context's download queue, the same queue
			// DownloadsWatcher checks for active entries.
			this.downloads = new BundleDetailPresenter(new BundleDetailPresenter.Base(text, 0xFF36FF00), context.getDownloadQueue());
			row.add(downloads);
		}

		/**
		 * Returns the value just stored, so callers can use it inline.
		 */
		public static boolean setStarted(StatusPanelImpl panel, boolean started) {
			panel.started = started;
			return started;
		}

		public Widget getDelegate() {
			return watcher;
		}

		@Override
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}
}
