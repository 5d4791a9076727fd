/*
 * Caches a row's name and value text views in the row's tag, so rebinding skips findViewById.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.widget.TextView;

public final class ViewHolder {
  
  final SectionAdapter adapter;
  
  public TextView titleView;
  public TextView valueView;
  
  public ViewHolder(SectionAdapter adapter) {
    this.adapter = adapter;
  }
  
}
