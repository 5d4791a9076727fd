/*
 * Runs on the UI thread and passes the clicked item to the adapter's current listener, doing
 * nothing when none is set.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

final class ValueClickTask implements Runnable {
  
  final ValueClickListener parent;
  
  private final int position;
  private final SectionItem item;
  
  ValueClickTask(ValueClickListener parent, int position, SectionItem item) {
    this.parent = parent;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void run() {
    if (parent.adapter.itemListener != null) {
      parent.adapter.itemListener.onItemClicked(item);
    }
  }
  
}
