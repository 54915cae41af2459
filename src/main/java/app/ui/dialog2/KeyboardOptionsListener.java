/*
 * Handles events from the panel's on-screen keyboard widget. Characters and key actions are
 * applied to the panel's input view through its base dispatch methods, then followed by a refresh.
 * Closing the keyboard notifies the panel's dismiss listener. Electing opens an options dialog
 * with a toggle for each keyboard the platform provides, and each toggle's listener writes the
 * choice to KeyboardFlags.
 */
package app.ui.dialog2;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.Keyboard.KeyboardFlags;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.CheckBox;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.mesh.layout.Orientation;
import app.ui.menu2.ToggleButton2;

public class KeyboardOptionsListener implements KeyboardWidget.KeyEventListener
{
    public final KeyboardPanel.KeyboardPanelContent panel;
    
    public KeyboardOptionsListener(KeyboardPanel.KeyboardPanelContent content)
    {
        panel=content;
    }
    
    @Override
    public void onCharacter(Modifiers mods, char chr)
    {
        // typeChar goes through the base dispatch rather than the input view's override, so a
        // character that the override forwarded here is not sent back to this listener.
        KeyboardPanel.KeyboardPanelContent.KeyboardInputView.typeChar(KeyboardPanel.KeyboardPanelContent.getInput(panel), mods, chr);
        KeyboardPanel.KeyboardPanelContent.getInput(panel).refresh();
    }
    
    @Override
    public void onClose()
    {
        // Uses the listener set through setContentListener, which the KeyboardPanel constructor
        // fills with an ActionForwarder2.
        KeyboardPanel.KeyboardPanelContent.getContentListener(panel).onDismiss();
    }

    @Override
    public void onKeyAction(Modifiers mods, KeyCode keyCode, boolean down)
    {
        KeyboardPanel.KeyboardPanelContent.KeyboardInputView.keyEvent(KeyboardPanel.KeyboardPanelContent.getInput(panel), mods, keyCode, down);
        KeyboardPanel.KeyboardPanelContent.getInput(panel).refresh();
    }

    @Override
    public void onElect()
    {
        // Builds a vertical group with spacing 8: a top spacer, a padded title, a separator, one
        // row per available keyboard, a second separator and a padded note.
        WeightedLinearLayout wlil=LayoutFactory.createVerticalGroup(8);
        
        wlil.add(LayoutFactory.createContainerOf(28));
        LabelText lt=new LabelText(PhoneNumberFacade.normalize("KeyboardOptions[i18n]: Keyboard Options")+": ");
        wlil.add(LayoutFactory.createPaddedPanel(lt,8,8,0,0));
        wlil.add(LayoutFactory.createContainerOf(8));
        
        Slider sep=new Slider(Orientation.HORIZONTAL);
        wlil.add(sep);
        // The onscreen keyboard row is added only when the platform reports one; its toggle starts
        // from the first KeyboardFlags flag.
        if(AppContext.getPlatform().getOnscreenKeyboard()!=null)
        {
            ToggleButton2 tb=new ToggleButton2();
            tb.setListener(new ViewUpdateAction(this, tb));
            tb.setChecked(KeyboardFlags.isEnabledFirst());
            wlil.add(LayoutFactory.createHorizontalStack("-.",LayoutFactory.rightMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("OnscreenKeyboard[i18n]: Onscreen Keyboard")))),8),LayoutFactory.leftMargin(LayoutFactory.leftMiddle(tb),8)));
        }
        // Likewise, the system keyboard row depends on the platform's system keyboard and mirrors
        // the second flag, which SystemKeyboardToggle writes back.
        if(AppContext.getPlatform().getSystemKeyboard()!=null)
        {
            ToggleButton2 tb=new ToggleButton2();
            tb.setListener(new SystemKeyboardToggle(this, tb));
            tb.setChecked(KeyboardFlags.isEnabledSecond());
            wlil.add(LayoutFactory.createHorizontalStack("-.",LayoutFactory.rightMargin(LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("OnscreenKeyboardSystem[i18n]: Onscreen Keyboard: System")))),8),LayoutFactory.leftMargin(LayoutFactory.leftMiddle(tb),8)));
        }
        
        Slider sep2=new Slider(Orientation.HORIZONTAL);
        wlil.add(sep2);
        wlil.add(LayoutFactory.createContainerOf(8));
        
        String etc="KeyboardOptionsETC[i18n]: "+"Please note that the selection will reset the next time you restart the app. Go to the settings to change it permanently.";
        String weightMsg=PhoneNumberFacade.normalize(etc);
        wlil.add(LayoutFactory.createPaddedPanel(LayoutFactory.fillXMiddle(new LabelText(weightMsg)),8,8,0,0));
        wlil.add(LayoutFactory.createContainerOf(8));
        
        // The group is shown inside a CheckBox with a fixed size of 420 by 290 and opened on the
        // shared cached panel.
        CheckBox mtt=new CheckBox();
        String opt=PhoneNumberFacade.normalize("Options[i18n]: Options");
        mtt.setLabel(opt);
        mtt.setContent(LayoutFactory.withFixedSize(wlil,420,290));
        LayoutFactory.getCachedPanel().open(mtt);
    }

    @Override
    public void onEnter() {}
}
