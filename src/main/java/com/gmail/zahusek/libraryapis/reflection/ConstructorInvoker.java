/*
 * Single-method callback taking any number of arguments and returning an Object.
 */
package com.gmail.zahusek.libraryapis.reflection;

public interface ConstructorInvoker {
    Object invoke(Object... params);
}
