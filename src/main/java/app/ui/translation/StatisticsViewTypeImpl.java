package app.ui.translation;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Factory registered under AltTypeFactory. The statistics are shown as a dialog
 * (StatisticsScreen.show), so the view has no content and each create call returns an empty
 * wrapper.
 */
public class StatisticsViewTypeImpl extends StatisticsScreen.StatisticsViewTypeBase {

  public final AltTypeFactory owner;

  public StatisticsViewTypeImpl(final AltTypeFactory owner) {
    this.owner = owner;
  }

  @Override
  public WrapperHost.ServiceContext create(final WrapperHost.FormContext context) {
    return new WrapperHost.Wrapper(context) {
    };
  }
}
