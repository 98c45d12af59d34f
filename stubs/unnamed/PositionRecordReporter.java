/*
 * Each event is logged at info level as its name, a space, then the record's Gson JSON.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 替身：代替 SDK 的统计上报，把记录以 JSON 写入日志
 */
public class PositionRecordReporter {

    public static final String TAG = "PositionRecordReporter";

    private static final Gson GSON = new Gson();

    public static void reportLoad(PositionRecord record) {
        report("load", record);
    }

    public static void reportResponse(PositionRecord record) {
        report("response", record);
    }

    public static void reportFinish(PositionRecord record) {
        report("finish", record);
    }

    private static void report(String event, PositionRecord record) {
        Log.i(TAG, event + " " + GSON.toJson(record));
    }
}
