/*
 * Base for signed POST requests to the API server: subclasses set apiName and implement parse, and
 * callers invoke execute once per request. execute builds a JSON body signed with an MD5 token,
 * posts it through the shared OkHttp client, and moves back to the main thread for both the
 * network result and the caller's ResultCallback. Responses reach the callback only when parse
 * returns a Pair2 whose first value is 200. Network or handling failures deliver ERROR instead,
 * and several cases end with no callback at all.
 */
package com.valranex.app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valranex.app.App;
import com.valranex.app.util.Logger;
import com.valranex.app.util.Md5Util;
import com.valranex.app.util.NetworkUtil;
import com.valranex.app.util.Pair2;
import com.valranex.app.util.PreferenceWatcher;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends BaseItem {

	/**
	 * Sent to callback on network failures, on unreadable bodies and when handling a response
	 * throws.
	 */
	public static final Pair2<Integer, String> ERROR = new Pair2<>(-1, "Error");
	protected static final String TAG = "h";
	protected String requestUrl;
	protected String requestParams;
	protected String apiName = "";
	protected WeakReference<Context> contextRef;
	protected String sign = "";
	protected boolean signed = false;
	protected ResultCallback callback;
	/**
	 * Checked only when the response arrives; setting it does not stop the HTTP call, it just
	 * suppresses the callback.
	 */
	public boolean cancelled;
	protected PreferenceWatcher helper;

	public BaseRequest(Context context, ResultCallback callback) {
		contextRef = new WeakReference<>(context);
		this.callback = callback;
	}

	public abstract Object parse(JSONObject json);

	/**
	 * Taken from the api result's "count" field during handleResponse.
	 */
	protected int count;

	public final void execute() {
		// No callback is sent when the Activity is finishing or, below, when there is no network.
		if (isContextFinishing()) {
			return;
		}
		// Posts an empty task to the main thread before the request starts.
		ThreadUtils.runOnMain(new Runnable() {
			@Override
			public final void run() {
			}
		});
		helper = new PreferenceWatcher(App.instance);
		Context context = contextRef.get();
		if (! NetworkUtil.isNetworkConnected(context)) {
			return;
		}
		// Must run before the URL is formatted, because it sets sign, which becomes the last path
		// segment.
		JSONObject jo = buildSignedParams();
		// E.g. apiName "user" gives apiHost + "/apicenter/user/" + sign.
		String url = String.format(ServerUrls.getApiPath(), apiName, sign);
		requestUrl = url;
		requestParams = jo.toString();
		// Makes sure the shared client is built.
		HttpClient.getInstance();
		// Runs on the main thread; both branches re-check finishing and cancelled, since they may
		// run long after execute.
		final RequestCallback requestCallback = new RequestCallback() {
			@Override
			public final void onSuccess(final String str) {
				Logger.logPair("onRequestSuccess", str);
				if (isContextFinishing()) {
					return;
				}
				if (cancelled) return;
				try {
					// The catch turns exceptions from handleResponse, including JSON errors and a
					// ClassCastException when parse returns something other than a Pair2, into the
					// ERROR callback.
					handleResponse(str);
				} catch (Exception e) {
					e.printStackTrace();
					onFailure();
				}
			}

			@Override
			public final void onFailure() {
				if (isContextFinishing()) {
					return;
				}
				if (cancelled) return;
				if (callback != null) {
					callback.onResult(ERROR);
				}
			}
		};
		FormBody formBody = new FormBody.Builder()
			.add("data", requestParams)
			.build();
		Request.Builder requestBuilder = new Request.Builder()
			.url(url)
			.method("POST", formBody);
		Request request = requestBuilder.build();
		// OkHttp calls this on a background thread, so each outcome is posted to the main thread
		// before callbacks run.
		Callback responseCallback = new Callback() {
			@Override
			public final void onFailure(Call call, IOException e) {
				e.printStackTrace();
				ThreadUtils.runOnMain(new Runnable() {
					@Override
					public final void run() {
						if (requestCallback != null) {
							requestCallback.onFailure();
						}
					}
				});
			}

			@Override
			public final void onResponse(Call call, Response r) {
				try {
					// onResponse fires for any HTTP status, so every readable body goes to
					// onSuccess and is judged by handleResponse.
					String body = new String(r.body().bytes());
					ThreadUtils.runOnMain(new Runnable() {
						@Override
						public final void run() {
							if (requestCallback != null) {
								requestCallback.onSuccess(body);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					ThreadUtils.runOnMain(new Runnable() {
						@Override
						public final void run() {
							if (requestCallback != null) {
								requestCallback.onFailure();
							}
						}
					});
				}
			}
		};
		HttpClient.client.newCall(request).enqueue(responseCallback);
	}

	private JSONObject buildSignedParams() {
		JSONObject signedParams = new JSONObject();
		JSONObject apiParams = new JSONObject();
		try {
			// TreeMap sorts keys, so the signed string lists them alphabetically, apiKey before
			// xApiHost.
			TreeMap<String, Object> treeMap = new TreeMap<>();
			treeMap.put("apiKey", "YOUR_API_KEY");
			treeMap.put("xApiHost", "1");
			Set<Map.Entry<String, Object>> entries = treeMap.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
			StringBuilder sb = new StringBuilder();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> next = iterator.next();
				String key = next.getKey();
				Object value = next.getValue();
				apiParams.put(key, value);
				// Empty string values are still put into apiParams but left out of the signed
				// string.
				if (value instanceof String) {
					if (TextUtils.isEmpty(value.toString())) {
						continue;
					}
				}
				sb.append(next.getKey()).append("=").append(next.getValue()).append("&");
			}
			// The signed string ends with apiName and a fixed suffix; its MD5 digest becomes sign,
			// sent both as the token field and in the URL.
			sb.append(apiName).append("&").append("YOUR_SIGN_SECRET");
			sign = Md5Util.md5(sb.toString().getBytes());
			signed = true;
			apiParams.put("token", sign);
			// Body shape: an object whose only key is apiName, holding the parameters plus token.
			signedParams.put(apiName, apiParams);
		} catch (Exception e) {
		}
		// Exceptions above are swallowed, returning whatever was put so far; sign then keeps its
		// previous value.
		return signedParams;
	}

	protected final void handleResponse(String str) throws JSONException {
		JSONObject json = new JSONObject(str);
		JSONObject apiResult = json.optJSONObject(apiName);
		if (apiResult != null) {
			int code = apiResult.optInt("code");
			// Code 1010 ends handling silently: neither parse nor the callback runs.
			if (code == 1010) {
				return;
			}
			count = apiResult.optInt("count");
		}
		Object result = parse(json);
		// A null result or a non-200 first value also ends without any callback.
		if (result == null) return;
		Pair2<Integer, Object> pair = (Pair2<Integer, Object>) result;
		if (pair.first != 200) {
			return;
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}

	protected final boolean isContextFinishing() {
		// Returns false when the context was collected or is not an Activity, so callbacks still
		// run in those cases.
		if (contextRef == null) {
			return false;
		}
		Context c = contextRef.get();
		if (c == null) {
			return false;
		} else if (c instanceof Activity) {
			return ((Activity) c).isFinishing();
		} else {
			return false;
		}
	}

}
