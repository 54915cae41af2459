/*
 * Download dialog that forwards to a Presenter: the one-argument constructor obtains it from
 * FormContext.DEFAULT under Presenter.TYPE, and attach stores the pack locally and pushes it to
 * the presenter. Content is the default presenter; it keeps the pack and the last shown
 * percentage, and its ProgressLabel reads both on each tick to draw the progress text.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadInfo;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.view.core.control.Batch;
import app.advice.label.LabelView;

/**
 * Base download dialog.
 */
public class PackDialog extends ForwardingView {

  public static abstract class Presenter extends ForwardingView.ForwardingWrapper {

    /**
     * Key under which FormContext creates the presenter; Typed.getType returns it, so every Typed
     * factory is bound to this one key.
     */
    public static final OptionType TYPE = new ProgressType();

    public Presenter(FormContext.Context context) {
      super(context);
    }

    /** Sets the current pack. */
    public abstract void setPack(DownloadInfo pack);
  }

  public static abstract class Typed implements app.ui.widget.wrapper.WrapperHost.Typed {
    @Override public final OptionType getType() {
      return Presenter.TYPE;
    }
  }

  public DownloadInfo pack;

  public PackDialog(DownloadInfo pack) {
    this((Presenter) FormContext.DEFAULT.create(Presenter.TYPE), pack);
  }

  public PackDialog(Presenter content, DownloadInfo pack) {
    super(content);
    // Runs inside the constructor so the presenter already holds the pack before the dialog is
    // used.
    attach(pack);
  }

  public void attach(DownloadInfo pack) {
    this.pack = pack;
    getContent().setPack(pack);
  }

  public Presenter getContent() {
    return (Presenter) super.getHost();
  }

  /** Represents the content. */
  public static class Content extends Presenter {

    // Model data.
    public DownloadInfo pack;
    public int progress;
    public WeightedLinearLayout content = LayoutFactory.createVerticalGroup(2);

    public Content() {
      this(FormContext.DEFAULT);
    }

    public static DownloadInfo getPack(Content dialog) {
      return dialog.pack;
    }

    public static int getProgress(Content dialog) {
      return dialog.progress;
    }

    public Content(FormContext.Context context) {
      // With a null font the three-argument constructor takes the animation player branch, so this
      // color is not used there.
      this(context, null /* font */, 0xFFFF0000);
    }

    public static int setProgress(Content dialog, int progress) {
      dialog.progress = progress;
      return progress;
    }

    public Content(FormContext.Context context, TextLayout font, int color) {
      super(context);

      Batch label = font != null
          ? new LabelView(
              new LabelView.LabelAppearance(
                  Insets.zero(), font, color, Justification.NATURAL, Justification.NATURAL))
          : this.getContext().createAnimationPlayer();

      content.appendChild(new ProgressLabel(this, label));
    }

    public Widget getDelegate() {
      return content;
    }

    @Override public void setPack(DownloadInfo pack) {
      this.pack = pack;
      // Integer.MIN_VALUE can never equal a computed percentage (0 to 100), so the first
      // ProgressLabel tick after a pack change always rewrites the text.
      this.progress = Integer.MIN_VALUE;
    }
  }
}
