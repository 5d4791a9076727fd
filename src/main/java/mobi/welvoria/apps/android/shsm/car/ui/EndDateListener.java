/*
 * Writes the date picked for a test drive into testDriveTimeInput as year-month-day text.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
    final AroundInfoActivity activity;
    EndDateListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Log.i("设置时间", (new StringBuilder()).append(year).append("-").append(monthOfYear).append(
                "-").append(dayOfMonth).toString());
        // DatePicker months count from 0, hence the +1: index 0 is written as month 1. The log
        // line above keeps the raw index, and no part is zero-padded.
        activity.testDriveTimeInput.setText((new StringBuilder()).append(year).append("-").append(monthOfYear + 1).append(
                "-").append(dayOfMonth).toString());
    }
}
