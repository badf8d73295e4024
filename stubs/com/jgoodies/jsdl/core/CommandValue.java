/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core;

import com.jgoodies.jsdl.core.internal.JSDLCoreResources;

/**
 * The commands that close a pane; every command but {@code CANCEL} commits.
 */
public enum CommandValue {

    OK("common.ok"),
    CANCEL("common.cancel"),
    CLOSE("common.close");

    private final String key;


    CommandValue(String key) {
        this.key = key;
    }


    /** Returns the button text, possibly with a {@code &} mnemonic marker. */
    public String getMarkedText() {
        return JSDLCoreResources.getMarkedCommonLabel(key);
    }

}
