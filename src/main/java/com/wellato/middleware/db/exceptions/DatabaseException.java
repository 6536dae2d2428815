/*
 * Checked exception with only the implicit no-argument constructor, so it carries no message.
 */
package com.wellato.middleware.db.exceptions;

public class DatabaseException extends Exception {

    private static final long serialVersionUID = 1L;
}
