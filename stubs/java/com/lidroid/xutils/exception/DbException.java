// Stand-in for xUtils 2 DbException (com.lidroid.xutils.exception): a failed database operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
