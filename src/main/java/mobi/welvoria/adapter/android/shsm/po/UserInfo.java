/*
 * Keeps one user's profile as strings and persists it in the user SharedPreferences obtained from
 * SessionManager. save writes twelve fields under keys named like the fields, and resume reads the
 * same twelve back. remove deletes those twelve plus shouldSave, and each of these batches ends in
 * commit. shouldSave sits outside that cycle: its setter writes or removes the key at once, and
 * its getter rereads the stored value on every call, so save and resume never touch it.
 */
package mobi.welvoria.adapter.android.shsm.po;

import android.content.SharedPreferences;
import android.util.Log;

import mobi.welvoria.adapter.android.shsm.session.SessionManager;

public class UserInfo {
	private String userid;
	private String userinfoid;
	private String username;
	private String status;
	private String name;
	private String idcard;
	private String activetype;
	private String mailsessionid;
	private String jf;
	private String mailnum;
	private String pic;
	private String time;
	private String shouldSave;
	/**
	 * The first parameter is username, then userid, which differs from the field order; arguments
	 * passed in field order would swap these two.
	 */
	public UserInfo(String username, String userid, String userinfoid,
			String status, String name, String idcard, String activetype,
			String mailsessionid, String jf, String mailnum, String pic,String time, String shouldSave) {
		super();
		this.userid = userid;
		this.userinfoid = userinfoid;
		this.username = username;
		this.status = status;
		this.name = name;
		this.idcard = idcard;
		this.activetype = activetype;
		this.mailsessionid = mailsessionid;
		this.jf = jf;
		this.mailnum = mailnum;
		this.pic = pic;
		this.time = time;
		this.shouldSave = shouldSave;
	}
	/**
	 * Leaves every field null; resume fills it from stored preferences.
	 */
	public UserInfo(){
		super();
	}
	
	public String getActivetype() {
		return activetype;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getJf() {
		return jf;
	}
	public String getMailnum() {
		return mailnum;
	}
	public String getMailsessionid() {
		return mailsessionid;
	}
	public String getName() {
		return name;
	}
	public String getPic(){
		return pic;
	}
	
	public String getShouldSave() {
		// Reloads the field from preferences on each call, so a value given to the constructor is
		// replaced by the stored one, or by null when the key is absent.
		shouldSave = SessionManager.getInstance().getUserPrefs().getString("shouldSave", null);
		return shouldSave;
	}
	public String getStatus() {
		return status;
	}
	public String getUserid() {
		return userid;
	}
	public String getUserinfoid() {
		return userinfoid;
	}
	public String getUsername() {
		return username;
	}
	
	public String getTime() {
		return time;
	}
	
	/**
	 * Deletes all thirteen keys in one editor and one commit; the object's own fields keep their
	 * values.
	 */
	public void remove(){
		SharedPreferences pres = SessionManager.getInstance().getUserPrefs();
		// With no preferences or no editor the method only logs, and nothing is removed.
		if(pres == null) {
			Log.e("edit","remove:preference is null!");
		} else {
			SharedPreferences.Editor edit = pres.edit();
			if(edit == null) {
				Log.e("edit","remove:edit is null!");
			} else {
				edit.remove("username");
				edit.remove("userid");
				edit.remove("userinfoid");
				edit.remove("status");
				edit.remove("name");
				edit.remove("idcard");
				edit.remove("activetype");
				edit.remove("mailsessionid");
				edit.remove("jf");
				edit.remove("mailnum");
				edit.remove("pic");
				edit.remove("time");
				edit.remove("shouldSave");
				edit.commit(); // 提交资料
			}
		}
	}
	
	/**
	 * Copies twelve stored keys into the fields; a missing key sets its field to null, overwriting
	 * any current value. shouldSave is not read here; getShouldSave loads it.
	 */
	public void resume(){
		SharedPreferences pres = SessionManager.getInstance().getUserPrefs();
		if(pres == null) {
			Log.e("edit","resume:preference is null!");
		} else {
			this.username = pres.getString("username", null);
			this.userid = pres.getString("userid", null);
			this.userinfoid = pres.getString("userinfoid", null);
			this.status = pres.getString("status", null);
			this.name = pres.getString("name", null);
			this.idcard = pres.getString("idcard", null);
			this.activetype = pres.getString("activetype", null);
			this.mailsessionid = pres.getString("mailsessionid", null);
			this.jf = pres.getString("jf", null);
			this.mailnum = pres.getString("mailnum", null);
			this.pic = pres.getString("pic", null);
			this.time = pres.getString("time", null);
		}
	}
	
	/**
	 * Writes the twelve fields other than shouldSave in a single batch; commit applies them
	 * together and writes synchronously.
	 */
	public void save() {
		SharedPreferences pres = SessionManager.getInstance().getUserPrefs();
		if(pres == null) {
			Log.e("edit","save:preference is null!");
		} else {
			SharedPreferences.Editor edit = pres.edit();
			
			edit.putString("username", this.username);
			edit.putString("userid", this.userid);
			edit.putString("userinfoid", this.userinfoid);
			edit.putString("status", this.status);
			edit.putString("name", this.name);
			edit.putString("idcard", this.idcard);
			edit.putString("activetype", this.activetype);			
			edit.putString("mailsessionid", this.mailsessionid);
			
			edit.putString("jf", this.jf);
			edit.putString("mailnum", this.mailnum);
			edit.putString("pic", this.pic);
			
			edit.putString("time", this.time);
			
			edit.commit(); // 提交资料
		}
	}
	public void setActivetype(String activetype) {
		this.activetype = activetype;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setJf(String jf) {
		this.jf = jf;
	}
	public void setMailnum(String mailnum) {
		this.mailnum = mailnum;
	}
	public void setMailsessionid(String mailsessionid) {
		this.mailsessionid = mailsessionid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * Persists at once rather than waiting for save: a non-null value is stored under shouldSave
	 * and null removes the key, so a later getShouldSave returns exactly this value.
	 */
	public void setShouldSave(String shouldSave) {
		this.shouldSave = shouldSave;
		if(this.shouldSave != null)
		{
			SharedPreferences.Editor edit = SessionManager.getInstance().getUserPrefs().edit();
			edit.putString("shouldSave", this.shouldSave);
			edit.commit();
		}
		else
		{
			SharedPreferences.Editor edit = SessionManager.getInstance().getUserPrefs().edit();
			edit.remove("shouldSave");
			edit.commit();
		}
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserinfoid(String userinfoid) {
		this.userinfoid = userinfoid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
