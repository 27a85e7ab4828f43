/*
 * init computes the year range from today, selects the birthday stored in NewUserConfig and
 * installs listeners on all three wheels. A year or month change rebuilds the day wheel through
 * updateDays, keeping the chosen day where the month allows, and then reports. A day change only
 * reports. Wheel indexes map to values by offset: the year is the index plus startYear, and the
 * month and day are each the index plus one. init must run before any wheel is scrolled, because
 * it sets startYear.
 */
package com.ixmeto.shentongapp.app.utils;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.ixmeto.shentongapp.app.common.NewUserConfig;

import java.util.Calendar;
import java.util.Locale;

/**
 * Birthday picker over three wheels (year, month, day). The day wheel follows the month's length;
 * every change, and init itself, reports the date as "yyyy", "MM", "dd".
 */
public class TimerPickerUtils {
    /**
     * The number of selectable years, counting the current one.
     */
    private static final int YEARS = 15;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final DateCallback callback;
    /**
     * The year at wheel index 0. init sets it, and every later index-to-year conversion uses it.
     */
    private int startYear;

    public interface DateCallback {
        void showDate(String year, String month, String day);
    }

    public TimerPickerUtils(WheelView year, WheelView month, WheelView day, DateCallback callback) {
        this.wvYear = year;
        this.wvMonth = month;
        this.wvDay = day;
        this.callback = callback;
    }

    /** Fills the wheels, selects the stored birthday (else today three years ago) and reports it. */
    public void init() {
        Calendar now = Calendar.getInstance();
        int endYear = now.get(Calendar.YEAR);
        // With current year E, the range runs from E-14 to E, which is fifteen entries.
        startYear = endYear - YEARS + 1;
        Calendar selected = Calendar.getInstance();
        if (NewUserConfig.INSTANCE.getBirth() > 0) {
            selected.setTimeInMillis(NewUserConfig.INSTANCE.getBirth());
        } else {
            selected.add(Calendar.YEAR, -3);
        }
        // A stored birth year outside the range is clamped to the nearest end. The month and day
        // are still taken from the stored date.
        int year = Math.max(startYear, Math.min(endYear, selected.get(Calendar.YEAR)));

        wvYear.setCyclic(false);
        wvMonth.setCyclic(false);
        wvDay.setCyclic(false);
        wvYear.setAdapter(new NumberAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumberAdapter(1, 12));
        // Calendar.MONTH is 0-based, the same as the month wheel's index.
        wvMonth.setCurrentItem(selected.get(Calendar.MONTH));
        // The year and month wheels must already be set here, because updateDays reads them to
        // size the day wheel.
        updateDays(selected.get(Calendar.DAY_OF_MONTH));

        wvYear.setOnItemSelectedListener(index -> onChanged());
        wvMonth.setOnItemSelectedListener(index -> onChanged());
        wvDay.setOnItemSelectedListener(index -> report());
        report();
    }

    private void onChanged() {
        // Passes the day shown before the change, as a 1-based value.
        updateDays(wvDay.getCurrentItem() + 1);
        report();
    }

    /** Day wheel for the selected year and month, keeping the day (clamped to the month's length). */
    private void updateDays(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops today's time fields, so only the year, the month and day 1 are set. Using
        // day 1 keeps set() from rolling over into the next month.
        c.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumberAdapter(1, days));
        // For example, day 31 in a 28-day month selects day 28, which is index 27.
        wvDay.setCurrentItem(Math.min(day, days) - 1);
    }

    private void report() {
        callback.showDate(String.valueOf(startYear + wvYear.getCurrentItem()),
                twoDigits(wvMonth.getCurrentItem() + 1), twoDigits(wvDay.getCurrentItem() + 1));
    }

    /**
     * For example, 3 becomes "03".
     */
    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Presents the whole numbers from min to max, with index 0 holding min.
     */
    private static class NumberAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            // Indexes outside the range give null.
            return index >= 0 && index < getItemsCount() ? min + index : null;
        }

        @Override
        public int indexOf(Integer o) {
            // The inverse of getItem; values below min give a negative index.
            return o == null ? -1 : o - min;
        }
    }
}
