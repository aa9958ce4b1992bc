/*
 * Holds the texts of one language. init picks the language from the phone's microedition.locale
 * (English where none matches) and reads its table, /lang/<code>.txt in UTF-8, one "id=text" per
 * line, where \n stands for a line break.
 */
import java.io.IOException;
import java.io.InputStream;

public final class LocaleManager {
    /**
     * Language codes by index: 0 German, 1 English, 2 French, 3 Italian, 4 Spanish.
     */
    private static final String[] CODES = {"de", "en", "fr", "it", "es"};
    /**
     * Starts at 1, English, so getLanguage reports English until init finds a matching code.
     */
    private static int language = 1;
    /**
     * Empty until a table loads, so getString returns the empty string for every id before init or
     * when the read fails.
     */
    private static String[] strings = new String[0];

    public static void init(int languageCount) {
        language = 1;
        String locale = System.getProperty("microedition.locale");
        if (locale != null) {
            locale = locale.toLowerCase();
            // Only the first languageCount codes are tried: with 2, a locale such as fr_FR matches
            // none and English stays. No two codes share a prefix, so at most one matches.
            for (int i = 0; i < languageCount && i < CODES.length; i++) {
                if (locale.startsWith(CODES[i])) {
                    language = i;
                }
            }
        }

        load("/lang/" + CODES[language] + ".txt");
    }

    public static int getLanguage() {
        return language;
    }

    public static String getString(int id) {
        if (id >= 0 && id < strings.length && strings[id] != null) {
            return strings[id];
        }

        return "";
    }

    private static void load(String path) {
        String table;
        try {
            InputStream in = LocaleManager.class.getResourceAsStream(path);
            byte[] buffer = new byte[1024];
            byte[] data = new byte[0];
            int read;
            // Chunks of up to 1024 bytes are appended to a new array each time and decoded only
            // when all are read, so a UTF-8 character split between chunks still decodes.
            while ((read = in.read(buffer)) > 0) {
                byte[] grown = new byte[data.length + read];
                System.arraycopy(data, 0, grown, 0, data.length);
                System.arraycopy(buffer, 0, grown, data.length, read);
                data = grown;
            }
            in.close();
            table = new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Grows to id + 1 when a higher id appears: id 150 gives 151 slots, and ids no line names
        // stay null.
        String[] loaded = new String[100];
        int start = 0;
        while (start < table.length()) {
            int end = table.indexOf('\n', start);
            if (end < 0) {
                end = table.length();
            }
            String line = table.substring(start, end);
            start = end + 1;
            int equals = line.indexOf('=');
            // Lines without '=' or with it first, such as blank lines, are skipped.
            if (equals <= 0) {
                continue;
            }
            int id = Integer.parseInt(line.substring(0, equals).trim());
            if (id >= loaded.length) {
                String[] grown = new String[id + 1];
                System.arraycopy(loaded, 0, grown, 0, loaded.length);
                loaded = grown;
            }
            StringBuffer text = new StringBuffer();
            for (int i = equals + 1; i < line.length(); i++) {
                char c = line.charAt(i);
                // Backslash followed by n becomes a line break and carriage returns are dropped,
                // so 7=Hi\nthere with a CRLF ending gives Hi, a break and there.
                if (c == '\\' && i + 1 < line.length() && line.charAt(i + 1) == 'n') {
                    text.append('\n');
                    i++;
                } else if (c != '\r') {
                    text.append(c);
                }
            }
            // A repeated id keeps the text of its last line.
            loaded[id] = text.toString();
        }
        strings = loaded;
    }
}
