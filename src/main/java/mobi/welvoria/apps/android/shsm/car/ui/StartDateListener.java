/*
 * Writes the picked date into bookingTimeInput as year-month-day text.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

final class StartDateListener implements DatePickerDialog.OnDateSetListener {
    final AroundInfoActivity activity;
    StartDateListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Log.i("设置时间", (new StringBuilder()).append(year).append("-").append(monthOfYear).append(
                "-").append(dayOfMonth).toString());
        // DatePicker months run from 0, so 1 is added: index 11 is written as 12. The log line
        // keeps the raw index, and no part is zero-padded.
        activity.bookingTimeInput.setText((new StringBuilder()).append(year).append("-").append(monthOfYear + 1).append(
                "-").append(dayOfMonth).toString());
    }
}
