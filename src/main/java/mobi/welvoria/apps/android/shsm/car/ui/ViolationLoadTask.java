/*
 * Background task that fetches violation hot spots near the user from ViolationService for
 * ViolationFragmentActivity. onPreExecute clears the markers and popup, hides the list and shows
 * the loading dialog. doInBackground waits for a location fix, then queries. onPostExecute hands
 * the result, or null, to the adapter, the map and the activity's violations field, then schedules
 * DelayedDismissRunnable.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.api.ViolationService;
import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;

/**
 * 查询违章高发地信息
 * 
 */
final class ViolationLoadTask extends AsyncTask
{
    final ViolationFragmentActivity activity;
    
    private String keyword;
    private String longitudeText;
    private String latitudeText;
    /**
     * Radius sent with each query as a string; only this initial value is ever used.
     */
    private String searchRadius = "3000";
    
    private List<RoadViolationInfo> violations;
    
    /**
     * Tells showViolationsOnMap whether to present the result. The keyword-less constructor turns it
     * off and the keyword constructor turns it on.
     */
    private boolean showResult = true;
    
    public ViolationLoadTask(ViolationFragmentActivity activity)
    {
        this.activity = activity;
        this.showResult = false;
    }
    
    public ViolationLoadTask(ViolationFragmentActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
        this.showResult = true;
    }
    
    private Void loadViolations()
    {
        // Polls up to ten times, one second apart, for the location receiver to fill
        // currentLocation; after about ten seconds without a fix the loop ends and falls through
        // below.
        int tryLoc = 10;
        while (tryLoc > 0)
        {
            if (activity.currentLocation == null)
            {
                tryLoc--;
                try
                {
                    Thread.sleep(1000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                continue;
            }
            
            // Only on the first centering (the flag is cleared here): if the activity holds a
            // non-empty violation list, that list is reused and no query is made.
            if (activity.firstCenter)
            {
                activity.firstCenter = false;
                if (activity.violations != null && activity.violations.size() > 0)
                {
                    this.violations = activity.violations;
                    return null;
                }
            }
            
            // Coordinates go to the service as decimal strings, so longitude 121.47 is sent as
            // "121.47".
            longitudeText = String.valueOf(activity.currentLocation.longitude);
            latitudeText = String.valueOf(activity.currentLocation.latitude);
            ViolationService.getInstance();
            this.violations =
                ViolationService.listViolations(longitudeText, latitudeText, searchRadius, keyword);
            
            return null;
        }
        
        // 未获取到定位时不带坐标查询
        ViolationService.getInstance();
        // No coordinates were assigned in this task on this path, so both coordinate arguments are
        // still null.
        this.violations =
            ViolationService.listViolations(longitudeText, latitudeText, searchRadius,
                keyword);
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        return loadViolations();
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        try
        {
            // The same list feeds the adapter, the map and the activity's cache, which the
            // first-centering reuse above and ViolationOverlay's marker indexes both read.
            if (violations != null)
            {
                activity.violationAdapter.setItems(violations);
                activity.showViolationsOnMap(violations, showResult);
                activity.violations = violations;
            }
            else
            {
                activity.violationAdapter.setItems(null);
                activity.showViolationsOnMap(null, showResult);
                activity.violations = null;
            }
        }
        catch (Exception e)
        {
        }
        
        // onPostExecute runs on the UI thread, so this Handler posts the dismiss there 1000 ms
        // later; it is scheduled even if presenting the result failed.
        new Handler().postDelayed(new DelayedDismissRunnable(this), 1000);
    }
    
    @Override
    protected final void onPreExecute()
    {
        // Each clear is guarded separately, so a failure removing markers still lets the popup
        // hide.
        try
        {
            activity.violationOverlay.removeAll();
        }
        catch (Exception e)
        {
        }
        try
        {
            activity.popupOverlay.hidePop();
        }
        catch (Exception e)
        {
        }
        
        activity.listContainer.setVisibility(View.GONE);
        activity.loadingDialog.setMessage("正在获取违章高发信息");
        activity.loadingDialog.setCancelable(false);
        // The dialog is shown only if it is not already up, so back-to-back loads reuse one
        // dialog.
        if (!activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.show();
        }
    }
}
