/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager): there are no groups here. */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
