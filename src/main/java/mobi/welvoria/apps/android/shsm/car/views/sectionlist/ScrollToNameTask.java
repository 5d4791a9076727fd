package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

/**
 * Scrolls to the clicked row. It leaves itemListener uncalled.
 */
final class ScrollToNameTask implements Runnable {
  
  final NameClickListener parent;
  
  private final int position;
  private final SectionItem item;
  
  ScrollToNameTask(NameClickListener parent, int position, SectionItem item) {
    this.parent = parent;
    this.position = position;
    this.item = item;
  }
  
  @Override
  public final void run() {
    parent.adapter.listView.setSelectionFromTop(position, -1);
    if (parent.adapter.itemListener != null) {
      // a click on the section name only scrolls; the listener is not notified
    }
  }
  
}
