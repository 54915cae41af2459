/*
 * Edits a cron schedule as five dropdowns (month, day, week, hour, minute) laid out side by side.
 * CronView is a thin ForwardingView whose getValue and setValue go straight to its CronModel.
 * CronViewModelImpl builds the dropdowns and converts between their selected indices and a
 * CronExpression, with each index equal to the ordinal of the matching enum constant. A selection
 * change travels from the Dropdown to CronRefreshListener, then to the model's CronModelListener,
 * which the view sets to a CloseListener in its constructor.
 */
package app.ui.dialog2;

import app.clock.sync.cron.CronDay;
import app.clock.sync.cron.CronExpression;
import app.clock.sync.cron.CronHour;
import app.clock.sync.cron.CronMinute;
import app.clock.sync.cron.CronMonth;
import app.clock.sync.cron.CronWeek;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class CronView extends ForwardingView {

    public interface CronViewListener {

        void onChanged();
    }

    /**
     * Null until setListener is called; listenerOf exposes it to classes that hold only the view.
     */
    public CronViewListener listener;

    public CronView(CronModel model) {
        super(model);
        // Installs the model listener while the view is being built, so selection changes are
        // forwarded from the start.
        model.setListener(new CloseListener(this));
    }

    public static CronViewListener listenerOf(CronView view) {
        return view.listener;
    }

    public CronModel getModel() {
        // The constructor only accepts a CronModel, and this cast relies on that.
        return (CronModel) super.getHost();
    }

    public CronViewListener getListener() {
        return this.listener;
    }

    /**
     * Returns this so that construction and listener setup can be chained.
     */
    public CronView setListener(CronViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void setValue(CronExpression value) {
        this.getModel().setValue(value);
    }

    public CronExpression getValue() {
        return this.getModel().getValue();
    }

    /**
     * getType is final, so every subclass of this factory registers under the same
     * CronModel.typeKey.
     */
    public static abstract class CronModelFactory implements WrapperFactory {

        public final WrapperKey getType() {
            return CronModel.typeKey;
        }
    }

    public static abstract class CronModel extends ForwardingWrapper {

        /**
         * A single static key shared by CronModelFactory.getType and by anything that looks up
         * Cron models in a cache.
         */
        public static final WrapperKey typeKey = new CronModelType();

        public CronModel(WrapperCache cache) {
            super(cache);
        }

        public abstract void setValue(CronExpression value);

        public abstract CronExpression getValue();

        public abstract void setListener(CronModelListener listener);

        public interface CronModelListener {

            void onChanged();
        }
    }

    public static class CronViewModelImpl extends CronModel {

        /**
         * Holds the selectors in the order they are appended: month, day, week, hour, minute.
         */
        public WeightedLinearLayout container = LayoutFactory.createHorizontalGroup(5);
        public Dropdown monthSelector;
        public Dropdown daySelector;
        public Dropdown weekSelector;
        public Dropdown hourSelector;
        public Dropdown minuteSelector;
        public CronModelListener listener;

        /**
         * Uses WrapperHost.defaultCache; CronModelFactoryImpl.create builds models through this
         * constructor.
         */
        public CronViewModelImpl() {
            this(WrapperHost.defaultCache);
        }

        public static CronModelListener listenerOf(CronViewModelImpl model) {
            return model.listener;
        }

        public CronViewModelImpl(WrapperCache cache) {
            super(cache);

            // A single listener instance serves all five dropdowns. It does not say which dropdown
            // changed; it only reports that something changed.
            final CronRefreshListener refreshListener = new CronRefreshListener(this);

            this.monthSelector = new Dropdown(this.getContext().createMenuBinder(), CronMonth.values().length);
            this.monthSelector.setCallback(refreshListener);

            // Item i is labelled from CronMonth.values()[i], so a dropdown index equals the enum
            // ordinal. getValue and setValue rely on this: selecting index 2 yields
            // CronMonth.values()[2], and a month with ordinal 2 selects item 2.
            for (int i = 0; i < CronMonth.values().length; i++) {
                // The label is the translated prefix, then ": ", then the constant's toString.
                this.monthSelector.addItem(PhoneNumberFacade.translate("CRONMonth[i18n]: CRON Month") + ": " + CronMonth.values()[i].toString());
            }

            this.container.appendChild(this.monthSelector);

            // Same pattern for days: the item order follows CronDay.values(), so index and ordinal
            // agree.
            this.daySelector = new Dropdown(this.getContext().createMenuBinder(), CronDay.values().length);
            this.daySelector.setCallback(refreshListener);

            for (int i = 0; i < CronDay.values().length; i++) {
                this.daySelector.addItem(PhoneNumberFacade.translate("CRONDay[i18n]: CRON Day") + ": " + CronDay.values()[i].toString());
            }

            this.container.appendChild(this.daySelector);

            // Same pattern for weeks, indexed by CronWeek ordinals.
            this.weekSelector = new Dropdown(this.getContext().createMenuBinder(), CronWeek.values().length);
            this.weekSelector.setCallback(refreshListener);

            for (int i = 0; i < CronWeek.values().length; i++) {
                this.weekSelector.addItem(PhoneNumberFacade.translate("CRONWeek[i18n]: CRON Week") + ": " + CronWeek.values()[i].toString());
            }

            this.container.appendChild(this.weekSelector);

            // Same pattern for hours, indexed by CronHour ordinals.
            this.hourSelector = new Dropdown(this.getContext().createMenuBinder(), CronHour.values().length);
            this.hourSelector.setCallback(refreshListener);

            for (int i = 0; i < CronHour.values().length; i++) {
                this.hourSelector.addItem(PhoneNumberFacade.translate("CRONHour[i18n]: CRON Hour") + ": " + CronHour.values()[i].toString());
            }

            this.container.appendChild(this.hourSelector);

            // Same pattern for minutes, indexed by CronMinute ordinals.
            this.minuteSelector = new Dropdown(this.getContext().createMenuBinder(), CronMinute.values().length);
            this.minuteSelector.setCallback(refreshListener);

            for (int i = 0; i < CronMinute.values().length; i++) {
                this.minuteSelector.addItem(PhoneNumberFacade.translate("CRONMinute[i18n]: CRON Minute") + ": " + CronMinute.values()[i].toString());
            }

            this.container.appendChild(this.minuteSelector);
        }

        public void setListener(CronModelListener listener) {
            this.listener = listener;
        }

        public CronExpression getValue() {

            // If any one of the five selectors has no selection (a negative index), there is no
            // expression at all, so a half-filled editor yields null rather than a partial
            // CronExpression.
            if (this.monthSelector.getSelectedIndex() < 0 || this.daySelector.getSelectedIndex() < 0 || this.weekSelector.getSelectedIndex() < 0 || this.hourSelector.getSelectedIndex() < 0 || this.minuteSelector.getSelectedIndex() < 0) {
                return null;
            }

            // Each field is looked up with values()[index], which inverts the index-equals-ordinal
            // layout set up in the constructor.
            final CronExpression value = CronExpression.create();
            value.setMonth(CronMonth.values()[this.monthSelector.getSelectedIndex()]);
            value.setDay(CronDay.values()[this.daySelector.getSelectedIndex()]);
            value.setWeek(CronWeek.values()[this.weekSelector.getSelectedIndex()]);
            value.setHour(CronHour.values()[this.hourSelector.getSelectedIndex()]);
            value.setMinute(CronMinute.values()[this.minuteSelector.getSelectedIndex()]);
            return value;
        }

        public void setValue(CronExpression value) {

            // A non-null expression selects, in each dropdown, the item whose index is the ordinal
            // of the matching field.
            if (value != null) {
                this.monthSelector.selectItem(value.getMonth().ordinal());
                this.daySelector.selectItem(value.getDay().ordinal());
                this.weekSelector.selectItem(value.getWeek().ordinal());
                this.hourSelector.selectItem(value.getHour().ordinal());
                this.minuteSelector.selectItem(value.getMinute().ordinal());
            }
            else {
                // Null selects -1 in every dropdown, the same negative index that getValue treats
                // as unset, so getValue then returns null.
                this.monthSelector.selectItem(-1);
                this.daySelector.selectItem(-1);
                this.weekSelector.selectItem(-1);
                this.hourSelector.selectItem(-1);
                this.minuteSelector.selectItem(-1);
            }
        }

        /**
         * The horizontal container is the widget actually shown for this model.
         */
        public Widget getDelegate() {
            return this.container;
        }
    }
}
