package app.view.control;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

/**
 * Title of one value row: the value's icon, a 3 wide gap and its name.
 */
public class NamedValueRow extends WeightedLinearLayout {

	public NamedValueRow(String name, Mesh icon) {
		super(Orientation.HORIZONTAL);
		this.appendChild(LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(icon)));
		this.appendChild(LayoutFactory.createContainerOf(3));
		this.addExpanded(LayoutFactory.leftMiddle(new LabelText(name)));
	}
}
