/*
 * Builds the award editor form and turns its inputs into an Achievement. AwardEditorPage wraps an
 * AwardEditorBase, registers an EditorCloseListener on it and then loads the given award through
 * setAward. AwardEditorContent lays out labelled rows for type, kind, name, info, icon, tint, link
 * and gain. Every input's listener calls the content's close listener, which EditorCloseListener
 * forwards to the page's ChangeListener, so any edit raises onChange. getAward asks the content to
 * validate the fields and build a copy of the loaded award that carries the edited values.
 */
package app.award.ui;

import app.achievements.Achievement;
import app.game.launch.GameLauncher.ConfigStore;
import app.film.Picture;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.container.Widget;
import app.ui.dialog2.ChoicePanel;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Menu;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;

public class AwardEditorPage extends ForwardingView {
   public static class AwardEditorContent extends AwardEditorBase {
      /**
       * Root widget returned by getDelegate; the constructor appends the eight rows to it in
       * display order.
       */
      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);
      public LabelText typeLabel;
      public ChoicePanel kindChooser;
      public SinglelineTextField nameField;
      public MultilineTextField infoField;
      public SelectableView iconChooser;
      public ValueSlider tintChooser;
      public SinglelineTextField linkField;
      public Menu gainSpinner;
      /**
       * Award last passed to setAward; createAward copies it and overwrites the edited fields, so
       * values the form does not show carry over from it.
       */
      public Achievement award;
      /**
       * Set by the wrapping AwardEditorPage's constructor; every field listener calls it without a
       * null check, so they rely on it being set before the user edits.
       */
      public AwardEditorBase.CloseListener closeListener;

      public AwardEditorContent() {
         this(Forms.DEFAULT_CONTEXT);
      }

      /**
       * These static accessors let the listener classes in this package reach the close listener
       * and icon chooser.
       */
      public static AwardEditorBase.CloseListener getCloseListener(AwardEditorContent content) {
         return content.closeListener;
      }

      public static SelectableView getIconChooser(AwardEditorContent content) {
         return content.iconChooser;
      }

