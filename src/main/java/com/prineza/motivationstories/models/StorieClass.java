/*
 * Wraps a Storie object and turns its fields into a JSONObject, one key per getter. It is
 * Serializable, so the wrapper can be passed wherever Serializable values are accepted.
 */
package com.prineza.motivationstories.models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StorieClass implements Serializable {
	Storie storie;

	public StorieClass(Storie storie) {
		this.storie = storie;
	}

	public Storie getStorie() {
		return storie;
	}

	public void setStorie(Storie storie) {
		this.storie = storie;
	}

	/**
	 * Each put runs in order, so if one throws, the keys already added stay in the returned object
	 * and the rest are missing.
	 */
	public JSONObject getJSONObject(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("id",this.getStorie().getId());
			obj.put("uID",this.getStorie().getuID());
			obj.put("name",this.getStorie().getName());
			obj.put("avatar",this.getStorie().getAvatar());
			obj.put("fireBaseID",this.getStorie().getFirebaseID());
			obj.put("title",this.getStorie().getTitle());
			obj.put("content",this.getStorie().getContent());
			obj.put("date",this.getStorie().getDate());
			obj.put("keyObject",this.getStorie().getKeyObject());
			obj.put("views",this.getStorie().getViews());
			obj.put("like",this.getStorie().getLike());
			obj.put("comments",this.getStorie().getComments());
		} catch (JSONException e) {
			// The exception is only logged; the caller still gets an object, possibly partly
			// filled.
			Log.wtf("JsonObject", e.getMessage());
		}
		return obj;
	}
}
