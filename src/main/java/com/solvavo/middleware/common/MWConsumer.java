/*
 * A function from T to R whose apply may throw MiddlewareException.
 */
package com.solvavo.middleware.common;

import com.solvavo.middleware.exceptions.MiddlewareException;

@FunctionalInterface
public interface MWConsumer<T, R> {
    R apply(T t) throws MiddlewareException;
}
