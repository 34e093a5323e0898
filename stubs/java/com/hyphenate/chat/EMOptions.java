/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): chat options. There are no
 * contacts or invitations in the stand-in, so the setting changes nothing. */
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }
}
