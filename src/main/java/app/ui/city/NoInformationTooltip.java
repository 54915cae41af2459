package app.ui.city;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;

/**
 * Minimal tooltip that only states that no information is available, using a label color that depends on
 * whether the compact variant is requested.
 */
public class NoInformationTooltip
  extends WeightedLinearLayout {
  /**
   * @param miniVersion
   *   whether a compact layout should be used.
   */
  public NoInformationTooltip(boolean miniVersion) {
    // The compact variant uses the dimmer label color, while the full variant uses the normal text
    // color.
    super(Orientation.VERTICAL);
    appendChild(new ColoredLabel(PhoneNumberFacade.normalize("noinformation[i18n]: no information"),
                                 miniVersion ? -6776680 : -3092272, miniVersion));
  }
}
