package app.clan.ui;

import app.mesh.Alignment;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.Widget;
import app.ui.dialog2.ImageView;
import app.ui.menu2.LabelWidget;

/**
 * The "Choose an avatar..." text of the profile form, with the avatar picker as its content.
 */
public class ProfileFormAvatarText extends LabelWidget {
    public final ProfileScreen.ProfileForm owner;

    public ProfileFormAvatarText(ProfileScreen.ProfileForm owner, ImageView picker, CharSequence text) {
        super(picker, text);
        this.owner = owner;
    }

    public void setAlignment(Alignment alignment) {
        setHAlign(alignment == Alignment.START ? HorizontalAlign.LEFT : alignment == Alignment.END ? HorizontalAlign.RIGHT : HorizontalAlign.CENTER);
    }

    public void setVerticalAlignment(VerticalAlign align) {
        setVAlign(align);
    }

    public void setWrapping(boolean wrap) {
        setWrapText(wrap);
    }

    public void setContent(Widget content) {
        setChild(content);
    }
}
