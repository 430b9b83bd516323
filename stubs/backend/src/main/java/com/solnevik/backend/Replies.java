// Part of the backend stand-in (stubs/backend, see BackendServer), which stands for the app's server here.
package com.solnevik.backend;

import com.google.gson.JsonElement;
import com.solnevik.backend.Model.Account;
import com.solnevik.backend.Model.Kind;
import com.solnevik.backend.Model.Message;
import com.solnevik.backend.Model.Mood;
import com.solnevik.backend.Model.Page;
import com.solnevik.backend.Model.Rated;
import com.solnevik.backend.Model.Replay;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.solnevik.backend.BackendServer.date;
import static com.solnevik.backend.BackendServer.day;
import static com.solnevik.backend.BackendServer.map;
import static com.solnevik.backend.Call.error;

/**
 * The AI replies of the backend stand-in. No served package writes such replies, so each one is
 * composed from the user's own record or words (face, tags, text, date), with a different closing
 * line for each rewrite. Covers the reply to a record, the AI chat (about a record, paged), a day's
 * replay (first reply, the user's answer, second reply; status 0 / 2 / 1), the AI book (a page per
 * day with records, grouped by month), and the like / dislike / copy / read state of each.
 * Scenes (AIAssessmentBody): 1 chat, 2 record, 3 replay, 4 book page (its id is the day, yyyyMMdd).
 */
final class Replies {

    /** The model field: 0, none of the app's named models writes these replies. */
    static final int MODEL = 0;
    private static final String[] FACES = {"", "很生气", "有些烦躁", "心情平静", "很开心", "非常开心"};
    private static final String[] MOODS = {"", "愤怒", "烦躁", "平静", "开心", "喜悦"};
    private static final String[][] CLOSINGS = {
            {},
            {"生气的时候先深呼吸，把让你在意的事写下来，已经是很好的开始。", "愤怒说明这件事对你很重要，给自己一点时间，等平静下来再决定怎么做。", "试着把火气交给一次快走，身体放松了，心也会跟着松下来。"},
            {"烦躁的情绪会过去的，今晚早点休息，明天会轻松一些。", "换个环境走一走，也许能让心里松一点。", "允许自己有不顺心的时候，你已经做得不错了。"},
            {"平静的日子也值得记录，它们是生活的底色。", "保持这份平和，也别忘了留意身边的小惊喜。", "在平静里照顾好自己，就是很好的一天。"},
            {"开心的时刻要好好收藏，以后翻看也会微笑。", "把这份好心情分享给在乎的人吧。", "记住让你开心的小事，它们会一直陪着你。"},
            {"这么棒的一天！记住此刻的感觉，它会在低落时给你力量。", "快乐值得被放大，继续去做让你发光的事吧。", "把今天的喜悦写进回忆，它会一直闪闪发亮。"}};
    private static final String[] CHAT_CLOSINGS = {"我一直在这里听你说，愿意的话再多讲一点吧。", "你的感受很重要，慢慢来，不用急着整理好一切。", "谢谢你信任我，我们一起把这件事想清楚。"};
    private static final String[] QUESTIONS = {"回想起来，这一天里最让你在意的是什么？", "如果用一句话形容这一天，你会怎么说？", "这一天里，有没有哪个瞬间你想再多聊聊？"};
    private static final DateTimeFormatter CREATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private final BackendServer server;

    Replies(BackendServer server) {
        this.server = server;
        server.api("/moodApi/aiAssessment", true, this::assessment);
        server.api("/moodApi/aiRemake", true, this::remake);
        server.api("/moodApi/chat", true, this::chat);
        server.api("/moodApi/chatList", true, this::chatList);
        server.api("/seekApi/getLatestReply", true, this::latestReply);
        server.api("/seekApi/replayCalendar", true, this::replayCalendar);
        server.api("/seekApi/getChatList", true, call -> replayOf(call).messages.stream().map(Replies::chatInfo).toList());
        server.api("/seekApi/getChatListComplete", true, this::chatListComplete);
        server.api("/seekApi/doReplyComplete", true, call -> chatInfo(replyToDay(call)));
        server.api("/seekApi/doReply", true, call -> replyToDay(call).text);
        server.api("/seekApi/getAiBook", true, this::aiBook);
        server.api("/seekApi/bookDoRead", true, this::bookDoRead);
    }

