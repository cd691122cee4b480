// Stand-in for the Facebook SDK 3 written for this project: a Graph API answer as its JSON object.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

    JSONObject getInnerJSONObject();
}
