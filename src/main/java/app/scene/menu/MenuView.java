/*
 * Draws the main menu background behind its child widgets. It fills a gradient, then draws
 * scrolling cloud rows and a tiled ground when both textures are loaded, and a rotated brand image
 * on tall views. It then draws a breadcrumb of node titles on the branch texture and an outlined
 * label in the bottom-right corner. Textures come from the scene's MenuAssets and time from the
 * recorder's seconds(), so each call draws one frame. setSelected owns the particle effect drawn
 * over the ground.
 */
package app.scene.menu;

import anime.frame.ParticleEffect;
import anime.frame.SpriteFactory;
import app.glyph.error.RuntimeWrapperException;
import app.feature.capture.Recordable;
import font.bitmap.TextLayout;
import font.bitmap.Justification;
import app.font.load.ViewFactory;
import app.graphics.shader.GradientShader;
import app.graphics.shader.Shader;
import app.graphics.texture.Texture;
import app.layout.wrap.StackGroup;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.distribution.DeviceType;
import app.game.launch.MenuScreen.ScreenNode;
import app.ui.container.Widget;

public class MenuView extends StackGroup {

    public final MainMenuScene screen;
    /**
     * Vertical gradient from the screen's scene index and origin x, filled over the whole view at
     * the start of each attach.
     */
    public Shader renderState;
    /**
     * Created and retained in setSelected; null while hidden or when not on desktop.
     */
    public ParticleEffect ambientSound;
    public final int labelWidth;
    public final TextLayout font;
    public final String label;

    public MenuView(MainMenuScene s, int position, int labelWidth, TextLayout font, String label) {
        super(position);
        this.screen = s;
        this.renderState = GradientShader.createOriented(screen.getSceneIndex(), screen.getOriginX(), Orientation.VERTICAL);
        this.labelWidth = labelWidth;
        this.font = font;
        this.label = label;
    }

