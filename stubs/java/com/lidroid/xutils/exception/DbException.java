// Stand-in for xUtils 2 (com.lidroid.xutils) DbException: the checked error of the DbUtils stand-in.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
