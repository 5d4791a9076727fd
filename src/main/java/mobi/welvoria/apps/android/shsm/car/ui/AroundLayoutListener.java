package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 附近页面布局监听器
 * 
 */
final class AroundLayoutListener implements ViewTreeObserver.OnPreDrawListener
{
    final AroundFragmentActivity activity;
    
    private final View view;
    
    AroundLayoutListener(AroundFragmentActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }
    
    /**
     * Only once, the view is sized to 7/48 of the content width. Integer division comes
     * first, so 480 gives 70 and 479 gives 63. A width of 0 skips the resize but still notifies
     * the activity. Returning true lets drawing go on.
     */
    public final boolean onPreDraw()
    {
        if (!activity.layoutSized)
        {
            int contentWidth =
                activity.getWindow().findViewById(android.R.id.content).getWidth();
            LinearLayout.LayoutParams params =
                (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            if (contentWidth > 0)
            {
                params.height = contentWidth / 48 * 7;
                params.width = contentWidth;
                view.setLayoutParams(params);
            }
            activity.layoutSized = true;
        }
        return true;
    }
}
