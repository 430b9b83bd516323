// Part of the backend stand-in (stubs/backend, see BackendServer), which stands for the app's server here.
package com.solnevik.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnevik.backend.Model.Account;
import com.solnevik.backend.Model.Mood;
import com.solnevik.backend.Model.Tags;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.solnevik.backend.BackendServer.day;
import static com.solnevik.backend.BackendServer.map;
import static com.solnevik.backend.Call.error;

/**
 * Mood records of the backend stand-in: add / edit (multipart, images kept and served back under
 * /files/), delete, the list paged around a time in both directions, a day's records, the month
 * calendar, the star the user may send after three records, the home page's latest reply, and the
 * tag lists per face type (from the config until the user changes them).
 * A record's face (expressionId) is 1 very angry .. 5 very happy; all records of a day share the
 * day's main face (mainExpressionId).
 */
final class Moods {

    static final int MAX_PER_DAY = 6;
    private static final Comparator<Mood> BY_TIME = Comparator.<Mood>comparingLong(m -> m.timeStamp).thenComparingInt(m -> m.id);

    private final BackendServer server;

    Moods(BackendServer server) {
        this.server = server;
        server.api("/moodApi/addMood", true, this::addMood);
        server.api("/moodApi/editMood", true, this::editMood);
        server.api("/moodApi/delMoods", true, this::delMoods);
        server.api("/moodApi/moodList", true, this::moodList);
        server.api("/moodApi/dayLimit", true, this::dayLimit);
        server.api("/moodApi/moodCalendar", true, this::moodCalendar);
        server.api("/moodApi/flyStar", true, this::flyStar);
        server.api("/moodApi/getIndexHtml", true, this::indexHtml);
        server.api("/userApi/getMoodOccur", true, this::moodOccur);
        server.api("/userApi/updateMood", true, this::updateMood);
    }

    // ---- add, edit, delete ----

    private Object addMood(Call call) {
        Account a = call.account;
        Mood mood = new Mood(server.nextId());
        mood.expressionId = face(call.num(0, "expressionId"));
        mood.timeStamp = call.lng(System.currentTimeMillis(), "timeStamp", "time");
        int day = checkDay(a, mood.timeStamp, null);
        fill(call, mood);
        for (Call.Upload upload : call.files()) mood.pics.add(server.keepUpload(upload));
        mood.aiReply = Replies.forRecord(mood);
        a.moods.add(mood);
        settleDay(a, day, call.num(0, "mainExpressionId"));
        a.starCount++;
        return record(call, a, mood);
    }

    /** Changes what the call carries; picUrl lists the images to keep, new files are added. */
    private Object editMood(Call call) {
        Account a = call.account;
        Mood mood = own(a, call.num(0, "id"));
        if (call.str("expressionId") != null) mood.expressionId = face(call.num(0, "expressionId"));
        long timeStamp = call.lng(mood.timeStamp, "timeStamp", "time");
        int oldDay = day(mood.timeStamp);
        int newDay = checkDay(a, timeStamp, mood);
        mood.timeStamp = timeStamp;
        if (newDay != oldDay) mood.mainExpressionId = 0;
        fill(call, mood);
        String keep = call.str("picUrl");
        if (keep != null) {
            List<String> kept = Arrays.stream(keep.split(",")).map(BackendServer::uploadName).filter(mood.pics::contains).toList();
            mood.pics.stream().filter(name -> !kept.contains(name)).forEach(server.uploads::remove);
            mood.pics = new ArrayList<>(kept);
        }
        for (Call.Upload upload : call.files()) mood.pics.add(server.keepUpload(upload));
        mood.aiReply = Replies.forRecord(mood);
        mood.likeFlag = 0;
        settleDay(a, newDay, call.num(0, "mainExpressionId"));
        if (oldDay != newDay) settleDay(a, oldDay, 0);
        return record(call, a, mood);
    }

