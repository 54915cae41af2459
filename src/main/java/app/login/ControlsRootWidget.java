package app.login;

import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.layout2.VerticalThreeSplit;
import app.ui.menu2.ContainerWidget;
import app.view.core.control.Timeline;

/**
 * Root of the controls panel: a container on the panel style that keeps the background and the
 * two frame pieces it was built with.
 */
public class ControlsRootWidget extends ContainerWidget {
    public final ControlsComponent.ControlsImpl controls;
    public final ImageElement background;
    public final HorizontalThreeSplit horizontalFrame;
    public final VerticalThreeSplit verticalFrame;

    public ControlsRootWidget(ControlsComponent.ControlsImpl controls, Timeline style, ImageElement background,
            HorizontalThreeSplit horizontalFrame, VerticalThreeSplit verticalFrame) {
        super(style, null);
        this.controls = controls;
        this.background = background;
        this.horizontalFrame = horizontalFrame;
        this.verticalFrame = verticalFrame;
    }
}
