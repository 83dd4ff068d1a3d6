/*
 * Part of the backend stand-in (see Backend.java): the story audio server the story scene queries
 * (GBURLConstants.QUERY_URL). It answers a keyword with the stories of its data file whose name
 * holds it, each with a play address on the backend's file service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class Stories {
    static void query(HttpExchange ex) {
        try {
            String keyword = "";
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("kw=")) {
                    keyword = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
            JsonArray contents = new JsonArray();
            synchronized (Backend.class) {
                Backend.requests.add("audio/v2/query kw=" + keyword);
                for (JsonElement e : Backend.data.getAsJsonArray("stories")) {
                    JsonObject story = e.getAsJsonObject();
                    if (!keyword.isEmpty() && story.get("name").getAsString().contains(keyword)) {
                        JsonObject item = new JsonObject();
                        item.add("name", story.get("name"));
                        item.addProperty("play_url", "https://files.example/api/Files/GetFile?fileid=" + story.get("fileid").getAsString());
                        contents.add(item);
                    }
                }
            }
            JsonObject audioinfos = new JsonObject();
            audioinfos.add("contents", contents);
            JsonObject body = new JsonObject();
            body.add("audioinfos", audioinfos);
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }
}
