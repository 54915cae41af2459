package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/** Builds the default dialog that lets users select their levels. */
public class TypeFactory extends ScenarioDialog.Typed {

  public final BundleItemType type;

  public TypeFactory(BundleItemType type) {
    this.type = type;
  }

  @Override public ScenarioDialog.Presenter create(FormContext context) {
    // The builder gets a null list. An entry with isBonus set would then fail when list.getView is
    // called.
    return new ScenarioDialog.Builder((FormContext.Context) context, null);
  }
}
