// Part of the backend stand-in (stubs/backend, see BackendServer), which stands for the app's server here.
package com.solnevik.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the backend stand-in keeps in memory, per account. */
final class Model {

    private Model() {
    }

    /** Something the user can like (1), dislike (2), copy or have rewritten (each rewrite a new variant). */
    abstract static class Rated {
        int likeFlag;
        int copies;
        int variant;
    }

    static final class Account {
        final int uid;
        final String uniqueCode;
        String token;
        String mobile;
        String openId;
        String loginName;
        String nickName;
        String headPic;
        String avatarFile;
        String signature;
        String birthday;
        Integer sex;
        Integer age;
        /** Records added since the last star was sent. */
        int starCount;
        final Map<Integer, Tags> tags = new HashMap<>();
        final List<Mood> moods = new ArrayList<>();
        final List<Message> chat = new ArrayList<>();
        /** The record the AI chat is about (0: none). */
        int chatRecordId;
        final Map<Integer, Replay> replays = new HashMap<>();
        final Map<Integer, Page> pages = new HashMap<>();

        Account(int uid, String uniqueCode) {
            this.uid = uid;
            this.uniqueCode = uniqueCode;
        }
    }

    /** The mood and occurrence tags a user picks from for one face type. */
    record Tags(List<String> mood, List<String> occur) {
    }

    static final class Mood extends Rated {
        final int id;
        int expressionId;
        int mainExpressionId;
        String mood = "";
        String event = "";
        String content = "";
        List<String> pics = new ArrayList<>();
        long timeStamp;
        final long createdAt = System.currentTimeMillis();
        String aiReply;
        int starFlag;

        Mood(int id) {
            this.id = id;
        }
    }

    enum Kind { USER, CHAT_REPLY, CHAT_COVER, REPLAY_FIRST, REPLAY_SECOND }

    /** One line of the AI chat or of a day's replay; `prompt` is the user's words it answers. */
    static final class Message extends Rated {
        final int id;
        final Kind kind;
        final String prompt;
        final int recordId;
        String text;

        Message(int id, Kind kind, String prompt, int recordId) {
            this.id = id;
            this.kind = kind;
            this.prompt = prompt;
            this.recordId = recordId;
        }

        /** chatFlag / itemType on the wire: 0 the AI's reply, 1 the user's words. */
        int flag() {
            return kind == Kind.USER ? 1 : 0;
        }
    }

    /** A day's replay: status 0 not started, 2 first reply given, 1 finished. */
    static final class Replay {
        int status;
        final List<Message> messages = new ArrayList<>();
    }

    /** A page of the AI book (one per day with records). */
    static final class Page extends Rated {
        int readFlag;
    }
}
