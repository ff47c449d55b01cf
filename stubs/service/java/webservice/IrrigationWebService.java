// Stand-in for the irrigation web service that AppDelegate's two base URLs name (the real one cannot
// be reached here). It serves the app's calls over HTTP on 127.0.0.1: stations, weather, soil types
// and resource links come from data.json on the class path; accounts, fields, device tokens,
// password-change requests and notifications are kept in memory; schedules are computed.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IrrigationWebService {

    /**
     * The number of US gallons in one cubic foot. It turns volumes in cubic feet, that is inches
     * divided by 12 times square feet, into gallons.
     */
    private static final double GALLONS_PER_CUBIC_FOOT = 7.48;
    /**
     * Upper bound on each delayK value, so the delay loop stops even when the forecast rain keeps
     * the daily use near zero.
     */
    private static final int MAX_DELAY_DAYS = 14;

    private final HttpServer mServer;
    private final JSONObject mData;
    // Kept as the JSON the service answers with (fields and notifications also carry "userid").
    private final List<JSONObject> mUsers = new ArrayList<>();
    private final List<JSONObject> mFields = new ArrayList<>();
    private final List<JSONObject> mNotifications = new ArrayList<>();
    /**
     * Keyed by user id. A later addToken call for the same user replaces the earlier token.
     */
    private final Map<Integer, String> mTokens = new HashMap<>();
    private final List<String> mPasswordChangeRequests = new ArrayList<>();
    /**
     * Ids start at 1 and only ever increase, so an id freed by deleting a field is never handed
     * out again.
     */
    private int mNextUserId = 1;
    private int mNextFieldId = 1;
    private int mNextNotificationId = 1;

    private IrrigationWebService(HttpServer server, JSONObject data) {
        mServer = server;
        mData = data;
    }

    /** Loads data.json, binds a free port on 127.0.0.1 and starts serving. */
    public static IrrigationWebService start() {
        // The resource is looked up relative to this class's package, so data.json must sit in the
        // webservice folder of the class path.
        try (InputStream in = IrrigationWebService.class.getResourceAsStream("data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Port 0 lets the system pick a free port, which getGeneralUrl and getCitrusUrl read
            // back from the bound address. A backlog of 0 leaves the queue length to the system
            // default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            IrrigationWebService service = new IrrigationWebService(server, data);
            // Every path goes to handle, which passes it to answer, so unknown paths reach
            // answer's 404 instead of the server's own.
            server.createContext("/", service::handle);
            server.start();
            return service;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            // org.json's JSONException is checked here, so a malformed data.json is rethrown
            // unchecked and start fails at once.
            throw new IllegalStateException(e);
        }
    }

    public String getGeneralUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/General";
    }

    public String getCitrusUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/Citrus";
    }

    /** The device token last sent for this user through addToken.php, or null. */
    public synchronized String getToken(int userId) {
        return mTokens.get(userId);
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Synchronized so that requests and the test thread's getToken calls see the in-memory lists
     * and counters one at a time.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // The whole request body is read for every path, although only getUser uses it as
            // JSON.
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Status e) {
            status = e.mCode;
            body = e.getMessage();
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            body = "Bad request: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The content type is chosen by the first character: JSON answers start with "{", while
        // marker answers such as "-->TokenAdded<--" are sent as text/plain.
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        // The length is sent ahead, so the body is sent with that fixed length rather than
        // chunked.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Read routes take their input from the query, except getUser, which reads a JSON body. Write
     * routes answer with a marker string in "-->...<--" that the app matches.
     */
    private String answer(String path, Map<String, String> q, String body) throws JSONException {
        switch (path) {
            case "/General/Get/getStations.php":
                return stations();
            case "/General/Get/getUser.php":
                return getUser(new JSONObject(body));
            case "/General/Set/setUser.php":
                return setUser(q);
            case "/General/Set/addToken.php":
                mTokens.put(integer(q, "userid"), text(q, "token"));
                return "-->TokenAdded<--";
            case "/General/PasswordChangeRequest/setPasswordChangeRequest.php":
                return passwordChangeRequest(text(q, "email"));
            case "/General/Get/getResources.php":
                return resources(text(q, "app"));
            case "/General/Get/getCurrentWeatherNWS.php":
                return currentWeather(nearestStation(q));
            case "/General/Get/getForecastNWS.php":
                return forecast(nearestStation(q));
            case "/General/Get/getHourlyForecastNWS.php":
                return hourlyForecast(nearestStation(q), integer(q, "hours"));
            case "/Citrus/Get/getSoilTypeCitrus.php":
                return new JSONObject().put("regions", mData.getJSONArray("soilRegions")).toString();
            case "/Citrus/Get/getFieldsCitrus.php":
                return ofUser(mFields, integer(q, "userid"), "Field");
            case "/Citrus/Get/getNotificationsCitrus.php":
                return ofUser(mNotifications, integer(q, "userid"), "Notifications");
            case "/Citrus/Get/getScheduleCitrus.php":
                return schedule(q);
            case "/Citrus/Set/setFieldCitrus.php":
                // The id is taken before fillField runs. If a parameter is missing, the id is used
                // up but no field is stored.
                JSONObject field = new JSONObject().put("id", mNextFieldId++);
                // Creating a field names it through "name" and takes "stationId" and "userId",
                // whereas updates take "descricao", "fieldId" and "user". Station and owner are
                // set only here, never changed by an update.
                fillField(field, q, "name").put("station", integer(q, "stationId")).put("userid", integer(q, "userId"));
                mFields.add(field);
                return "-->fieldCitrusSet<--";
            case "/Citrus/Edit/updateFieldCitrus.php":
                // userField returns the stored object itself, so fillField edits the field in
                // place.
                fillField(userField(q), q, "descricao");
                return "-->FieldCitrusUpdated<--";
            case "/Citrus/Delete/deleteFieldCitrus.php":
                // JSONObject does not override equals, so remove works here because userField
                // hands back the very instance held in the list.
                mFields.remove(userField(q));
                return "-->FieldDeleted<--";
            default:
                throw new Status(404, "Not found: " + path);
        }
    }

    /**
     * Copies only the listed keys, so the "weather" and "et" values that data.json holds per
     * station stay on the service side.
     */
    private String stations() throws JSONException {
        JSONArray stations = new JSONArray();
        JSONArray all = mData.getJSONArray("stations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            stations.put(new JSONObject().put("id", s.getInt("id")).put("name", s.getString("name"))
                    .put("lat", s.getString("lat")).put("lon", s.getString("lon")).put("state", s.getString("state"))
                    .put("type", s.getString("type")).put("state_name", s.getString("state_name")));
        }
        return new JSONObject().put("Stations", stations).toString();
    }

    /**
     * Gives back every user whose login and password both match. Since setUser refuses a second
     * account with the same login, the array holds at most one user, and it is empty on a wrong
     * password.
     */
    private String getUser(JSONObject credentials) throws JSONException {
        String login = credentials.getString("username");
        String password = credentials.getString("password");
        JSONArray found = new JSONArray();
        for (JSONObject user : mUsers) {
            if (user.getString("login").equals(login) && user.getString("pass").equals(password)) {
                found.put(new JSONObject().put("id", user.getInt("id")).put("login", login).put("pass", password));
            }
        }
        return new JSONObject().put("User", found).toString();
    }

    /**
     * The login must be unique. The answer carries the new id after the marker, so the first
     * account gets "-->User<--1".
     */
    private String setUser(Map<String, String> q) throws JSONException {
        String login = text(q, "username");
        String password = text(q, "password");
        if (findUser(login) != null) {
            return "-->UserAlreadyRegistered<--";
        }
        int id = mNextUserId++;
        mUsers.add(new JSONObject().put("id", id).put("login", login).put("pass", password)
                .put("name", q.getOrDefault("name", "")).put("surname", q.getOrDefault("surname", ""))
                .put("phone", q.getOrDefault("phone", "")));
        return "-->User<--" + id;
    }

    /**
     * The email is looked up as a login. A request for an unknown login is answered but not
     * recorded.
     */
    private String passwordChangeRequest(String email) throws JSONException {
        if (findUser(email) == null) {
            return "-->UserNotFound<--";
        }
        mPasswordChangeRequests.add(email);
        return "-->ChangePasswordEmailSent<--";
    }

    private JSONObject findUser(String login) throws JSONException {
        for (JSONObject user : mUsers) {
            if (user.getString("login").equals(login)) return user;
        }
        return null;
    }

    /**
     * Keeps only the resources whose "app" equals the query's app, in data.json order. An unknown
     * app gives an empty array.
     */
    private String resources(String app) throws JSONException {
        JSONArray resources = new JSONArray();
        JSONArray all = mData.getJSONArray("resources");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("app").equals(app)) {
                resources.put(new JSONObject().put("resource_id", r.getInt("resource_id"))
                        .put("title", r.getString("title")).put("link", r.getString("link")));
            }
        }
        return new JSONObject().put("Resources", resources).toString();
    }

    /** The station nearest the request's latitude and longitude (plain distance in degrees). */
    private JSONObject nearestStation(Map<String, String> q) throws JSONException {
        double latitude = number(q, "latitude");
        double longitude = number(q, "longitude");
        JSONArray all = mData.getJSONArray("stations");
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            double dLat = Double.parseDouble(s.getString("lat")) - latitude;
            double dLon = Double.parseDouble(s.getString("lon")) - longitude;
            // Squared distances are compared, which picks the same station as the true distance
            // would. The strict less-than keeps the earlier station on a tie, and an empty station
            // list gives null.
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = s;
            }
        }
        return nearest;
    }

    private String currentWeather(JSONObject station) throws JSONException {
        JSONObject w = station.getJSONObject("weather");
        // The current temperature is the hourlyTemps entry at the local hour, so that array needs
        // 24 entries, indexed 0 to 23.
        JSONObject now = new JSONObject().put("conditions", w.getString("conditions"))
                .put("temp", w.getJSONArray("hourlyTemps").getInt(LocalDateTime.now().getHour()))
                .put("humidity", w.getInt("humidity")).put("windSpeed", w.getDouble("windSpeed"));
        return new JSONObject().put("Forecast", new JSONArray().put(now)).toString();
    }

    /** One day per entry of the station's "daily" list, dated from today as MM-dd-yyyy. */
    private String forecast(JSONObject station) throws JSONException {
        JSONArray daily = station.getJSONObject("weather").getJSONArray("daily");
        JSONArray days = new JSONArray();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM-dd-yyyy");
        for (int i = 0; i < daily.length(); i++) {
            JSONObject d = daily.getJSONObject(i);
            // Entry 0 is dated today and entry i is dated i days later. The number of days comes
            // from data.json, not from the request.
            days.put(new JSONObject().put("date", LocalDate.now().plusDays(i).format(format))
                    .put("maxTemp", d.getDouble("maxTemp")).put("minTemp", d.getDouble("minTemp"))
                    .put("humidity", d.getInt("humidity")).put("windSpeed", d.getDouble("windSpeed"))
                    .put("precProb", d.getInt("precProb")));
        }
        return new JSONObject().put("Forecast", days).toString();
    }

    /** From the current hour on; temp from the station's 24-hour pattern, precProb from that day's forecast. */
    private String hourlyForecast(JSONObject station, int hours) throws JSONException {
        JSONObject w = station.getJSONObject("weather");
        JSONArray daily = w.getJSONArray("daily");
        JSONArray list = new JSONArray();
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < hours; i++) {
            LocalDateTime time = start.plusHours(i);
            // The day index counts the calendar days crossed since the start hour and is clamped
            // to the last forecast day. Starting at 22:00 with two forecast days, hours 0 and 1
            // use day 0, the next 24 use day 1, and any later hour uses day 1 too.
            int day = (int) Math.min(ChronoUnit.DAYS.between(start.toLocalDate(), time.toLocalDate()), daily.length() - 1);
            // Times are formatted in US style, such as "3 PM", without minutes, since every time
            // is on the hour.
            list.put(new JSONObject().put("time", time.format(DateTimeFormatter.ofPattern("h a", Locale.US)))
                    .put("temp", w.getJSONArray("hourlyTemps").getInt(time.getHour()))
                    .put("precProb", daily.getJSONObject(day).getInt("precProb")));
        }
        return new JSONObject().put("HourlyForecast", list).toString();
    }

    /**
     * Returns the stored objects themselves, in list order, so the "userid" key goes out with each
     * one.
     */
    private String ofUser(List<JSONObject> list, int userId, String key) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject o : list) {
            if (o.getInt("userid") == userId) found.put(o);
        }
        return new JSONObject().put(key, found).toString();
    }

    /** Sets a field's values from a setFieldCitrus/updateFieldCitrus query. */
    private JSONObject fillField(JSONObject field, Map<String, String> q, String nameKey) throws JSONException {
        int soilTypeId = integer(q, "soilTypeId");
        JSONObject soilType = soilType(soilTypeId);
        Double fc = fieldCapacity(q, soilType);
        return field.put("descr", text(q, nameKey)).put("btr", integer(q, "btrow")).put("inR", integer(q, "inRow"))
                .put("dia", integer(q, "diameter")).put("rt", integer(q, "rate")).put("ef", integer(q, "ef"))
                .put("soilId", soilTypeId).put("fc", fc == null ? JSONObject.NULL : fc)
                .put("soil", soilType != null ? soilType.getString("descr") : q.getOrDefault("soilType", ""))
                .put("pa", integer(q, "pattern")).put("iDepth", integer(q, "irrigationD"))
                .put("tDepth", integer(q, "triggerD")).put("dw", q.getOrDefault("dw", ""));
    }

    /** The field named by fieldId, when it belongs to the request's user; 404 otherwise. */
    private JSONObject userField(Map<String, String> q) throws JSONException {
        // Both the field id and the owner must match. A field of another user is answered with
        // 404, just like one that does not exist.
        int id = integer(q, "fieldId");
        int user = integer(q, "user");
        for (JSONObject field : mFields) {
            if (field.getInt("id") == id && field.getInt("userid") == user) return field;
        }
        throw new Status(404, "No field " + id + " of user " + user);
    }

    /**
     * Searches the soil types of every region and returns the first with this id, or null when
     * none has it.
     */
    private JSONObject soilType(int id) throws JSONException {
        JSONArray regions = mData.getJSONArray("soilRegions");
        for (int i = 0; i < regions.length(); i++) {
            JSONArray types = regions.getJSONObject(i).getJSONArray("soilTypes");
            for (int j = 0; j < types.length(); j++) {
                if (types.getJSONObject(j).getInt("id") == id) return types.getJSONObject(j);
            }
        }
        return null;
    }

    /** The request's fc; when absent or "null", the soil type's; null when neither gives one. */
    private Double fieldCapacity(Map<String, String> q, JSONObject soilType) throws JSONException {
        String fc = q.get("fc");
        // The string "null" counts as absent, so the soil type's value is used instead. A value
        // that is not a number throws and becomes a 400.
        if (fc != null && !fc.equals("null")) return Double.parseDouble(fc);
        return soilType != null && !soilType.isNull("fc") ? soilType.getDouble("fc") : null;
    }

    /*
     * Schedule for one tree, one emitter per tree (feet, inches, gallons, hours):
     *   tree area     At = btrow * inRow
     *   wetted area   Aw = min(pi * (diameter / 2)^2 * pattern / 360, At)
     *   refill depth  R  = min(fc * triggerD, fc * irrigationD / 2)   inches over Aw: what the top triggerD
     *                      inches hold at field capacity, at most half of what the irrigationD root zone holds
     *   refill volume V  = R / 12 * Aw * 7.48
     *   daily use     U  = et / 12 * At * 7.48                        et: the station's water use, in/day
     *   interval      N  = max(1, floor(V / U)) days
     *   run time      N * U / (rate * ef / 100) every N days; daily schedule U / (rate * ef / 100)
     *   delayK        the days, from forecast day K-1 (0 = today), whose uses et * (1 - precProb / 100)
     *                 fit in V (so N when no rain is forecast); days past the forecast use et; 1 to 14
     */
    private String schedule(Map<String, String> q) throws JSONException {
        // With FIELD_VALUES-like input (20 by 10 ft tree area, 8 ft diameter, full 360 pattern,
        // rate 10, ef 85, triggerD 12, irrigationD 24) and, say, fc 0.1 and et 0.2, the areas are
        // At = 200 and Aw = 50.27. Then R = 1.2, V = 37.60 and U = 24.93, giving N = 1 and an
        // emitter output of 8.5. The schedule reads "Irrigate 2 h 56 min every day".
        int stationId = integer(q, "stationID");
        JSONObject station = null;
        JSONArray all = mData.getJSONArray("stations");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == stationId) station = all.getJSONObject(i);
        }
        Double fc = fieldCapacity(q, soilType(integer(q, "soilTypeId")));
        double emitter = integer(q, "rate") * integer(q, "ef") / 100.0;
        // These inputs are checked before any division, so a 0 rate or ef cannot divide by zero.
        // Each of these cases answers 400.
        if (station == null || fc == null || emitter <= 0) {
            throw new IllegalArgumentException("no such station, no field capacity or no emitter output");
        }
        double treeArea = integer(q, "btrow") * integer(q, "inRow");
        double radius = integer(q, "diameter") / 2.0;
        double wettedArea = Math.min(Math.PI * radius * radius * integer(q, "pattern") / 360.0, treeArea);
        double refillInches = Math.min(fc * integer(q, "triggerD"), fc * integer(q, "irrigationD") / 2.0);
        double refill = refillInches / 12 * wettedArea * GALLONS_PER_CUBIC_FOOT;
        double et = station.getDouble("et");
        double dailyUse = et / 12 * treeArea * GALLONS_PER_CUBIC_FOOT;
        // The interval is at least 1 day, even when one day's use is larger than the refill
        // volume.
        int interval = Math.max(1, (int) Math.floor(refill / dailyUse));
        String scheduleText = "Irrigate " + duration(interval * dailyUse / emitter)
                + (interval == 1 ? " every day" : " every " + interval + " days");

        JSONObject result = new JSONObject().put("station", stationId).put("schedule", scheduleText)
                .put("schedule_daily", duration(dailyUse / emitter) + " per day");
        JSONArray daily = station.getJSONObject("weather").getJSONArray("daily");
        for (int k = 1; k <= 5; k++) {
            int days = 0;
            double used = 0;
            while (days < MAX_DELAY_DAYS) {
                int day = k - 1 + days;
                // Days past the end of the forecast count as having no rain, so they use the full
                // et.
                double rain = day < daily.length() ? daily.getJSONObject(day).getInt("precProb") / 100.0 : 0;
                double use = et * (1 - rain) / 12 * treeArea * GALLONS_PER_CUBIC_FOOT;
                // The first day is always counted, so each delay is at least 1 day. With V 37.60
                // and U 24.93, no rain gives 1 day. At 50% rain each day uses 12.47, giving 12.47,
                // 24.93 and 37.40, with the next day at 49.87 over the limit: 3 days.
                if (days > 0 && used + use > refill) break;
                used += use;
                days++;
            }
            result.put("delay" + k, days + (days == 1 ? " day" : " days"));
        }

        // Both "user" and "field" must be present, or a 400 follows. Passing 0 for either computes
        // the schedule without recording a notification.
        int user = integer(q, "user");
        int fieldId = integer(q, "field");
        for (JSONObject field : mFields) {
            if (user != 0 && fieldId != 0 && field.getInt("id") == fieldId && field.getInt("userid") == user) {
                // Inserting at index 0 keeps the newest notification first, and
                // getNotificationsCitrus returns them in that order.
                mNotifications.add(0, new JSONObject().put("id", mNextNotificationId++)
                        .put("date", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
                        .put("descr", scheduleText).put("field", field.getString("descr"))
                        .put("station", stationId).put("userid", user));
            }
        }
        return new JSONObject().put("Result", new JSONArray().put(result)).toString();
    }

    /** "45 min", "2 h", "2 h 12 min". */
    private static String duration(double hours) {
        // Rounding happens in minutes before the split. For example, 2.933 h is 176 min, giving "2
        // h 56 min", and 0.993 h rounds to 60 min, giving "1 h" rather than "60 min".
        long minutes = Math.round(hours * 60);
        if (minutes < 60) return minutes + " min";
        return minutes / 60 + " h" + (minutes % 60 == 0 ? "" : " " + minutes % 60 + " min");
    }

    /** Query values decoded ("+" and "%20" give spaces). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair without "=" or with an empty name is skipped. When a name repeats, the
                // later value replaces the earlier one.
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String text(Map<String, String> q, String name) {
        String value = q.get(name);
        // A missing parameter becomes a 400 through handle's IllegalArgumentException branch.
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static int integer(Map<String, String> q, String name) {
        return Integer.parseInt(text(q, name));
    }

    private static double number(Map<String, String> q, String name) {
        return Double.parseDouble(text(q, name));
    }

    /** An answer with another HTTP status than 200. */
    private static class Status extends RuntimeException {
        /**
         * The HTTP status handle sends. The exception message becomes the plain-text body.
         */
        final int mCode;

        Status(int code, String message) {
            super(message);
            mCode = code;
        }
    }
}
