/*
 * Part of the backend stand-in (see Backend.java): the health records. Each upload is kept per user,
 * assessed by the rules in the data file (bands of [upper bound, status, colour, advice]) and answered in
 * the shape the result screens read; the overview cards are built from each user's latest records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Health {
    /** Uploaded records per user, each with its "type" (blosug, bloodpressure, calories, hww). */
    static final Map<String, List<JsonObject>> records = new HashMap<>();
    private static final String FONT = "#212121";

    static void register() {
        Backend.apis.put("api/MA/DailyExamMA/AddTExamBloodSugar", (req, h) -> {
            float value = number(req, "bloodsugarlevel");
            String period = Backend.str(req, "period");
            String periodName = rules().getAsJsonObject("periods").has(period)
                    ? rules().getAsJsonObject("periods").get(period).getAsString() : "";
            boolean afterMeal = rules().getAsJsonArray("afterMealPeriods").toString().contains("\"" + period + "\"");
            JsonArray band = band(afterMeal ? "bloodSugarAfterMeal" : "bloodSugarFasting", value);
            JsonObject rec = store(req, "blosug", band);
            rec.addProperty("periodname", periodName);
            Map<String, Object> r = result(rec, band);
            r.put("periodval", periodName);
            r.put("bloodsugarlevel", Backend.str(req, "bloodsugarlevel"));
            r.put("sugarval", Backend.str(req, "bloodsugarlevel"));
            r.put("ttsfid", Backend.str(req, "bloodsugarlevel") + "毫摩尔每升，");
            return r;
        });
        Backend.apis.put("api/MA/DailyExamMA/AddTExamBloodPre", (req, h) -> {
            int high = (int) number(req, "bloodpressureh");
            int low = (int) number(req, "bloodpressurel");
            JsonArray sys = band("systolic", high);
            JsonArray dia = band("diastolic", low);
            JsonArray band = index("systolic", sys) >= index("diastolic", dia) ? sys : dia;
            JsonObject rec = store(req, "bloodpressure", band);
            Map<String, Object> r = result(rec, band);
            r.put("bloodpressure", "血压");
            r.put("bloodpressureval", high + "/" + low);
            r.put("bloodh", String.valueOf(high));
            r.put("bloodl", String.valueOf(low));
            r.put("hrate", Backend.str(req, "heartrate"));
            r.put("ttsfid", "高压" + high + "，低压" + low + "，");
            return r;
        });
        Backend.apis.put("api/MA/DailyExamMA/AddTExamHWW", (req, h) -> {
            float weight = number(req, "weight");
            float bmi;
            try {
                bmi = Float.parseFloat(Backend.str(req, "bmi"));
            } catch (NumberFormatException e) {
                float meter = Backend.userOf(req).get("height").getAsFloat() / 100f;
                bmi = meter > 0 ? weight / (meter * meter) : 0;
            }
            req.addProperty("bmi", Math.round(bmi * 10) / 10f);
            JsonArray band = band("bmi", bmi);
            JsonObject rec = store(req, "hww", band);
            Map<String, Object> r = result(rec, band);
            r.put("weightcol", "体重");
            r.put("weightval", Backend.str(req, "weight") + "kg");
            r.put("ttsfid", Backend.str(req, "weight") + "公斤，");
            r.put("bmistatus", band.get(1).getAsString());
            r.put("bmicolor", band.get(2).getAsString());
            String[][] parts = {{"fatrate", "fatrate"}, {"muscle", "muscle"}, {"bodymoisture", "bodymoisture"},
                    {"bonemass", "bonemass"}, {"visceralfat", "visceralfat"}};
            for (String[] p : parts) {
                try {
                    JsonArray b = band(p[0], Float.parseFloat(Backend.str(req, p[1])));
                    r.put(p[0] + "status", b.get(1).getAsString());
                    r.put(p[0] + "color", b.get(2).getAsString());
                } catch (NumberFormatException e) {
                    r.put(p[0] + "status", "");
                    r.put(p[0] + "color", "#9E9E9E");
                }
            }
            return r;
        });
        Backend.apis.put("api/MA/DailyExamMA/AddTExamCalories", (req, h) -> {
            int steps = (int) number(req, "exercisefullday");
            JsonArray band = band("steps", steps);
            JsonObject rec = store(req, "calories", band);
            Map<String, Object> r = result(rec, band);
            r.put("exercisefulldaycol", "步数");
            r.put("exercisefulldayval", steps + "步");
            r.put("ttsfid", "您今天走了" + steps + "步，");
            return r;
        });
        Backend.apis.put("api/MA/DailyExamMA/GetHealthIndi2MA", (req, h) -> {
            List<JsonObject> mine = records.getOrDefault(Backend.str(Backend.userOf(req), "userid"), new ArrayList<>());
            String[][] cards = {{"blosug", "血糖"}, {"bloodpressure", "血压"}, {"calories", "运动"}, {"hww", "体重"}};
            List<Map<String, Object>> recs = new ArrayList<>();
            for (String[] card : cards) {
                JsonObject latest = null;
                for (JsonObject rec : mine) {
                    if (rec.get("type").getAsString().equals(card[0])) {
                        latest = rec;
                    }
                }
                recs.add(card(card[0], card[1], latest));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sumrow", recs.size());
            r.put("sumpage", 1);
            r.put("recs", recs);
            return r;
        });
    }

    private static Map<String, Object> card(String code, String name, JsonObject rec) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("usme_measurecode", code);
        c.put("usme_measurecodename", name);
        c.put("fontcolor", FONT);
        c.put("resultcolor", rec == null ? "" : rec.get("color").getAsString());
        c.put("examtime", rec == null ? "暂无记录" : Backend.str(rec, "examtime"));
        String[][] rows = new String[3][];
        if (rec != null && code.equals("blosug")) {
            rows[0] = new String[]{"血糖", Backend.str(rec, "bloodsugarlevel"), "mmol/L"};
            rows[1] = new String[]{"时段", Backend.str(rec, "periodname"), ""};
        } else if (rec != null && code.equals("bloodpressure")) {
            rows[0] = new String[]{"收缩压", Backend.str(rec, "bloodpressureh"), "mmHg"};
            rows[1] = new String[]{"舒张压", Backend.str(rec, "bloodpressurel"), "mmHg"};
            rows[2] = new String[]{"心率", Backend.str(rec, "heartrate"), "次/分"};
        } else if (rec != null && code.equals("calories")) {
            rows[0] = new String[]{"步数", Backend.str(rec, "exercisefullday"), "步"};
        } else if (rec != null) {
            rows[0] = new String[]{"体重", Backend.str(rec, "weight"), "kg"};
            rows[1] = new String[]{"BMI", Backend.str(rec, "bmi"), "kg/m<sup>2</sup>"};
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                c.put("measurement" + (i + 1) + (j + 1), rows[i] == null ? "" : rows[i][j]);
            }
        }
        return c;
    }

    private static JsonObject rules() {
        return Backend.data.getAsJsonObject("rules");
    }

    private static float number(JsonObject req, String key) throws Backend.Refusal {
        try {
            return Float.parseFloat(Backend.str(req, key));
        } catch (NumberFormatException e) {
            throw new Backend.Refusal("测量值不对");
        }
    }

    /** The first band of the rule whose upper bound is above the value. */
    static JsonArray band(String rule, float value) {
        JsonArray bands = rules().getAsJsonArray(rule);
        for (JsonElement b : bands) {
            if (value < b.getAsJsonArray().get(0).getAsFloat()) {
                return b.getAsJsonArray();
            }
        }
        return bands.get(bands.size() - 1).getAsJsonArray();
    }

    private static int index(String rule, JsonArray band) {
        JsonArray bands = rules().getAsJsonArray(rule);
        for (int i = 0; i < bands.size(); i++) {
            if (bands.get(i).equals(band)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject store(JsonObject req, String type, JsonArray band) throws Backend.Refusal {
        JsonObject rec = req.deepCopy();
        rec.addProperty("type", type);
        rec.addProperty("status", band.get(1).getAsString());
        rec.addProperty("color", band.get(2).getAsString());
        records.computeIfAbsent(Backend.str(Backend.userOf(req), "userid"), k -> new ArrayList<>()).add(rec);
        return rec;
    }

    private static Map<String, Object> result(JsonObject rec, JsonArray band) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("examtimecol", "测量时间");
        r.put("examtimeval", Backend.str(rec, "examtime"));
        r.put("stacol", "状态");
        r.put("staval", band.get(1).getAsString());
        r.put("resultcolor", band.get(2).getAsString());
        r.put("fontcolor", FONT);
        r.put("resultmemo", band.size() > 3 ? band.get(3).getAsString() : "");
        return r;
    }
}
