package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Each call gives a new factory for the award editor, tied to this type.
 */
public final class AwardEditorPageType extends OptionType {
   @Override
   public AwardEditorPage.AwardEditorType createFactory() {
      return new EditorFactory(this);
   }

   /**
    * Builds a new editor in the given context on every request.
    */
   public static final class EditorFactory extends AwardEditorPage.AwardEditorType {
      public final AwardEditorPageType type;

      public EditorFactory(AwardEditorPageType type) {
         this.type = type;
      }

      @Override
      public AwardEditorPage.AwardEditorBase create(FormContext context) {
         return new AwardEditorPage.AwardEditorContent(context);
      }
   }
}
