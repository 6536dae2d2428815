/*
 * Gives MiddlewareDbManager's result processor a name in this package without adding any method.
 */
package com.wellato.middleware.db.common;

import com.solvavo.middleware.environment.MiddlewareDbManager;

@FunctionalInterface
public interface ResultProcessor<T, E extends Exception> extends MiddlewareDbManager.ResultProcessor<T, E> {
}
