/*
 * Provides a date picker made of day, month and year dropdowns, with the dropdown work done by a
 * delegate. DateTimePicker forwards setRange, setTime and getValue to the delegate and attaches an
 * ActionForwarder3 as its update listener. In DateTimePanel, index 0 of each dropdown is a
 * placeholder. A selected index of 1 or more maps straight to a day or month, and to a year
 * counted from minValue. resolveSize must fill the year list before setTime or getHeight can map
 * years.
 */
package app.ui.dialog2;

import app.clock.sync.DateFormatter;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class DateTimePicker extends ForwardingView {

    public DateTimeChangeListener changeListener;

    public DateTimePicker(DateTimeDelegate panel) {
        super(panel);
        // Attaching here sets the panel's listener before any dropdown callback can fire; those
        // callbacks call it without a null check.
        panel.attach(new ActionForwarder3(this));
    }

    /**
     * Sets the inclusive year range shown in the year dropdown.
     */
    public void setRange(int from, int to) {
        getDelegate().resolveSize(from, to);
    }

    public DateTimeDelegate getDelegate() {
        return (DateTimeDelegate) super.getHost();
    }

    /**
     * Returns null while any dropdown is on its placeholder.
     */
    public DateFormatter getValue() {
        return getDelegate().getHeight();
    }

    public DateTimePicker setChangeListener(DateTimeChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public void setTime(DateFormatter time) {
        getDelegate().setTime(time);
    }

    /**
     * TYPE is the cache key whose factory builds DateTimePanel instances.
     */
    public static abstract class DateTimeDelegate extends ForwardingWrapper {

        public static final WrapperKey TYPE = new DateTimeType();

        public DateTimeDelegate(WrapperCache cache) {
            super(cache);
        }

        public abstract void resolveSize(int from, int to);

        public abstract void attach(DateTimeUpdateListener listener);

        public abstract void setTime(DateFormatter time);

        public abstract DateFormatter getHeight();

        public interface DateTimeUpdateListener {
            public void onValueChanged();
        }
    }

    public static class DateTimePanel extends DateTimeDelegate {

        public DateTimeUpdateListener listener;

        public final WeightedLinearLayout layout;
        public final Dropdown dayWheel;
        public final Dropdown monthWheel;
        public final Dropdown yearWheel;

        /**
         * First year of the year dropdown, stored by resolveSize; an index i above 0 stands for
         * year minValue + i - 1.
         */
        public int minValue = Integer.MIN_VALUE;

        public DateTimePanel() {
            this(WrapperHost.defaultCache);
        }

        public DateTimePanel(WrapperCache cache) {
            super(cache);
            this.layout = LayoutFactory.createHorizontalGroup(3);
            dayWheel = new Dropdown(getContext().createMenuBinder(), 32);
            // The day dropdown reports through DialogCloseAdapter, while the month and year
            // dropdowns use DateDayListener and DateYearListener.
            dayWheel.setCallback(new DialogCloseAdapter(this));
            dayWheel.addItem("dd");
            // Days 1 to 31 go at indices 1 to 31, so the selected index equals the day number.
            for(int q = 1; q <= 31; q++) {
                dayWheel.addItem(String.valueOf(q));
            }
            layout.appendChild(LayoutFactory.withFixedWidth(dayWheel, 85));
            monthWheel = new Dropdown(getContext().createMenuBinder(), 13);
            monthWheel.setCallback(new DateDayListener(this));
            monthWheel.addItem("mm");
            // Months 1 to 12 likewise sit at indices 1 to 12.
            for(int q = 1; q <= 12; q++) {
                monthWheel.addItem(String.valueOf(q));
            }
            layout.appendChild(LayoutFactory.withFixedWidth(monthWheel, 85));
            yearWheel = new Dropdown(getContext().createMenuBinder(), 251);
            yearWheel.setCallback(new DateYearListener(this));
            yearWheel.addItem("yyyy");
            layout.addExpanded(LayoutFactory.withFixedWidth(yearWheel, 100));
        }

        @Override
        public void attach(DateTimeUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void resolveSize(int from, int to) {
            minValue = from;
            // Removes every item after the placeholder, so repeated calls replace the year list
            // instead of appending to it.
            while(yearWheel.getItemCount() > 1) {
                yearWheel.removeItem(yearWheel.getItemCount() - 1);
            }
            // Appends years in order: from 1990 to 2020 gives 31 years at indices 1 to 31, while
            // from greater than to leaves only the placeholder.
            for(int q = from; q <= to; q++) {
                yearWheel.addItem(String.valueOf(q));
            }
        }

        @Override
        public void setTime(DateFormatter time) {
            if(time != null) {
                // Day and month are used directly as indices, relying on the 1-based layout built
                // in the constructor.
                dayWheel.setItemSelected(time.getDay());
                monthWheel.setItemSelected(time.getMonth());
                int year;
                // Years outside the list are clamped to its ends, and the last year is minValue +
                // itemCount - 2. With 1990 to 2020 (32 items), a year of 2025 selects 2020 and a
                // year of 1980 selects 1990.
                if(time.getYear() < minValue) {
                    year = minValue;
                } else if(time.getYear() > minValue + yearWheel.getItemCount() - 2) {
                    year = minValue + yearWheel.getItemCount() - 2;
                } else {
                    year = time.getYear();
                }
                // Turns the clamped year back into its index, e.g. 2005 - 1990 + 1 = 16.
                yearWheel.setItemSelected(year - minValue + 1);
            } else {
                // A null time resets all three dropdowns to their placeholders.
                dayWheel.setItemSelected(0);
                monthWheel.setItemSelected(0);
                yearWheel.setItemSelected(0);
            }
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        /**
         * True only when each dropdown is past its placeholder; it does not check that the day
         * exists in the chosen month.
         */
        public boolean isValid() {
            return dayWheel.getSelectedIndex() >= 1 && monthWheel.getSelectedIndex() >= 1 &&
                    yearWheel.getSelectedIndex() >= 1;
        }

        /**
         * Builds the selected date: for example, indices 15, 3 and 16 with minValue 1990 give day
         * 15, month 3 and year 2005.
         */
        @Override
        public DateFormatter getHeight() {
            if(isValid()) {
                int dayValue = dayWheel.getSelectedIndex();
                int monthValue = monthWheel.getSelectedIndex();
                int yearValue = yearWheel.getSelectedIndex() + minValue - 1;
                // Any exception from DateFormatter.of is logged at debug level, and the method
                // then returns null.
                try {
                    return DateFormatter.of(yearValue, monthValue, dayValue);
                } catch (Exception err) {
                    Logs.debug("Error parsing time.", err);
                }
            }
            return null;
        }
    }

    /**
     * Fixes the factory's key to DateTimeDelegate.TYPE.
     */
    public static abstract class DateTimeFactory implements WrapperFactory {

        @Override
        public final WrapperKey getType() {
            return DateTimeDelegate.TYPE;
        }

    }

    public interface DateTimeChangeListener {

        public void onDateChanged();
    }
}