    // ---- like, dislike, copy, rewrite ----

    /** Type 1 like, 2 dislike, -1 / -2 take them back, 3 copy, 0 nothing; answers the rated AIChatRecord. */
    private Object assessment(Call call) {
        Account a = call.account;
        int id = call.num(0, "id");
        int scene = call.num(0, "scene");
        Rated target;
        String content;
        int flag = 0;
        switch (scene) {
            case 1, 3 -> {
                Message message = scene == 1 ? chatMessage(a, id) : replayMessage(a, id).getValue();
                target = message;
                content = message.text;
                flag = message.flag();
            }
            case 2 -> {
                Mood mood = Moods.own(a, id);
                target = mood;
                content = mood.aiReply;
            }
            case 4 -> {
                target = page(a, id);
                content = bookPage(a, id);
            }
            default -> throw error("未知的场景: " + scene);
        }
        int type = call.num(0, "type");
        switch (type) {
            case 1, 2 -> target.likeFlag = type;
            case -1, -2 -> target.likeFlag = target.likeFlag == -type ? 0 : target.likeFlag;
            case 3 -> target.copies++;
            case 0 -> { }
            default -> throw error("未知的评价类型: " + type);
        }
        return map("id", id, "content", content, "chatFlag", flag, "model", MODEL, "likeFlag", target.likeFlag,
                "sameFlag", target.likeFlag, "itemType", flag);
    }

    /** Writes the AI's text again (the next closing line) and answers it. */
    private Object remake(Call call) {
        Account a = call.account;
        int id = call.num(0, "id");
        int scene = call.num(0, "scene");
        switch (scene) {
            case 2 -> {
                Mood mood = Moods.own(a, id);
                mood.variant++;
                mood.likeFlag = 0;
                mood.aiReply = forRecord(mood, mood.variant);
                return mood.aiReply;
            }
            case 1, 3 -> {
                Map.Entry<Integer, Message> found = scene == 1 ? Map.entry(0, chatMessage(a, id)) : replayMessage(a, id);
                Message message = found.getValue();
                if (message.kind == Kind.USER) throw error("只能重写AI的回复");
                message.variant++;
                message.likeFlag = 0;
                message.text = compose(a, message, found.getKey());
                return message.text;
            }
            case 4 -> {
                Page page = page(a, id);
                page.variant++;
                page.likeFlag = 0;
                return bookPage(a, id);
            }
            default -> throw error("未知的场景: " + scene);
        }
    }

    // ---- the AI chat ----

    /** Keeps the user's words; with replyFlag 1 answers the AI's reply to them, else the kept words. */
    private Object chat(Call call) {
        Account a = call.account;
        String words = call.need("聊天内容", "chatContent");
        Message said = add(a.chat, new Message(server.nextId(), Kind.USER, null, 0), words);
        if (call.num(0, "replyFlag") != 1) return chatRecord(said);
        Message reply = new Message(server.nextId(), Kind.CHAT_REPLY, words, a.chatRecordId);
        return chatRecord(add(a.chat, reply, compose(a, reply, 0)));
    }

    /**
     * A page of the chat, page 1 the latest, each page oldest first. An id names the record the chat
     * is about: the first time, the chat gets that record's reply as the AI's opening words.
     */
    private Object chatList(Call call) {
        Account a = call.account;
        int recordId = call.num(0, "id");
        if (recordId > 0 && recordId != a.chatRecordId) {
            Moods.own(a, recordId);
            a.chatRecordId = recordId;
            Message cover = new Message(server.nextId(), Kind.CHAT_COVER, null, recordId);
            add(a.chat, cover, compose(a, cover, 0));
        }
        int size = Math.max(1, call.num(20, "pageSize"));
        int page = Math.max(1, call.num(1, "pageNum"));
        int to = Math.max(0, a.chat.size() - (page - 1) * size);
        return a.chat.subList(Math.max(0, to - size), to).stream().map(Replies::chatRecord).toList();
    }

