/*
 * Integer result codes the app checks results against: 0 for success, -1 for failure, and specific
 * values for named conditions.
 */
package com.lordator.actor.common.constant;

public class AppErrorCode {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    public static final int other_login = 99999;
    public static final int BALANCE_NOT_ENOUHG = 30001;
    public static final int ALSO_VOTE = 50001;
    public static final int ALSO_ANSWER = 50003;
    
    public static final int CHOOSE_TRUE = 90012;
    
    public static final int AUDITOR = 115;
    
    public static final int POST_CLOSE = 118;
    
    public static final int NO_VOTE = 120;
}
