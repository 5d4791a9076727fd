/*
 * Runs a shop search when the search button is clicked. It hides the soft keyboard, stores the
 * trimmed search text as searchKeyword and starts an AroundShopListTask with the selected area,
 * brand, keyword and type.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

/**
 * 搜索按钮事件监听器
 * 
 */
final class AroundSearchClickListener implements View.OnClickListener
{
    final AroundFragmentActivity activity;
    
    AroundSearchClickListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // For types "3" and "4" the brand goes out as an empty string, so a chosen brand does not
        // narrow the search; any other type passes selectedBrand. selectedType must not be null
        // here.
        if (activity.selectedType.equalsIgnoreCase("3"))
        {
            activity.searchKeyword = activity.searchEdit.getText().toString().trim();
            new AroundShopListTask(activity, activity.selectedArea, "", activity.searchKeyword,
                activity.selectedType).execute(new Void[0]);
        }
        else if (activity.selectedType.equalsIgnoreCase("4"))
        {
            activity.searchKeyword = activity.searchEdit.getText().toString().trim();
            new AroundShopListTask(activity, activity.selectedArea, "", activity.searchKeyword,
                activity.selectedType).execute(new Void[0]);
        }
        else
        {
            activity.searchKeyword = activity.searchEdit.getText().toString().trim();
            new AroundShopListTask(activity, activity.selectedArea, activity.selectedBrand,
                activity.searchKeyword, activity.selectedType).execute(new Void[0]);
        }
    }
}
