/*
 * Fetches weather data without any user or session fields and logs the URL and the raw reply. When
 * success is true, the reply's data object is mapped to WeatherInfo.
 */
package mobi.welvoria.adapter.android.shsm.api;

import android.util.Log;

import mobi.welvoria.adapter.android.shsm.po.WeatherInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherApi {

    private static WeatherApi instance;

    public final String usernameKey = "username";
    public final String sessionKey = "key";

    private com.google.gson.Gson gson = null;

    private WeatherApi() {
        gson = new com.google.gson.Gson();
    }

    public static WeatherInfo getWeatherInfo(){
        String response = null;
        SessionManager.getInstance().getContext();
        AppConstants.getInstance();
        try {
            AppConstants.lastMessage = "";
            // params is null, so no form fields are sent; a failed request is ignored and leaves
            // response null.
            response = AppConstants.postRequest(ServerPathUtil.getInstance().getWeatherInfoUrl(), null);
            Log.v("test","天气接口："+ServerPathUtil.getInstance().getWeatherInfoUrl());
            Log.v("test","天气接口返回数据："+response);
        } catch (Exception exception) {

        }

        WeatherInfo weatherInfo = null;
        if(response != null && response.length() > 0){
            try {
                JSONObject res = new JSONObject(response);

                // Needs success to be present and hold a boolean true, as in
                // {"success":true,"data":{...}}; data is then turned back into text and read by
                // Gson. A missing data key raises JSONException, which is caught, so the method
                // returns null.
                if(res.has("success") && !res.get("success").equals("") && (Boolean) res.get("success")){
                    return new com.google.gson.Gson().fromJson(res.get("data").toString(), WeatherInfo.class);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return weatherInfo;

    }

    public static WeatherApi getInstance() {
        if (instance == null) {
            instance = new WeatherApi();
        }
        return instance;
    }
}