    private Object delMoods(Call call) {
        Account a = call.account;
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : call.array("ids")) ids.add(id.getAsInt());
        if (call.str("id") != null) ids.add(call.num(0, "id"));
        List<Mood> gone = a.moods.stream().filter(m -> ids.contains(m.id)).toList();
        if (gone.isEmpty()) throw error("记录不存在");
        a.moods.removeAll(gone);
        for (Mood mood : gone) {
            mood.pics.forEach(server.uploads::remove);
            settleDay(a, day(mood.timeStamp), 0);
        }
        return "已删除" + gone.size() + "条记录";
    }

    private void fill(Call call, Mood mood) {
        if (call.str("mood") != null) mood.mood = call.str("mood");
        if (call.str("event", "occur") != null) mood.event = call.str("event", "occur");
        if (call.str("content", "txt") != null) mood.content = call.str("content", "txt");
    }

    private static int face(int expressionId) {
        if (expressionId < 1 || expressionId > 5) throw error("请选择表情");
        return expressionId;
    }

    /** The day of a new time, if it may take the record (not in the future, room left that day). */
    private static int checkDay(Account a, long timeStamp, Mood moving) {
        int day = day(timeStamp);
        if (day > day(System.currentTimeMillis())) throw error("不能记录未来的情绪");
        boolean sameDay = moving != null && day(moving.timeStamp) == day;
        if (!sameDay && dayMoods(a, day).size() >= MAX_PER_DAY) throw error("这一天的记录已达上限了，换一天吧");
        return day;
    }

    /**
     * Gives all records of a day one main face: the one asked for if a record of the day has it,
     * else the day's main face if still there, else the latest record's face. A record new to the
     * day comes with main face 0.
     */
    private static void settleDay(Account a, int day, int wanted) {
        List<Mood> moods = dayMoods(a, day);
        if (moods.isEmpty()) return;
        int current = moods.stream().mapToInt(m -> m.mainExpressionId).filter(f -> f != 0).findFirst().orElse(0);
        int main = moods.get(moods.size() - 1).expressionId;
        for (Mood m : moods) {
            if (m.expressionId == current) main = current;
        }
        for (Mood m : moods) {
            if (m.expressionId == wanted) main = wanted;
        }
        for (Mood m : moods) m.mainExpressionId = main;
    }

    static List<Mood> dayMoods(Account a, int day) {
        return a.moods.stream().filter(m -> day(m.timeStamp) == day).sorted(BY_TIME).toList();
    }

    static Mood own(Account a, int id) {
        return a.moods.stream().filter(m -> m.id == id).findFirst().orElseThrow(() -> error("记录不存在"));
    }

    // ---- lists ----

    /**
     * A page of records around timeStamp: slideType 2 the newer ones (after it), otherwise the ones
     * up to it; page 1 is the nearest. Each page is newest first.
     */
    private Object moodList(Call call) {
        Account a = call.account;
        long timeStamp = call.lng(System.currentTimeMillis(), "timeStamp");
        int size = Math.max(1, call.num(20, "pageSize"));
        int page = Math.max(1, call.num(1, "pageNum"));
        boolean newer = call.num(0, "slideType") == 2;
        List<Mood> moods = a.moods.stream()
                .filter(m -> newer ? m.timeStamp > timeStamp : m.timeStamp <= timeStamp)
                .sorted(newer ? BY_TIME : BY_TIME.reversed())
                .skip((long) (page - 1) * size).limit(size)
                .collect(Collectors.toCollection(ArrayList::new));
        if (newer) moods.sort(BY_TIME.reversed());
        return moods.stream().map(m -> record(call, a, m)).toList();
    }

    private Object dayLimit(Call call) {
        int day = day(call.lng(System.currentTimeMillis(), "timeStamp"));
        return dayMoods(call.account, day).stream()
                .map(m -> map("id", m.id, "expressionId", m.expressionId, "mainExpressionId", m.mainExpressionId)).toList();
    }

    /** The days with records in the month and the one before it (slideType 2: after it), newest first. */
    private Object moodCalendar(Call call) {
        YearMonth month = YearMonth.of(call.num(0, "year"), call.num(0, "month"));
        YearMonth other = call.num(1, "slideType") == 2 ? month.plusMonths(1) : month.minusMonths(1);
        Map<Integer, Mood> latest = new TreeMap<>(Comparator.reverseOrder());
        for (Mood m : call.account.moods) {
            YearMonth of = YearMonth.from(BackendServer.date(day(m.timeStamp)));
            if (!of.equals(month) && !of.equals(other)) continue;
            latest.merge(day(m.timeStamp), m, (x, y) -> BY_TIME.compare(x, y) >= 0 ? x : y);
        }
        return latest.entrySet().stream()
                .map(e -> map("id", e.getValue().id, "dayFlag", e.getKey(), "mainExpressionId", e.getValue().mainExpressionId)).toList();
    }

    // ---- home page ----

    /** Sends a star once three records have been added since the last one. */
    private Object flyStar(Call call) {
        Account a = call.account;
        if (a.starCount < 3) throw error("再记录" + (3 - a.starCount) + "次心情就能送出星星啦");
        a.starCount = 0;
        a.moods.stream().filter(m -> String.valueOf(m.id).equals(call.str("id"))).forEach(m -> m.starFlag = 1);
        return "星星已送出";
    }

    /** MainAiAndStar: the latest record's reply and face, whether a star can be sent (3), the record count. */
    private Object indexHtml(Call call) {
        Account a = call.account;
        Mood latest = a.moods.stream().max(Comparator.<Mood>comparingLong(m -> m.createdAt).thenComparingInt(m -> m.id)).orElse(null);
        return map("id", latest == null ? 0 : latest.id, "aiReply", latest == null ? null : latest.aiReply,
                "starFlag", Math.min(3, a.starCount), "totalRecordNum", a.moods.size(),
                "expressionId", latest == null ? null : latest.expressionId);
    }

    // ---- tags ----

    private Object moodOccur(Call call) {
        List<Object> all = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            Tags tags = tags(call.account, type);
            all.add(map("type", type, "mood", tags.mood(), "occur", tags.occur()));
        }
        return all;
    }

    /** Replaces the mood and / or occur tags of a face type with the comma lists given. */
    private Object updateMood(Call call) {
        int type = face(call.num(0, "type", "expressionId"));
        Tags tags = tags(call.account, type);
        String mood = call.str("mood");
        String occur = call.str("occur", "event");
        call.account.tags.put(type, new Tags(mood == null ? tags.mood() : split(mood), occur == null ? tags.occur() : split(occur)));
        return "标签已保存";
    }

    private Tags tags(Account a, int type) {
        return a.tags.computeIfAbsent(type, t -> {
            JsonObject defaults = server.config.getAsJsonObject("moodTags").getAsJsonObject(String.valueOf(t));
            return new Tags(strings(defaults, "mood"), strings(defaults, "occur"));
        });
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> list = new ArrayList<>();
        object.getAsJsonArray(name).forEach(e -> list.add(e.getAsString()));
        return list;
    }

    static List<String> split(String csv) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String part : csv.split(",")) {
            if (!part.isBlank()) set.add(part.trim());
        }
        return new ArrayList<>(set);
    }

    /** MoodRecordData. */
    static Object record(Call call, Account a, Mood m) {
        String pics = m.pics.stream().map(name -> BackendServer.fileUrl(call, name)).collect(Collectors.joining(","));
        return map("id", m.id, "uid", a.uid, "expressionId", m.expressionId, "mood", m.mood, "event", m.event,
                "content", m.content, "picUrl", pics, "aiReply", m.aiReply,
                "dayFlag", day(m.timeStamp), "timeStamp", m.timeStamp,
                "nowDayFlag", day(m.createdAt), "nowTimeStamp", m.createdAt,
                "mainExpressionId", m.mainExpressionId, "starFlag", m.starFlag, "uniqueCode", a.uniqueCode,
                "model", Replies.MODEL, "likeFlag", m.likeFlag);
    }
}
