/*
 * Callback taking a target object and any arguments, returning a result typed as T.
 */
package com.gmail.zahusek.libraryapis.reflection;

public interface MethodInvoker<T> {

    T invoke(Object object, Object... params);
}
