// Stand-in for the old Umeng social SDK (com.umeng.socialize), which no registry serves: the
// error a sign-in reports.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
