/* Stand-in for RxTools (not served by any registry): RxDataTool.isEmpty tells null and empty text apart. */
package com.vondear.rxtools;

public class RxDataTool {

    /**
     * True for null and an empty CharSequence (the app passes text only).
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
