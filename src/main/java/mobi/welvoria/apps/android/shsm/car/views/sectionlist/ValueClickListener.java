/*
 * Handles a tap on a row's value text by posting a ValueClickTask, carrying the row's position and
 * item, to the activity's UI thread.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.view.View;

final class ValueClickListener implements View.OnClickListener{
  
  final SectionAdapter adapter;
  
  private final int position;
  
  private final SectionItem item;
  
  ValueClickListener(SectionAdapter adapter, int position, SectionItem item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void onClick(View v) {
    adapter.activity.runOnUiThread(new ValueClickTask(this, position, item));
  }

}
