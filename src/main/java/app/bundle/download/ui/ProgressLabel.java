/*
 * Label ticked inside PackDialog.Content that turns the pack's downloaded and total sizes into a
 * percentage. It calls setText only when that percentage differs from the one stored on the
 * content.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadInfo;
import app.feature.capture.Clock;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

/** Text label that contains the progress percentage. */
public class ProgressLabel extends LabelText {

  public final PackDialog.Content builder;

  public ProgressLabel(PackDialog.Content builder, Batch theme) {
    super(theme);
    this.builder = builder;
  }

  @Override public void tick(Clock time) {
    super.tick(time);

    DownloadInfo pack = PackDialog.Content.getPack(builder);
    if (pack != null) {
      long downloaded = pack.getDownloadedSize();
      long size = pack.getTotalSize();

      if (downloaded > size) {
        downloaded = size;
      }

      // Clamping keeps the value at most 100; for example 512 of 2048 bytes gives 51200 / 2048 =
      // 25, and a zero total shows 100.
      int progress = size != 0 ? (int) (downloaded * 100 / size) : 100;
      if (progress != PackDialog.Content.getProgress(builder)) {
        PackDialog.Content.setProgress(builder, progress);
        setText(progress + "%");
      }

    } else {
      setText((CharSequence) null);
    }
  }
}
