/*
 * A JSONObject parsed from text; malformed text throws JSONException.
 */
package com.eldabex.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends JSONObject
{
    public JsonResponse(String json) throws JSONException
    {
        super(json);
    }
}
