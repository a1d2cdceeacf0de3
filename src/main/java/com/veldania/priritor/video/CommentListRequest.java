/*
 * Builds the request for WebApi/commentList on the HOST_WRESTLE host. setParams adds the query
 * values before the call, and parseResponse unwraps the base reply's body into the two comment
 * lists. The order of the two adds decides which index holds which list.
 */
package com.veldania.priritor.video;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the comments under a page (by its url), after the comment lastId. Its reply is a
 * list of two lists: the page's comments ("comments"), then the hot comments ("hotComments").
 */
public class CommentListRequest extends BaseRequest {

	public CommentListRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	public void setParams(String url, int type, long lastId, String keyword, String srpId, int sort, String token) {
		addParam("url", url);
		addParam("type", type);
		addParam("lastId", lastId);
		addParam("keyword", keyword);
		addParam("srpId", srpId);
		addParam("sort", sort);
		addParam("token", token);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/commentList";
	}

	@Override
	public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
		JsonObject body = ((HttpResponse) super.parseResponse(requestInfo, response)).getBody();
		List<Object> lists = new ArrayList<Object>();
		// Index 0 is always the page's comments and index 1 the hot comments, even when either is
		// absent.
		lists.add(comments(body, "comments"));
		lists.add(comments(body, "hotComments"));
		return lists;
	}

	private List<CommentsForCircleAndNews> comments(JsonObject body, String key) {
		// A null body, a missing key or a value that is not an array each give an empty list, so
		// neither slot is ever null.
		JsonElement list = body == null ? null : body.get(key);
		if (list == null || !list.isJsonArray()) {
			return new ArrayList<CommentsForCircleAndNews>();
		}
		// The anonymous TypeToken keeps the element type, so Gson builds CommentsForCircleAndNews
		// objects rather than generic maps.
		return gson.fromJson(list, new TypeToken<List<CommentsForCircleAndNews>>() {
		}.getType());
	}
}