    private static Message chatMessage(Account a, int id) {
        return a.chat.stream().filter(m -> m.id == id).findFirst().orElseThrow(() -> error("消息不存在"));
    }

    // ---- a day's replay ----

    private Object latestReply(Call call) {
        Account a = call.account;
        OptionalInt latest = a.moods.stream().mapToInt(m -> day(m.timeStamp)).max();
        return latest.isPresent() ? calendarInfo(a, latest.getAsInt()) : null;
    }

    /**
     * Month number to the days with records (CalendarInfo), newest month first, at most three months
     * within a year: slideType 1 before the given month, 2 after it, none from it backwards.
     */
    private Object replayCalendar(Call call) {
        Account a = call.account;
        YearMonth anchor = YearMonth.of(call.num(0, "year"), call.num(0, "month"));
        int slide = call.num(0, "slideType");
        TreeMap<YearMonth, TreeSet<Integer>> days = new TreeMap<>();
        for (Mood m : a.moods) {
            days.computeIfAbsent(YearMonth.from(date(day(m.timeStamp))), k -> new TreeSet<>()).add(day(m.timeStamp));
        }
        List<YearMonth> months = new ArrayList<>(slide == 2
                ? days.subMap(anchor, false, anchor.plusMonths(11), true).keySet()
                : days.subMap(anchor.minusMonths(slide == 1 ? 12 : 11), true, anchor, slide != 1).descendingKeySet());
        months = new ArrayList<>(months.subList(0, Math.min(3, months.size())));
        if (slide == 2) Collections.reverse(months);
        Map<Integer, List<Object>> calendar = new LinkedHashMap<>();
        for (YearMonth month : months) {
            calendar.put(month.getMonthValue(), days.get(month).stream().map(d -> calendarInfo(a, d)).toList());
        }
        return calendar;
    }

    private static Object calendarInfo(Account a, int day) {
        List<Mood> moods = Moods.dayMoods(a, day);
        Replay replay = a.replays.get(day);
        LocalDate date = date(day);
        return map("nowYear", date.getYear(), "nowMonth", date.getMonthValue(), "nowDay", date.getDayOfMonth(),
                "nowDayFlag", day, "replayStatus", replay == null ? 0 : replay.status, "id", moods.get(moods.size() - 1).id);
    }

    /** ChatCompleteInfo: the day's main record, the number of records, the replay so far. */
    private Object chatListComplete(Call call) {
        List<Mood> moods = dayMoods(call);
        Mood top = moods.get(moods.size() - 1);
        for (Mood m : moods) {
            if (m.expressionId == m.mainExpressionId) top = m;
        }
        Object info = map("id", top.id, "expressionId", top.expressionId, "content", top.content,
                "nowTimeStamp", top.timeStamp, "mood", top.mood, "event", top.event);
        return map("info", info, "count", moods.size(), "chatList", replayOf(call).messages.stream().map(Replies::chatInfo).toList());
    }

    /**
     * With an empty chatList the day's first reply (made once); else the last text is the user's
     * answer, and the second reply finishes the replay.
     */
    private Message replyToDay(Call call) {
        Account a = call.account;
        int day = call.num(0, "nowDayFlag");
        dayMoods(call);
        Replay replay = a.replays.computeIfAbsent(day, d -> new Replay());
        List<String> texts = new ArrayList<>();
        for (JsonElement text : call.array("chatList")) {
            if (!text.isJsonNull() && !text.getAsString().isBlank()) texts.add(text.getAsString());
        }
        if (replay.messages.isEmpty()) {
            Message first = new Message(server.nextId(), Kind.REPLAY_FIRST, null, 0);
            add(replay.messages, first, compose(a, first, day));
            replay.status = 2;
        }
        if (texts.isEmpty()) return replay.messages.get(0);
        if (replay.status == 1) throw error("这一天已经复盘完成了");
        String answer = texts.get(texts.size() - 1);
        add(replay.messages, new Message(server.nextId(), Kind.USER, null, 0), answer);
        Message second = new Message(server.nextId(), Kind.REPLAY_SECOND, answer, 0);
        add(replay.messages, second, compose(a, second, day));
        replay.status = 1;
        return second;
    }