    @Override
    public void attach(Recordable artist) {
        final int w0 = this.getWidth();
        final int h0 = this.getHeight();
        artist.fillRect(0, 0, w0, h0, renderState);

        if (null != screen.getLayout().getCloud() && null != screen.getLayout().getGround()) {

            final Texture cloud = screen.getLayout().getCloud();
            final int cloudStripWidth = w0 + 250;
            final int cloudStripHeight = 120;
            // A 107×120 piece from x = 763 of the cloud texture, just right of the three cloud
            // slices below, placed 190 from the right edge at y = 120.
            artist.draw(cloud, w0 - 190, cloudStripHeight, 107, 120, 763, 0, 107, cloudStripHeight);
            final int cloudTop = 130;
            int cloudAreaHeight = h0;
            final int cloudGap = 70;
            // Rows start at y = 130 and repeat every 70 while above h0 − 244; with h0 = 600 the
            // limit is 356 and rows sit at 130, 200, 270 and 340.
            cloudAreaHeight -= 124 + 120;
            int ci = 0;
            for (int cy = cloudTop; cy < cloudAreaHeight; cy += cloudGap) {
                int cx = 0;
                int cloudWidth;
                // The slices 0–175, 175–515 and 515–763 lie side by side in the texture and are
                // taken in turn by row.
                switch ((ci % 3)) {
                    case 0:
                        cx = 0;
                        cloudWidth = 175;
                        break;
                    case 1:
                        cx = 175;
                        cloudWidth = 340;
                        break;
                    case 2:
                        cx = 515;
                        cloudWidth = 248;
                        break;
                    default:
                        throw new RuntimeWrapperException("No cloud defined!");
                }
                int cloudSpeed;
                switch ((ci % 4)) {
                    case 0:
                        cloudSpeed = 20;
                        break;
                    case 1:
                        cloudSpeed = -19;
                        break;
                    case 2:
                        cloudSpeed = 17;
                        break;
                    case 3:
                        cloudSpeed = -22;
                        break;
                    default:
                        throw new RuntimeWrapperException("Cloud speed not implemented.");
                }
                // calculate based on time
                final double elapsedSeconds = artist.seconds();
                // The phase ci·7·w0/9 is integer division before it joins the double; with w0 =
                // 900, row 1 starts at 700.
                final double offset = elapsedSeconds * cloudSpeed + ((ci * 7) * w0) / 9;
                // Wraps the position over a strip of w0 + 250 and shifts it by -250 so a cloud can
                // enter from off-screen left; a negative speed gives a negative remainder, which
                // is moved back into the strip first.
                int _l = (int) (((offset % cloudStripWidth) + cloudStripWidth) % cloudStripWidth) - 250;

                // With w0 = 900 (strip 1150), row 3 at speed −22 and phase 2100 after 100 seconds:
                // offset −100, remainder −100, moved to 1050, drawn at x = 800.
                artist.draw(screen.getLayout().getCloud(), _l, cy, cloudWidth, cloudStripHeight, cx, 0, cloudWidth, cloudStripHeight);
                ci++;
            }

            // Ground tiles 254 wide from the texture's top-left fill the width, raised by the
            // screen's origin y.
            for (int bx = 0; bx < w0; bx += 254) {
                artist.draw(screen.getLayout().getGround(), bx, h0 - 84 - screen.getOriginY(), 254, 84, 0, 0, 254, 84);
            }

            final int groundHeight = screen.getLayout().getGround().getHeight2();
            // Edge pieces 58 wide from source x 255 and 315 take the texture's getHeight2 height
            // and end 34 above the bottom.
            artist.draw(screen.getLayout().getGround(), 0, h0 - groundHeight - 34, 58, groundHeight, 255, 0, 58, groundHeight);
            artist.draw(screen.getLayout().getGround(), w0 - 58, h0 - groundHeight - 34, 58, groundHeight, 315, 0, 58, groundHeight);
            int dx = 46;
            // A 46-wide start piece, then 199-wide repeats from source y 91 until they pass w0;
            // the last repeat may run past the right edge.
            artist.draw(screen.getLayout().getGround(), 0, h0 - 84, 46, 84, 0, 91, 46, 84);
            while (dx < w0) {
                artist.draw(screen.getLayout().getGround(), dx, h0 - 84, 199, 84, 46, 91, 199, 84);
                dx += 199;
            }
            if (null != ambientSound) {
                ambientSound.draw(artist, screen.getWidth(), h0 - screen.getHeight());
            }
            if (h0 > 700) {
                int bx = w0 - 240;
                // The origin moves 240 left of the right edge and the brand's height plus 100
                // above the bottom; x is then mirrored and the axes turned by π/2 before the brand
                // is drawn there.
                artist.translate(bx, h0 - screen.getLayout().getBrand().getHeight() - 100);

                artist.scale(-1, 1);
                final float radAngle = 1.5707964F;
                artist.rotate(radAngle);

                screen.getLayout().getBrand().draw(artist, 0, 0);

                artist.save();

                artist.restore();
                // The rotate's level, the third of the transforms above.
                artist.restore();
                artist.flush();
            }
        }

        // titles of the current node and its ancestors, root first
        if (null != screen.getLayout().getBranch()) {
            int remainDist = 0;
            ScreenNode currentNode;
            // The breadcrumb starts 39 right of the action menu parent's left edge; sx then
            // advances by only 25 past the 43-wide head piece, so the first crumb overlaps it.
            int sx = ((Widget) screen.getActionMenu().getParent()).getLeft() + 39;
            final int sy = 3;
            artist.draw(screen.getLayout().getBranch(), sx, sy, 43, 28, 0, 0, 43, 28);
            sx += 25;
            // remainDist counts the owner's ancestors: owner O under P under root R gives 2, and
            // the loop below draws P then O, never R; with no parent nothing follows the head
            // piece.
            currentNode = screen.getControl().getOwner().getParentNode();
            while (null != currentNode) {
                currentNode = currentNode.getParentNode();
                remainDist++;
            }
            for (int i = 0; i < remainDist; i++) {

                currentNode = screen.getControlSafe().getOwner();
                for (int l = 0; l < remainDist - i - 1; l++) {
                    currentNode = currentNode.getParentNode();
                }
                final String title = currentNode.getTitle();
                int textWidth = ViewFactory.getInstance().getDefaultTextSize().measureWidth(title);
                artist.draw(screen.getLayout().getBranch(), sx, sy, 19, 28, 43, 0, 19, 28);
                sx += 19;
                artist.draw(screen.getLayout().getBranch(), sx, sy, textWidth, 28, 62, 0, 2, 28);
                sx += textWidth;
                artist.draw(screen.getLayout().getBranch(), sx, sy, 19, 28, 62, 0, 19, 28);
                // Only 2 is added after the 19-wide right cap, so the next left cap overlaps it;
                // the text starts at sx − textWidth, 2 pixels into the stretched middle.
                sx += 2;
                final int color = (i >= remainDist - 1) ? 0xff_909090 : 0xff_686868;
                final int _x = sx - textWidth;
                ViewFactory.getInstance().getDefaultTextSize().draw(artist, title, color, _x, 5, textWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);
            }
        }

        // The label box is right-aligned 3 pixels in from the right edge and starts 13 above the
        // bottom.
        final int startX = w0 - labelWidth - 3;
        final int y = h0 - 13;

        // dark outline first, then the label on top
        font.draw(artist, label, 0xa0_000000, startX - 1, y - 1, labelWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);
        font.draw(artist, label, 0xa0_000000, startX + 1, y - 1, labelWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);
        font.draw(artist, label, 0xa0_000000, startX + 1, y + 1, labelWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);
        font.draw(artist, label, 0xa0_000000, startX - 1, y + 1, labelWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);
        font.draw(artist, label, 0xff_ffffff, startX, y, labelWidth, 20, Justification.NATURAL_OPPOSITE, Justification.NATURAL_OPPOSITE);

        super.attach(artist);
    }


    @Override
    public void setSelected(boolean isVisible) {
        super.setSelected(isVisible);
        if (isVisible) {
            // A new effect is built each time the view is shown under these conditions; a zero
            // screen width or height skips it.
            if (AppContext.getCurrent().getDeviceType() == DeviceType.DESKTOP && screen.getWidth() != 0 && screen.getHeight() != 0) {
                ambientSound = SpriteFactory.buildTileSprite(6);
                ambientSound.retain();
                ambientSound.reset();
            }
        } else {
            if (null != ambientSound) {
                // Released and nulled on hide, so attach stops drawing it.
                ambientSound.release();
                ambientSound = null;
            }
        }
    }
}
