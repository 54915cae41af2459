package app.data.codec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ui.widget.wrapper.WrapperHost;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A titled field's editor from a form context with no editor factory registered (the default type's). */
@RunWith(RobolectricTestRunner.class)
public class DefaultEditorTypeTest {

	@Test
	public void theDefaultEditorBuildsATitledField() throws Exception {
		Steps.home();
		WrapperHost.WrapperCache own = new WrapperHost.WrapperCache(); // no factory registered: the default editor type
		TitledField field = new TitledField((TitledField.Editor) own.obtain(TitledField.Editor.TYPE), "Maps", "https://example.org/maps");
		assertSame(own, ((TitledField.DefaultEditor) field.getEditor()).cache);
		assertEquals("https://example.org/maps", TitledField.DefaultEditor.getText((TitledField.DefaultEditor) field.getEditor()));
	}
}
