/*
 * Part of the backend stand-in (see Backend.java): video-call contacts, the duty-doctor queue (each poll
 * moves the caller one place up; at the front the doctor is free, "100"), call records and evaluations.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Video {
    /** Queue place per user waiting for the duty doctor. */
    static final Map<String, Integer> queue = new HashMap<>();
    /** Calls by record id, and the evaluations given. */
    public static final Map<String, JsonObject> calls = new LinkedHashMap<>();
    public static final List<JsonObject> evaluations = new ArrayList<>();

    static void register() {
        Backend.apis.put("api/MA/AVCallMA/GetFriendListMA", (req, h) -> {
            JsonObject all = Backend.data.getAsJsonObject("friends");
            String user = Backend.str(Backend.userOf(req), "userid");
            return all.has(user) ? all.getAsJsonArray(user) : new JsonArray();
        });
        Backend.apis.put("api/MA/AVCallMA/GetAVCallDoctorMA", (req, h) -> {
            String user = Backend.str(Backend.userOf(req), "userid");
            JsonObject doctor = Backend.data.getAsJsonObject("dutyDoctor").deepCopy();
            int place = queue.containsKey(user) ? queue.get(user) - 1 : doctor.get("queue").getAsInt();
            queue.put(user, place);
            doctor.addProperty("linecounts", String.valueOf(Math.max(place, 0)));
            doctor.addProperty("doctorworkstatu", place <= 0 ? "100" : "200");
            return doctor;
        });
        Backend.apis.put("api/DoctorOnline/AVCallQueueCancel", (req, h) -> {
            if (queue.remove(Backend.str(Backend.userOf(req), "userid")) == null) {
                throw new Backend.Refusal("您不在排队中");
            }
            return null;
        });
        Backend.apis.put("api/MA/CusUserMA/GetCusUserServicesMA", (req, h) -> {
            JsonObject all = Backend.data.getAsJsonObject("videoServices");
            String user = Backend.str(Backend.userOf(req), "userid");
            if (!all.has(user)) {
                throw new Backend.Refusal("暂无视频服务");
            }
            return all.get(user);
        });
        Backend.apis.put("api/MA/AVCallMA/StartVideo", (req, h) -> {
            Backend.userOf(req);
            JsonObject call = req.deepCopy();
            String rid = "R" + (9001 + calls.size());
            call.addProperty("rid", rid);
            calls.put(rid, call);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("rid", rid);
            return r;
        });
        Backend.apis.put("api/MA/AVCallMA/EndVideo", (req, h) -> {
            JsonObject call = calls.get(Backend.str(req, "rid"));
            if (call == null) {
                throw new Backend.Refusal("通话记录不存在");
            }
            call.addProperty("ended", true);
            return new LinkedHashMap<String, Object>();
        });
        Backend.apis.put("api/MA/AVCallMA/Evaluation", (req, h) -> {
            JsonObject call = calls.get(Backend.str(req, "rid"));
            if (call == null || !call.has("ended")) {
                throw new Backend.Refusal("通话记录不存在");
            }
            evaluations.add(req);
            return null;
        });
    }
}
