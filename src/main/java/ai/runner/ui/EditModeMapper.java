/*
 * EDIT_INSPECT maps to case number 1 and EDIT to 2, so both get distinct nonzero cases. A constant
 * that is absent at run time is skipped by its catch, and its slot stays 0.
 */
package ai.runner.ui;

// Ordinal lookup table used when switching over NationEditorPanel.EditorMode.
public class EditModeMapper {
   public static final int[] modeIndex = new int[NationEditorPanel.EditorMode.values().length];

   static {
      try {
         modeIndex[NationEditorPanel.EditorMode.EDIT_INSPECT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         modeIndex[NationEditorPanel.EditorMode.EDIT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
   }
}
