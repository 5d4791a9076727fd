/*
 * Reads and updates CollectRecord rows through ActiveAndroid query builders for the upload
 * service, logging each generated SQL statement. updateUploadStatus changes one record's status
 * and returns the user's reloaded list, so callers get fresh data in one call.
 */
package com.welvoria.mobile.base.core.service.updown.db;

import android.util.Log;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Set;
import com.activeandroid.query.Update;

import java.util.List;

public final class CollectDataDao {
	private static String syncLock = "sync_key";
	private static CollectDataDao instance = null;
	private String TAG = "CollectDataDao";

	private CollectDataDao() {}
	
	public static CollectDataDao getInstance(){
		synchronized (syncLock) {
			if(instance==null){
				instance = new CollectDataDao();
			}
			return instance;
		}
	}
	
    public final List<CollectRecord> queryByUserId(String uid)
    {
	List<CollectRecord> temps = null;
	/* uid为空时直接返回null */

	if(uid!=null){
		try{
			
			From selectSql = new Select().from(CollectRecord.class);
			if (uid != null && !uid.trim().equalsIgnoreCase("")){
				selectSql.where("userId=?", new Object[]{uid});
			}
			selectSql.orderBy("collectTime");
			
			Log.e(TAG, selectSql.toSql());
			temps = selectSql.execute();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	return temps;
    }

    public final List<CollectRecord> updateUploadStatus(String userId, String collectTime, String status) {
	if(userId!=null && !userId.trim().equalsIgnoreCase("")){
		try{
			Set updateSql = new Update(CollectRecord.class).set("uploadStatus=?", status).where("userId=? and collectTime=?", userId, collectTime);
			Log.e(TAG, updateSql.toSql());
			updateSql.execute();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	// Runs even when the update was skipped, so a blank userId returns all records and a null one
	// returns null.
	return queryByUserId(userId);
    }

}
