/*
 * Handles a pick on the index strip by scrolling to the first item whose name matches
 * case-insensitively, then shows the overlay and schedules its hide one second later.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.view.View;

/**
 *
 * 索引事件监听处理
 *
 */
public final class TitleSelectListener implements TitleSelectCallback {
  
  final SectionListDialog dialog;
  
  public TitleSelectListener(SectionListDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onTitleSelected(String title) {
    // Falls back to the first row when no item matches.
    int pos = 0;
    for (int i = 0; i < dialog.sectionItems.size(); i++) {
      SectionItem item = dialog.sectionItems.get(i);
      if (item.getName().equalsIgnoreCase(title)) {
        pos = i;
        break;
      }
    }
    dialog.listView.setSelectionFromTop(pos, -1);
    // 展示弹框
    dialog.overlayView.setVisibility(View.VISIBLE);
    // Removing the pending hide first keeps only one queued, so repeated picks restart the
    // one-second wait.
    dialog.handler.removeCallbacks(dialog.hideOverlayTask);
    dialog.handler.postDelayed(dialog.hideOverlayTask, 1000);
  }
  
}
