/*
 * Delayed hide for the dialog's overlay, posted by the scroll and index listeners; when it runs it
 * hides the overlay only if the list is idle.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.view.View;
import android.widget.AbsListView;

/**
* 
* 停止滚动 1 秒后，隐藏遮罩
*
*/
final class HideOverlayTask implements Runnable {

  final SectionListDialog dialog;

  HideOverlayTask(SectionListDialog dialog) {
    this.dialog = dialog;
  };

  @Override
  public final void run() {
    if (dialog.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      dialog.overlayView.setVisibility(View.GONE);
    }
  }

}
