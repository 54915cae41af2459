package app.award.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.achievements.Achievement;
import app.film.Picture;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.ui.view.ViewModel;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The award editor shows an award, returns an edited copy, and refuses one without a name. */
@RunWith(RobolectricTestRunner.class)
public class AwardEditorPageTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void anEditedAwardIsACopyAndANameIsRequired() throws Exception {
        Frames.menu();
        Picture icon = Picture.fromBytes(new byte[] {1, 2, 3});
        Achievement award = Achievement.create(Achievement.AchievementKey.of(Achievement.AchievementType.HONOR, 7L),
                50L, Level.ZERO, null, "Hero", "Won a war", icon);
        AwardEditorPage.AwardEditorContent editor = new AwardEditorPage.AwardEditorContent();
        AwardEditorPage page = new AwardEditorPage(editor, award);

        editor.nameField.setText("Great hero");
        Achievement edited = page.getAward();
        assertEquals("Great hero", edited.getName());
        assertEquals("Won a war", edited.getDescription());
        assertEquals(50L, edited.getValue());
        assertEquals("Hero", award.getName()); // the shown award is not changed

        editor.nameField.setText("");
        try {
            page.getAward();
            fail("an award without a name was made");
        } catch (RecoverableError expected) {
        }
        page.setAward(null); // an empty editor
        assertEquals(null, editor.infoField.getTextValue());
        assertSame(null, editor.iconChooser.getBounds());
    }
}
