/*
 * Handles a picture chosen for the profile avatar. It stores the image's parent folder in the form
 * settings and refreshes the avatar icon's items from the settings' storage. It then re-encodes
 * the reduced bitmap as a circle-clipped PNG, cutting the colour count until the data is at most
 * 32000 bytes. On success the avatar shows the new picture and the form callback is told it is
 * done. If even the two-colour pass is too large, a dialog is shown and the avatar picture is not
 * replaced.
 */
package app.clan.ui;

import app.color.ColorFilter;
import app.color.QuantizeFilter;
import app.film.Picture;
import app.image.Bitmap;
import app.image.Dimensions;
import app.image.ImageUtils;
import app.logging.Logs;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;
import app.ui.layouts.Dialogs;

public class ProfilePictureCompressor implements SelectableView.SelectionListener {
    public final ProfileScreen.ProfileForm owner;

    public ProfilePictureCompressor(ProfileScreen.ProfileForm owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(Picture oldPicture, Bitmap reduced, StorageFile image) {
        ProfileScreen.ProfileForm.getFormPresenter(owner).getSettings().setFolder(image.getParent());
        ProfileScreen.ProfileForm.getAvatarIcon(owner).setItems(
                ProfileScreen.ProfileForm.getFormPresenter(owner).getSettings().getStorage());
        // Integer.MAX_VALUE marks the first pass, which encodes the reduced bitmap without any
        // colour quantising.
        int numColors = Integer.MAX_VALUE;
        Picture picture = oldPicture;
        do {
            Bitmap working = reduced;
            if (numColors != Integer.MAX_VALUE) {
                Logs.debug("Trying to reduce profile pict to " + numColors + " colors. Previous size = " + picture.getData().length + " bytes.");

                // Quantising works on a fresh bitmap of the same size, filled with the given
                // colour value and then drawn over, so each pass starts from reduced instead of
                // from an already quantised copy.
                working = Bitmap.create(((Dimensions) reduced).getW(), ((Dimensions) reduced).getH(), -16777216);
                working.draw(reduced);
                ColorFilter quantizeFilter = new QuantizeFilter(numColors);
                quantizeFilter.filterImage(working);
            }
            // Each pass clips and encodes again, so the result depends only on the current colour
            // count, not on earlier passes.
            ImageUtils.clipToCircle(working, 18, 18, 64, 64);
            picture = Picture.fromBitmapWithFormat(working, Picture.Format.PNG);

            // The colour count goes MAX_VALUE, then 256, 128, 64 and so on down to 2. At that
            // point halving gives 1, and if the picture still does not fit, the loop gives up
            // with a toast instead of trying again.
            if (numColors > 256) {
                numColors = 256;
            } else {
                numColors = numColors / 2;
                // Example for a 50000-byte image that stays too large: passes run at full colour,
                // then 256, 128, 64, 32, 16, 8, 4 and 2. After the 2-colour pass numColors becomes
                // 1, and this check ends the method.
                if (numColors == 1 && picture.getData().length > 32000) {
                    Dialogs.show("PictureIsTooDetailedAndCannotBeCompressed[i18n]: Picture is too detailed and cannot be compressed.");
                    return;
                }
            }
        } while (picture.getData().length > 32000); // Repeat with fewer colors until the picture fits in 32000 bytes.
        // This is reached only when the last encoded picture is 32000 bytes or less.
        ProfileScreen.ProfileForm.getAvatarIcon(owner).setPicture(picture);
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
