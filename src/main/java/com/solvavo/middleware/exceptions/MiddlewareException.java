/*
 * Checked exception built from a message alone; no constructor here takes a cause.
 */
package com.solvavo.middleware.exceptions;

public class MiddlewareException extends Exception {

    private static final long serialVersionUID = 1L;

    public MiddlewareException(String message) {
        super(message);
    }
}