    private static List<Mood> dayMoods(Call call) {
        List<Mood> moods = Moods.dayMoods(call.account, call.num(0, "nowDayFlag"));
        if (moods.isEmpty()) throw error("这一天没有心情记录");
        return moods;
    }

    private static Replay replayOf(Call call) {
        return call.account.replays.getOrDefault(call.num(0, "nowDayFlag"), new Replay());
    }

    /** The message with that id in any day's replay, with its day. */
    private static Map.Entry<Integer, Message> replayMessage(Account a, int id) {
        for (Map.Entry<Integer, Replay> replay : a.replays.entrySet()) {
            for (Message m : replay.getValue().messages) {
                if (m.id == id) return Map.entry(replay.getKey(), m);
            }
        }
        throw error("消息不存在");
    }

    // ---- the AI book ----

    /** Month ("6月") to the pages of that month's days with records, in date order. */
    private Object aiBook(Call call) {
        Account a = call.account;
        int year = call.num(LocalDate.now().getYear(), "year");
        TreeSet<Integer> days = new TreeSet<>();
        for (Mood m : a.moods) {
            if (day(m.timeStamp) / 10000 == year) days.add(day(m.timeStamp));
        }
        Map<String, List<Object>> book = new LinkedHashMap<>();
        int index = 1;
        for (int day : days) {
            List<Mood> moods = Moods.dayMoods(a, day);
            Page page = page(a, day);
            long time = moods.get(moods.size() - 1).timeStamp;
            book.computeIfAbsent(date(day).getMonthValue() + "月", k -> new ArrayList<>()).add(map(
                    "id", day, "content", bookPage(a, day), "dateStr", date(day).toString(), "title", bookTitle(moods),
                    "readFlag", page.readFlag, "pageIndex", index++, "model", MODEL, "likeFlag", page.likeFlag,
                    "createTime", CREATE_TIME.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()))));
        }
        return book;
    }

    private Object bookDoRead(Call call) {
        page(call.account, call.num(0, "id")).readFlag = 1;
        return "已读";
    }

    private static Page page(Account a, int day) {
        if (Moods.dayMoods(a, day).isEmpty()) throw error("这一页不存在");
        return a.pages.computeIfAbsent(day, d -> new Page());
    }

    // ---- wire shapes ----

    /** ChatInfo (replay): chatFlag and itemType 0 the AI, 1 the user. */
    private static Object chatInfo(Message m) {
        return map("id", m.id, "itemType", m.flag(), "chat", m.text, "chatFlag", m.flag(), "model", MODEL, "likeFlag", m.likeFlag);
    }

    /** AIChatRecord (chat): chatFlag and itemType 0 the AI, 1 the user. */
    private static Object chatRecord(Message m) {
        return map("id", m.id, "content", m.text, "chatFlag", m.flag(), "model", MODEL, "likeFlag", m.likeFlag,
                "sameFlag", m.likeFlag, "itemType", m.flag());
    }

    private static Message add(List<Message> list, Message message, String text) {
        message.text = text;
        list.add(message);
        return message;
    }

    // ---- composing ----

    /** The AI's text of a message (day: the replay's day). */
    private static String compose(Account a, Message m, int day) {
        Mood about = a.moods.stream().filter(x -> x.id == m.recordId).findFirst().orElse(null);
        return switch (m.kind) {
            case CHAT_REPLY -> forChat(m.prompt, about, m.variant);
            case CHAT_COVER -> about == null ? m.text : forRecord(about, about.variant + m.variant);
            case REPLAY_FIRST -> replayFirst(Moods.dayMoods(a, day), m.variant);
            case REPLAY_SECOND -> replaySecond(Moods.dayMoods(a, day), m.prompt, m.variant);
            case USER -> m.text;
        };
    }

    static String forRecord(Mood m) {
        return forRecord(m, m.variant);
    }

    private static String forRecord(Mood m, int variant) {
        StringBuilder text = new StringBuilder(dateText(day(m.timeStamp))).append("，你").append(FACES[m.expressionId]).append("。");
        List<String> tags = tags(List.of(m));
        if (!tags.isEmpty()) text.append("和这份心情有关的是").append(quote(tags)).append("。");
        if (!m.content.isBlank()) text.append("你写下了“").append(snippet(m.content)).append("”。");
        return text.append(pick(CLOSINGS[m.expressionId], variant)).toString();
    }

    private static String forChat(String words, Mood about, int variant) {
        StringBuilder text = new StringBuilder("你说“").append(snippet(words)).append("”，我听到了。");
        if (about != null) {
            text.append("这让我想起").append(dateText(day(about.timeStamp))).append("你").append(FACES[about.expressionId]).append("的那条记录。");
        }
        return text.append(pick(CHAT_CLOSINGS, variant)).toString();
    }

    private static String replayFirst(List<Mood> moods, int variant) {
        StringBuilder text = new StringBuilder("我们一起回看").append(dateText(day(moods.get(0).timeStamp)))
                .append("：这一天你记录了").append(moods.size()).append("次心情，最主要的是「").append(MOODS[main(moods)]).append("」");
        List<String> tags = tags(moods);
        if (!tags.isEmpty()) text.append("，提到了").append(quote(tags.subList(0, Math.min(5, tags.size()))));
        return text.append("。").append(pick(QUESTIONS, variant)).toString();
    }

    private static String replaySecond(List<Mood> moods, String answer, int variant) {
        return "谢谢你愿意说出“" + snippet(answer) + "”。" + pick(CLOSINGS[main(moods)], variant) + "这一天的复盘完成了，它会收进你的回忆录。";
    }

    private static String bookTitle(List<Mood> moods) {
        List<String> tags = tags(moods);
        return dateText(day(moods.get(0).timeStamp)) + "·" + MOODS[main(moods)] + (tags.isEmpty() ? "" : "·" + tags.get(0));
    }

    /** A page: each record of the day, the user's answer in its replay, a closing line. */
    private static String bookPage(Account a, int day) {
        List<Mood> moods = Moods.dayMoods(a, day);
        StringBuilder text = new StringBuilder();
        for (Mood m : moods) {
            text.append(DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(m.timeStamp).atZone(ZoneId.systemDefault())))
                    .append(" 你").append(FACES[m.expressionId]);
            List<String> tags = tags(List.of(m));
            if (!tags.isEmpty()) text.append("，因为").append(quote(tags));
            if (!m.content.isBlank()) text.append("：“").append(m.content.trim()).append("”");
            text.append("。\n");
        }
        Replay replay = a.replays.get(day);
        if (replay != null) {
            replay.messages.stream().filter(m -> m.kind == Kind.USER).forEach(m -> text.append("复盘时你说：“").append(m.text).append("”\n"));
        }
        return text.append(pick(CLOSINGS[main(moods)], a.pages.getOrDefault(day, new Page()).variant)).toString();
    }

    private static int main(List<Mood> moods) {
        int main = moods.get(0).mainExpressionId;
        return main >= 1 && main <= 5 ? main : moods.get(moods.size() - 1).expressionId;
    }

    private static List<String> tags(List<Mood> moods) {
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        for (Mood m : moods) {
            tags.addAll(Moods.split(m.mood));
            tags.addAll(Moods.split(m.event));
        }
        return new ArrayList<>(tags);
    }

    private static String dateText(int day) {
        return date(day).getMonthValue() + "月" + date(day).getDayOfMonth() + "日";
    }

    private static String quote(List<String> tags) {
        return "「" + String.join("」「", tags) + "」";
    }

    private static String snippet(String text) {
        String trimmed = text.trim();
        return trimmed.length() > 40 ? trimmed.substring(0, 40) + "…" : trimmed;
    }

    private static String pick(String[] lines, int variant) {
        return lines[Math.floorMod(variant, lines.length)];
    }
}
