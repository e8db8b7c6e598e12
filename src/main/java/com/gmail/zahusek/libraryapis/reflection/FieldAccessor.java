package com.gmail.zahusek.libraryapis.reflection;

/**
 * Reads one field; target is the object that holds it, or null for a static field.
 */
public interface FieldAccessor<T> {

    T get(Object target);
}
