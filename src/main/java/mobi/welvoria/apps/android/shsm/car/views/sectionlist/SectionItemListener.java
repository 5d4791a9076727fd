/*
 * Called on the UI thread when a row's value text is tapped.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

public interface SectionItemListener {
  
  void onItemClicked(SectionItem item);
  
}
