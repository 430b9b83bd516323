// Stand-in for libpag's PAGFile (org.libpag), served but a native renderer that cannot run on the
// JVM. Load reads the asset or file it is given; a missing or empty one gives null, as libpag's
// does for a file it cannot load.
//
// Placeholder format of the project's .pag assets: a text file whose first line is
//     PAG <duration in ms> [#RRGGBB]
// e.g. "PAG 800 #F2B134"; the rest of the file is free text. PAGView plays it for that duration
// and fills its bounds with an oval of that colour (none without one). Any other content (a real
// PAG file, a downloaded one) loads too and plays for DEFAULT_DURATION_MS with nothing drawn.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PAGFile extends PAGComposition {
    static final long DEFAULT_DURATION_MS = 1000;

    private PAGFile(long durationMs, Integer color) {
        super(durationMs, color);
    }

    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return parse(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return parse(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static PAGFile parse(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        if (bytes.size() == 0) {
            return null;
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        String[] header = text.split("\n", 2)[0].trim().split("\\s+");
        long duration = DEFAULT_DURATION_MS;
        Integer color = null;
        if (header.length >= 2 && header[0].equals("PAG")) {
            try {
                duration = Long.parseLong(header[1]);
                color = header.length >= 3 ? Color.parseColor(header[2]) : null;
            } catch (IllegalArgumentException e) {
                duration = DEFAULT_DURATION_MS;
            }
        }
        return new PAGFile(duration, color);
    }
}
