/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The common labels of the panes and builders; {@code &} marks a mnemonic, {@code &&} is a literal {@code &}.
 */
public final class JSDLCoreResources {

    private static final Map<String, String> LABELS = new HashMap<String, String>();

    static {
        LABELS.put("common.ok", "OK");
        LABELS.put("common.cancel", "Cancel");
        LABELS.put("common.close", "Close");
        LABELS.put("common.meta_option.none", "(None)");
        LABELS.put("common.select_all.boxes", "&Select All");
        LABELS.put("common.clear_all.boxes", "&Clear All");
        LABELS.put("common.add.list_builder", "&Add >");
        LABELS.put("common.add_all.list_builder", "Add A&ll >>");
        LABELS.put("common.remove.list_builder", "< &Remove");
        LABELS.put("common.remove_all.list_builder", "<< Re&move All");
        LABELS.put("common.move_up", "Move &Up");
        LABELS.put("common.move_down", "Move &Down");
    }


    private JSDLCoreResources() {
    }


    /** Returns the label for the key without its mnemonic marker, {@code null} for an unknown key. */
    public static String getCommonLabel(String key) {
        String marked = LABELS.get(key);
        return marked == null ? null : marked.replace("&&", "\0").replace("&", "").replace("\0", "&");
    }


    /** Returns the label for the key with its mnemonic marker, {@code null} for an unknown key. */
    public static String getMarkedCommonLabel(String key) {
        return LABELS.get(key);
    }

}
