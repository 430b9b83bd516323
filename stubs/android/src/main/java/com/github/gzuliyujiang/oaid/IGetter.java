// Stand-in for the OAID library's IGetter (com.github.gzuliyujiang.oaid; not served here): the
// answer of an OAID lookup.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
