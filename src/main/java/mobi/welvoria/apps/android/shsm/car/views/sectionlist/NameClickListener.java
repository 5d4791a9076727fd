/*
 * Handles a tap on a row's name text by posting a ScrollToNameTask to the UI thread, which scrolls
 * the list to the captured row without notifying the item listener.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.view.View;

final class NameClickListener implements View.OnClickListener{
  
  final SectionAdapter adapter;
  
  private final int position;
  
  private final SectionItem item;
  
  NameClickListener(SectionAdapter adapter, int position, SectionItem item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void onClick(View v) {
    adapter.activity.runOnUiThread(new ScrollToNameTask(this, position, item));
  }

}
