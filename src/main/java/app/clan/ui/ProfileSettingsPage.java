package app.clan.ui;

import app.account.status.Contact;
import app.format.number.BitArray;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Editor of a profile's settings bits, one toggle each. Only the active bit can be changed here;
 * the account status bits (locked, restricted, verified, premium) are shown but not changeable:
 * getSettings keeps them as they were loaded.
 */
public class ProfileSettingsPage extends ForwardingView {

    public ProfileSettingsPage(SettingsPresenter presenter) {
        super(presenter);
    }

    public SettingsPresenter getPresenter() {
        return (SettingsPresenter) super.getHost();
    }

    public void setSaveAction(ActionBar.SaveAction action) {
        getPresenter().setSaveAction(action);
    }

    public void applySettings(Contact settings) {
        getPresenter().applySettings(settings);
    }

    public Contact getSettings() {
        return getPresenter().getSettings();
    }

    public abstract static class SettingsPresenter extends ForwardingView.ForwardingWrapper {
        public static final OptionType typeKey = new MemberPageType();

        public SettingsPresenter(FormContext context) {
            super(context);
        }

        public abstract void setSaveAction(ActionBar.SaveAction action);

        public abstract void applySettings(Contact settings);

        public abstract Contact getSettings();
    }

    public static class SettingsPageContent extends SettingsPresenter {
        public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
        public ToggleButton2 locked = new ToggleButton2(getContext().createSliderView());
        public ToggleButton2 restricted = new ToggleButton2(getContext().createSliderView());
        public ToggleButton2 verified = new ToggleButton2(getContext().createSliderView());
        public ToggleButton2 active = new ToggleButton2(getContext().createSliderView());
        public ToggleButton2 premium = new ToggleButton2(getContext().createSliderView());
        public ActionBar.SaveAction saveAction;
        public Contact settings;

        public SettingsPageContent(FormContext context) {
            super(context);
            addRow(PhoneNumberFacade.normalize("Locked[i18n]: Locked"), locked);
            addRow(PhoneNumberFacade.normalize("Restricted[i18n]: Restricted"), restricted);
            addRow(PhoneNumberFacade.normalize("Verified[i18n]: Verified"), verified);
            addRow(PhoneNumberFacade.normalize("Active[i18n]: Active"), active);
            addRow(PhoneNumberFacade.normalize("Premium[i18n]: Premium"), premium);
            locked.setState(ActivationState.DISABLED);
            restricted.setState(ActivationState.DISABLED);
            verified.setState(ActivationState.DISABLED);
            premium.setState(ActivationState.DISABLED);
        }

        public final void addRow(CharSequence label, ToggleButton2 toggle) {
            toggle.setListener(new SettingsChangeAction(this));
            layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
                    LayoutFactory.leftMargin(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), label))), 8),
                    LayoutFactory.bottomMargin(LayoutFactory.leftMiddle(toggle), 8)
            }));
        }

        public static ActionBar.SaveAction getSaveAction(SettingsPageContent content) {
            return content.saveAction;
        }

        @Override
        public void setSaveAction(ActionBar.SaveAction action) {
            this.saveAction = action;
        }

        @Override
        public void applySettings(Contact settings) {
            this.settings = settings;
            locked.setChecked(settings.isLocked());
            restricted.setChecked(settings.isRestricted());
            verified.setChecked(settings.isVerified());
            active.setChecked(settings.isActive());
            premium.setChecked(settings.isPremium());
        }

        /**
         * A copy of the applied settings with the toggled active bit; the applied settings and
         * their options are left as they were, and every other bit is copied as is.
         */
        @Override
        public Contact getSettings() {
            Contact copy = new Contact(settings.id());
            copy.copyFrom(settings);
            Contact.setOptions(copy, new BitArray(BitArray.bytesOf(Contact.getOptions(settings)).clone()));
            copy.setActive(active.isChecked());
            return copy;
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }
    }

    /**
     * Tells the page's save action that a toggle changed.
     */
    public static class SettingsChangeAction extends ToggleButton2.CheckedAdapter {
        public final SettingsPageContent content;

        public SettingsChangeAction(SettingsPageContent content) {
            this.content = content;
        }

        @Override
        public void onClick() {
            if (SettingsPageContent.getSaveAction(content) != null) {
                SettingsPageContent.getSaveAction(content).onAction();
            }
        }
    }
}
