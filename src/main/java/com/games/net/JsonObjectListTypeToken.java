/*
 * Gives Gson the generic ArrayList<JsonObject> type, which type erasure would otherwise lose.
 */
package com.games.net;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonObjectListTypeToken extends TypeToken<ArrayList<JsonObject>> {
}
