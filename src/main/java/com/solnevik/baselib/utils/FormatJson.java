package com.solnevik.baselib.utils;

public class FormatJson {

    /**
     * Works character by character, with depth counting open '{' and '[' and setting the leading
     * tabs. For example, {"a":1} becomes "{\n\t\"a\": 1\n}". Characters inside string values
     * are copied unchanged.
     */
    public static String format(String json) {
        StringBuffer result = new StringBuffer();

        int length = json.length();
        int depth = 0;
        // '\0' stands for "no previous character yet".
        char previous = '\0';
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < length; i++) {
            char c = json.charAt(i);
            if (inString || c == '"') {
                // An unescaped '"' opens or closes a string value.
                result.append(c);
                inString = inString ? escaped || c != '"' : true;
                escaped = inString && !escaped && c == '\\';
            } else if (c == '{') {
                depth++;
                result.append(c + "\n");
                result.append(getSpaceOrTab(depth));
            } else if (c == '}') {
                depth--;
                result.append("\n");
                result.append(getSpaceOrTab(depth));
                result.append(c);
            } else if (c == ',') {
                result.append(c + "\n");
                result.append(getSpaceOrTab(depth));
            } else if (c == ':') {
                result.append(c + " ");
            } else if (c == '[') {
                depth++;
                // Looks one character ahead so that an empty "[]" stays on one line.
                char next = json.charAt(i + 1);
                if (next == ']') {
                    result.append(c);
                } else {
                    result.append(c + "\n");
                    result.append(getSpaceOrTab(depth));
                }
            } else if (c == ']') {
                depth--;
                // previous holds the character before c. If it is '[', the array was empty, so ']' is
                // appended without a line break.
                if (previous == '[') {
                    result.append(c);
                } else {
                    result.append("\n" + getSpaceOrTab(depth) + c);
                }
            } else {
                result.append(c);
            }
            previous = c;
        }

        return result.toString();
    }

    private static String getSpaceOrTab(int depth) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            result.append('\t');
        }
        return result.toString();
    }
}
