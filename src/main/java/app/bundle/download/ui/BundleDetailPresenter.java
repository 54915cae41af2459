package app.bundle.download.ui;

import app.advice.label.LabelView;
import app.feature.capture.Clock;
import app.font.load.ViewFactory;
import app.map.download.DownloadQueue;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * Shows how many bundle downloads are queued and their size in kilobytes, for example "2 (340 KB)";
 * an empty queue shows "0".
 */
public class BundleDetailPresenter extends ForwardingView {
  public final DownloadQueue queue;

  public BundleDetailPresenter(DownloadQueue queue) {
    this((Base) WrapperHost.defaultCache.obtain(Base.TYPE), queue);
  }

  public BundleDetailPresenter(Base base, DownloadQueue queue) {
    super(base);
    this.queue = queue;
    base.setQueue(queue);
  }

  public DownloadQueue getQueue() {
    return queue;
  }

  /** Ties a factory to Base.TYPE, the key the presenter asks the shared cache for. */
  public abstract static class ViewType implements WrapperHost.Factory {
    public final OptionType getType() {
      return Base.TYPE;
    }
  }

  /** The queue label in the given font and colour; each tick rereads the queue. */
  public static class Base extends ForwardingView.Base {
    public static final OptionType TYPE = new BundleDetailType();

    public DownloadQueue queue;
    public LabelText label;

    public Base(TextLayout font, int color) {
      this(WrapperHost.defaultCache, font, color);
    }

    public Base(FormContext context, TextLayout font, int color) {
      super(context);
      label = new QueueLabel(this, new LabelView(new LabelView.LabelAppearance(Insets.none(), font, color,
          Justification.CENTRED, Justification.CENTRED)));
    }

    public Widget getDelegate() {
      return label;
    }

    public void setQueue(DownloadQueue queue) {
      this.queue = queue;
      refresh();
    }

    public final void refresh() {
      if (queue == null || queue.isEmpty()) {
        label.setText("0");
      } else {
        label.setText(queue.size() + " (" + (queue.totalBytes() / 1024L) + " KB)");
      }
    }
  }

  /** The presenter the shared cache builds: the skin's default font in white. */
  public static class Impl extends Base {
    public Impl() {
      this(WrapperHost.defaultCache);
    }

    public Impl(FormContext context) {
      super(context, ViewFactory.getInstance().getDefaultTextSize(), 0xFFFFFFFF);
    }
  }

  /** The label of the queue; it refreshes its text on every tick. */
  public static class QueueLabel extends LabelText {
    public final Base owner;

    public QueueLabel(Base owner, LabelView view) {
      super(view);
      this.owner = owner;
    }

    @Override
    public void tick(Clock clock) {
      super.tick(clock);
      owner.refresh();
    }
  }
}
