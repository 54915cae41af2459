package app.ui.ballot;

import app.emoticon.FontFactory;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

/**
 * Legend button panel.
 */
public class LegendPanel extends app.layout.wrap.WeightedLinearLayout {
	public app.layout.wrap.WeightedLinearLayout legendContainer;

	/**
	 * Creates a new legend panel.
	 * 
	 * @param icon
	 *            the icon button
	 */
	public LegendPanel(app.ui.IconButton icon) {
		this(icon, false);
	}

	/**
	 * Adds a new description for a tile legend.
	 * 
	 * @param desc
	 *            the legend
	 */
	public void addLegend(TileTypeLegend desc) {
		// Each legend is wrapped in a box 150 wide, the same width as the Legend button.
		legendContainer.appendChild(LayoutFactory.withFixedWidth(desc, 150));
	}

	/**
	 * Creates a new legend panel.
	 * 
	 * @param icon
	 *            the icon button
	 * @param enhanced
	 *            if true a full legend is shown by default
	 */
	public LegendPanel(final app.ui.IconButton icon, boolean enhanced) {
		super(Orientation.HORIZONTAL, 2);
		
		// The icon sits above two panels placed at the sides of an empty grid. The whole stack is
		// padded 0, 1, 8, 1.
		addExpanded(LayoutFactory.createPaddedPanel(
				LayoutFactory.createVerticalStack("..-",
						icon,
						LayoutFactory.createContainerOf(2),
						app.ui.layouts.LayoutFactory.createHorizontalStack(".-.",
							LayoutFactory.bottomMargin(
								LayoutFactory.createMeshDrawable(
									FontFactory.createGrid(Orientation.VERTICAL, -165120, 16612096)
								),
								2
							),
							LayoutFactory.createEmptyGrid(),
							LayoutFactory.bottomMargin(
								LayoutFactory.createMeshDrawable(
									FontFactory.createGrid(Orientation.VERTICAL, -165120, 16612096)
								),
								2
							)
						)
					),
				 0, 1, 8, 1));
		// The container starts with only a spacer and is handed to the button, so legends added
		// later appear inside the button's content.
		legendContainer = new app.layout.wrap.WeightedLinearLayout(Orientation.VERTICAL, 16);
		legendContainer.appendChild(LayoutFactory.createContainerOf(4));
		
		app.ui.StyledButton button = new app.ui.StyledButton(PhoneNumberFacade.normalize("Legend[i18n]: Legend"), legendContainer);
		appendChild(LayoutFactory.withFixedWidth(button, 150));
		
		// An enhanced panel adds the full tile legend right away. Otherwise legends come only
		// through addLegend.
		if (enhanced) {
			addLegend(new TileTypeLegend(true));
		}
	}
}
