/*
 * Caches one keyword row's child views. It is stored as the row view's tag, so getView skips
 * findViewById when a view is recycled.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class KeywordViewHolder {

    final KeywordAdapter adapter;

    KeywordViewHolder(KeywordAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView deleteIcon;
    LinearLayout deleteContainer;
    View dividerView;

}
