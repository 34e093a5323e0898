/* Stand-in for EaseUI (com.hyphenate.easeui.model.EaseNotifier): the app only passes it around;
 * its own AppContext shows the new-message notifications. */
package com.hyphenate.easeui.model;

public class EaseNotifier {
}
