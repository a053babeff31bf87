/*
 * Parses the reply to the "v3.config.load" request and stores the results in App.instance.config,
 * logging each value it sets. On success the first two comma-separated ids become the home and
 * help URLs, each a fixed host prefix plus the id, and a group value is stored as well. The
 * returned Pair2 carries 200 whenever parsing finishes, even when isSuccess is false, and ERROR
 * when anything throws.
 */
package com.valranex.app.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valranex.app.App;
import com.valranex.app.net.BaseRequest;
import com.valranex.app.net.ResultCallback;
import com.valranex.app.util.Logger;
import com.valranex.app.util.Pair2;

import org.json.JSONObject;

/**  网络加载配置 */
@SuppressLint("ApplySharedPref")
public final class ConfigLoader extends BaseRequest {

    public ConfigLoader(Context context, ResultCallback callback) {
        super(context, callback);
        // parse looks up the reply object under this same name, so the two must stay equal.
        apiName = "v3.config.load";
    }

    @Override
    public final Object parse(JSONObject jsonObject) {
        try {
            // getJSONObject throws if the reply lacks this object, which leads to the ERROR
            // return.
            JSONObject values = jsonObject.getJSONObject(apiName);
            if (values.optBoolean("isSuccess") && (values = values.optJSONObject("results")) != null) {
                // A missing simSubjectIds gives "", which splits into one empty id, so homeUrl
                // becomes the prefix alone. Example: "12,-1,7" sets homeUrl from "12", skips "-1"
                // so helpUrl keeps its old value, and ignores "7".
                String[] ids = values.optString("simSubjectIds").split(",");
                for (int i = 0; i < ids.length; ++i) {
                    if ("-1".equals(ids[i])) continue;
                    if (i == 0) {
                        App.instance.config.homeUrl = "http://www.baidu.com" + ids[i];
                        Logger.logPair("setHelpId", ids[i]);
                        Logger.logPair("setArchiveId", App.instance.config.homeUrl);
                    } else if (i == 1) {
                        App.instance.config.helpUrl = "http://www.baidu.com" + ids[i];
                        Logger.logPair("setArchiveId", ids[i]);
                        Logger.logPair("setArchiveId", App.instance.config.helpUrl);
                    }
                }

                App.instance.config.qqGroup = values.optString("simulatorGameCommunicationGroup");
                Logger.logPair("setQQGroup", App.instance.config.qqGroup);

            }
            return new Pair2<>(200, null);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR;
        }
    }

}
