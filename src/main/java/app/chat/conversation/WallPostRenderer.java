package app.chat.conversation;

import app.layout.wrap.MarginLayout;
import app.mesh.Alignment;
import app.ui.layouts.LayoutFactory;

// Ряд под полем ввода поста: пустой ряд с заданными отступами и выравниванием.
public class WallPostRenderer extends MarginLayout {
    public final PostPresenter.PostScreen screen;
    public final Alignment alignment;

    public WallPostRenderer(final PostPresenter.PostScreen screen, final Alignment alignment, final int left, final int top, final int right, final int bottom) {
        super(LayoutFactory.createVerticalGroup(2), left, top, right, bottom);
        this.screen = screen;
        this.alignment = alignment;
    }
}