      public AwardEditorContent(FormContext context) {
         super(context);
         // Read-only label: setAward fills it with the award's achievement type in upper case, and
         // nothing else in this class changes it.
         this.typeLabel = new LabelText(this.getServices().createAnimationPlayer());
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Type[i18n]: Type") + ": ")), LayoutFactory.withSmallBorder(LayoutFactory.createSizedBox(LayoutFactory.withSpacing(LayoutFactory.leftMiddle(this.typeLabel), 16), 330, 30))}));
         this.kindChooser = new ChoicePanel((ChoicePanel.ChoicePanelConfig)this.obtain(ChoicePanel.ChoicePanelConfig.KEY), Achievement.DEFAULT_SOURCE);
         this.kindChooser.setListener(new KindChangeListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Kind[i18n]: Kind") + ": ")), LayoutFactory.withFixedWidth(this.kindChooser, 330)}));
         this.nameField = new SinglelineTextField(this.getServices().createBadgeLabel());
         this.nameField.setPlaceholderText("Enter award name...");
         this.nameField.setListener(new NameChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Name[i18n]: Name") + ": ")), LayoutFactory.createRowBox(this.nameField, 330)}));
         this.infoField = new MultilineTextField(this.getServices().createTableLayout());
         this.infoField.setPlaceholderText("Enter award description...");
         this.infoField.setListener(new InfoChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Info[i18n]: Info") + ": ")), LayoutFactory.withFixedHeight(LayoutFactory.createRowBox(this.infoField, 330), 110)}));
         // Lists the entries from the stored edit-content asset setting; IconChangedListener
         // updates that setting and reloads this list after each pick.
         this.iconChooser = new SelectableView((SelectableView.SelectableViewBase)this.obtain(SelectableView.SelectableViewBase.TYPE), SelectableView.Margins.of(40, 40));
         this.iconChooser.setSelected(true);
         this.iconChooser.setItems(ConfigStore.get().getSettings().getStoreEditContentAsset());
         this.iconChooser.setSelectionListener(new IconChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Icon[i18n]: Icon") + ": ")), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(this.iconChooser), 330)}));
         this.tintChooser = new ValueSlider((ValueSlider.ValueSliderModel)this.obtain(ValueSlider.ValueSliderModel.typeKey));
         this.tintChooser.setListener(new TintChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Tint[i18n]: Tint") + ": ")), LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(this.tintChooser), 330)}));
         this.linkField = new SinglelineTextField(this.getServices().createBadgeLabel());
         this.linkField.setPlaceholderText("e.g. \"http://www.site.com\" (optional)");
         this.linkField.setListener(new LinkChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Link[i18n]: Link") + ": ")), LayoutFactory.createRowBox(this.linkField, 330)}));
         // Built with 0 and 1000000 as its bounds arguments and started at 0; the step buttons add
         // -1, -10, +1 and +10.
         this.gainSpinner = new Menu(this.getServices().createTooltipView(), 0, 1000000);
         this.gainSpinner.computeValue(0);
         this.gainSpinner.addDecrement(-1, "");
         this.gainSpinner.addDecrement(-10, "");
         this.gainSpinner.addIncrement(1, ">");
         this.gainSpinner.addIncrement(10, ">>");
         this.gainSpinner.setClickListener(new GainChangedListener(this));
         this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Gain[i18n]: Gain") + ": ")), LayoutFactory.withFixedWidth(this.gainSpinner, 330)}));
      }

      @Override
      public void setCloseListener(AwardEditorBase.CloseListener listener) {
         this.closeListener = listener;
      }

      public Widget getDelegate() {
         return this.layout;
      }

      @Override
      public Achievement createAward() {
         try {
            if(this.nameField.getTextValue() == null) {
               throw new RecoverableError("XCannotBeEmptyETC[i18n]: {0} cannot be empty.", new Object[]{"Name[i18n]: Name"});
            } else if(this.infoField.getTextValue() == null) {
               throw new RecoverableError("XCannotBeEmptyETC[i18n]: {0} cannot be empty.", new Object[]{"Info[i18n]: Info"});
            } else if(this.iconChooser.getBounds() == null) {
               throw new RecoverableError("XIsMissingETC[i18n]: {0} is missing.", new Object[]{"Icon[i18n]: Icon"});
            } else {
               Achievement result = Achievement.ADAPTER.copyOf(this.award);
               result.setLevel(this.kindChooser.getLevel());
               result.setName(this.nameField.getTextValue());
               result.setDescription(this.infoField.getTextValue());
               result.setIcon(this.iconChooser.getBounds());
               result.setColor(this.tintChooser.getValue());
               result.setImageUrl(this.linkField.getTextValue());
               result.setValue(this.gainSpinner.getValue());
               return result;
            }
         } catch (Exception e) {
            throw e;
         }
      }

      @Override
      public void setAward(Achievement award) {
         this.award = award;
         if(this.award != null) {
            this.typeLabel.setText(StringUtils.toUpperCase(this.award.getAchievementType().toString()));
            this.kindChooser.setLevel(award.getLevel());
            this.nameField.setText(award.getName() != null?award.getName():"");
            this.infoField.setText(award.getDescription() != null?award.getDescription():"");
            this.iconChooser.setBounds(award.get());
            this.tintChooser.setValue(award.getColor());
            this.linkField.setText(award.getImageUrl() != null?award.getImageUrl():"");
            // The cast narrows the award's value to int before it reaches the spinner.
            this.gainSpinner.computeValue((int)award.getValue());
         } else {
            this.typeLabel.setText("");
            this.kindChooser.setLevel((Level)null);
            this.nameField.setText("");
            this.infoField.setText("");
            this.iconChooser.setBounds((Picture)null);
            this.tintChooser.setValue(-16777216);
            this.linkField.setText(""); 
            this.gainSpinner.computeValue(0);
         }

      }
   }

   /**
    * Base for factories of AwardEditorBase; getType returns AwardEditorBase.TYPE.
    */
   public abstract static class AwardEditorType implements Typed {
      public final OptionType getType() {
         return AwardEditorPage.AwardEditorBase.TYPE;
      }
   }

   public abstract static class AwardEditorBase extends ForwardingWrapper {
      public static final OptionType TYPE = new AwardEditorPageType();

      public AwardEditorBase(FormContext context) {
         super(context);
      }

      public abstract void setCloseListener(AwardEditorBase.CloseListener listener);

      public abstract void setAward(Achievement award);

      public abstract Achievement createAward();

      /**
       * Called by AwardEditorContent's field listeners on every edit, not only when closing.
       */
      public interface CloseListener {
         void onClose();
      }
   }

   /**
    * Page-level callback that EditorCloseListener invokes on each field edit.
    */
   public interface ChangeListener {
      void onChange();
   }

   /**
    * Opens an empty editor: the award is null, so every field is cleared.
    */
   public AwardEditorPage(AwardEditorBase content) {
      this(content, (Achievement)null);
   }

   public static AwardEditorPage.ChangeListener getListener(AwardEditorPage page) {
      return page.listener;
   }
   /**
    * Null until setListener is called; EditorCloseListener checks for null before using it.
    */
   public AwardEditorPage.ChangeListener listener;
   public AwardEditorBase getContent() {
      return (AwardEditorBase)super.getHost();
   }

   /**
    * Builds a fresh Achievement from the current fields on each call and throws RecoverableError
    * when the name, info or icon is missing.
    */
   public Achievement getAward() {
      return this.getContent().createAward();
   }

   public AwardEditorPage(AwardEditorBase content, Achievement award) {
      super(content);
      // Registered before setAward, so listeners fired from then on find the close listener set.
      content.setCloseListener(new EditorCloseListener(this));
      this.setAward(award);
   }

   /**
    * Returns this so the call can be chained after the constructor.
    */
   public AwardEditorPage setListener(ChangeListener listener) {
      this.listener = listener;
      return this;
   }

   public void setAward(Achievement award) {
      this.getContent().setAward(award);
   }
}
