/*
 * Selection listener for the member editor's avatar picker. It remembers the folder of the chosen
 * file and refreshes the avatar list from storage. It then re-encodes the picture as PNG with
 * fewer and fewer colors until it fits in 32000 bytes, and hands the result to the avatar view.
 */
package app.clan.ui;

import app.accessrules.AccessRules;
import app.logging.Logs;
import app.film.Picture;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.color.ColorFilter;
import app.color.QuantizeFilter;
import app.image.Bitmap;
import app.image.ImageUtils;
import app.image.Dimensions;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;
import app.ui.layouts.Alerts;

public class ProfilePictureCompressor2 implements SelectableView.SelectionListener {
    public final ClanMemberEditor.EditorPanel owner;

    public ProfilePictureCompressor2(ClanMemberEditor.EditorPanel editor) {
        this.owner = editor;
    }

    @Override
    public void onSelect(Picture picture, Bitmap image, StorageFile file) {
        // The parent folder is stored in the settings first, so it is kept even if compression
        // later fails.
        ClanMemberEditor.EditorPanel.getGameContext(this.owner).getSettings().setFolder(file.getParent());
        ClanMemberEditor.EditorPanel.getAvatarView(this.owner)
                .setItems(ClanMemberEditor.EditorPanel.getGameContext(this.owner).getSettings().getStorage());
        Picture encoded = picture;
        // Integer.MAX_VALUE marks the first pass, which encodes the selected image without
        // quantizing.
        int maxColors = Integer.MAX_VALUE;
        // Halve the palette until the encoded picture fits into 32000 bytes
        do {
            Bitmap bitmap;
            // Later passes draw the selected image onto a fresh bitmap and quantize that copy, so
            // each pass starts from the same source rather than from the previous pass's result.
            if (maxColors != Integer.MAX_VALUE) {
                StringBuilder append = new StringBuilder().append("Trying to reduce profile pict to ")
                        .append(maxColors).append(" colors. Previous size = ");
                Logs.debug(append.append(encoded.getData().length).append(" bytes.").toString());
                bitmap = Bitmap.create(((Dimensions) image).getW(), ((Dimensions) image).getH(), -16777216);
                bitmap.draw(image);
                ((ColorFilter) new QuantizeFilter(maxColors)).filterImage(bitmap);
            } else {
                bitmap = image;
            }
            // When AccessRules denies access, the bitmap is clipped with clipToCircle(18, 18, 64,
            // 64) before every encoding.
            if (!AccessRules.canAccess(ClanMemberEditor.EditorPanel.getGameContext(this.owner).getNetwork().getBaseManager(), true)) {
                ImageUtils.clipToCircle(bitmap, 18, 18, 64, 64);
            }
            encoded = Picture.fromBitmapWithFormat(bitmap, Picture.Format.PNG);
            // Color steps: unlimited, 256, 128, 64, down to 2; if 2 colors still do not fit, stop
            // with an error and keep the old picture.
            if (maxColors > 256) {
                maxColors = 256;
            } else {
                maxColors /= 2;
                // Trace: a picture still over 32000 bytes at 2 colors leaves maxColors at 1 here,
                // and the method returns without touching the avatar view. A picture that fits at
                // 64 colors leaves the loop after that pass, with maxColors already 32.
                if (maxColors == 1 && encoded.getData().length > 32000) {
                    Alerts.showError("PictureIsTooDetailedAndCannotBeCompressed[i18n]: Picture is too detailed and cannot be compressed.");
                    return;
                }
            }
        } while (encoded.getData().length > 32000);
        // Reached only with encoded data of at most 32000 bytes.
        ClanMemberEditor.EditorPanel.getAvatarView(this.owner).setBounds(encoded);
    }
}
