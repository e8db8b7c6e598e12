/*
 * Resolves server classes for the running server version and wraps fields, methods and
 * constructors found by reflection, so callers can read or invoke them without handling checked
 * exceptions. Class look-ups add the version package taken from the running server to the name,
 * then load the class through Class.forName. Member look-ups scan declared members, starting at
 * the given class and, for fields and methods, climbing the superclass chain. The first match is
 * made accessible once and returned inside an accessor object that keeps it.
 */
package com.gmail.zahusek.libraryapis.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.Bukkit;

/**
 * Looks up server classes and members by name. A look-up that finds nothing throws
 * IllegalArgumentException, and a failing call is rethrown as a RuntimeException.
 */
public final class Reflection {

    /**
     * Private so that this class, which has only static members, is never instantiated.
     */
    private Reflection() {
    }

    /**
     * The running server's version package, such as "v1_10_R1".
     */
    public static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps everything after the last dot of the server class's package name; with no dot,
        // lastIndexOf gives -1 and the whole name is kept.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static Class<?> getMinecraftClass(String name) {
        // getVersion is worked out again on every call, so a name like "TileEntitySkull" becomes
        // that class in the running server's versioned package.
        return getClass("net.minecraft.server." + getVersion() + "." + name);
    }

    public static Class<?> getCraftBukkitClass(String name) {
        return getClass("org.bukkit.craftbukkit." + getVersion() + "." + name);
    }

    /**
     * "{nms}" stands for net.minecraft.server.version and "{obc}" for org.bukkit.craftbukkit.version.
     */
    @SuppressWarnings("unchecked")
    public static Class<Object> getUntypedClass(String lookupName) {
        // Both placeholders are replaced wherever they occur; the cast to Class<Object> is
        // unchecked and only changes the static type.
        return (Class<Object>) getClass(lookupName
                .replace("{nms}", "net.minecraft.server." + getVersion())
                .replace("{obc}", "org.bukkit.craftbukkit." + getVersion()));
    }

    private static Class<?> getClass(String name) {
        try {
            // Class.forName(String) also initializes the class if it is not yet initialized, so
            // its static initializers run here.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot find class " + name, e);
        }
    }

    /**
     * The index-th field of target, or of its superclasses after it, whose type is fieldType or a
     * subtype of it.
     */
    public static <T> FieldAccessor<T> getField(Class<?> target, Class<T> fieldType, int index) {
        return getField(target, null, fieldType, index);
    }

    /**
     * As above, among the fields named name.
     */
    public static <T> FieldAccessor<T> getField(Class<?> target, String name, Class<T> fieldType, int index) {
        // Fields of target come before inherited ones, and interfaces are never searched, so a
        // field declared only on an interface is not found.
        for (Class<?> type = target; type != null; type = type.getSuperclass()) {
            for (final Field field : type.getDeclaredFields()) {
                // index is decremented only for matching fields, and the test uses its value
                // before the decrement. With index 1, the first match leaves index at 0 and the
                // second match is returned; index 0 or any negative index takes the first match.
                if ((name == null || field.getName().equals(name)) && fieldType.isAssignableFrom(field.getType()) && index-- <= 0) {
                    // Done once at look-up time so that private fields can be read by every later
                    // get call.
                    field.setAccessible(true);
                    return new FieldAccessor<T>() {

                        @Override
                        @SuppressWarnings("unchecked")
                        public T get(Object target) {
                            try {
                                // For a static field, Field.get ignores target; the cast to T is
                                // unchecked, but the look-up already checked that fieldType is
                                // assignable from the field's type.
                                return (T) field.get(target);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException("Cannot read field " + field, e);
                            }
                        }
                    };
                }
            }
        }
        throw new IllegalArgumentException("Cannot find field " + (name == null ? "" : name + " ") + "of type " + fieldType.getName() + " in " + target.getName());
    }

    public static MethodInvoker getMethod(Class<?> clazz, String methodName, Class<?>... params) {
        // A null return type lets getTypedMethod accept any return type.
        return getTypedMethod(clazz, methodName, null, params);
    }

    /**
     * As above, and only a method that returns returnType.
     */
    public static MethodInvoker getMethod(Class<?> clazz, String methodName, Class<?> returnType, Class<?>... params) {
        return getTypedMethod(clazz, methodName, returnType, params);
    }

    private static MethodInvoker getTypedMethod(Class<?> clazz, String methodName, Class<?> returnType, Class<?>... params) {
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                // Parameter types must equal params exactly and in order, with no boxing or
                // widening, so int.class and Integer.class differ. The first match wins, so a
                // method declared in clazz is preferred over one with the same signature in a
                // superclass.
                if (method.getName().equals(methodName) && Arrays.equals(method.getParameterTypes(), params)
                        && (returnType == null || method.getReturnType().equals(returnType))) {
                    method.setAccessible(true);
                    return new MethodInvoker<Object>() {

                        @Override
                        public Object invoke(Object target, Object... arguments) {
                            try {
                                // An exception thrown by the method itself arrives wrapped in
                                // InvocationTargetException, which becomes the cause of the
                                // RuntimeException.
                                return method.invoke(target, arguments);
                            } catch (Exception e) {
                                throw new RuntimeException("Cannot invoke method " + method, e);
                            }
                        }
                    };
                }
            }
        }
        throw new IllegalArgumentException("Cannot find method " + methodName + Arrays.asList(params) + " in " + clazz.getName());
    }

    public static ConstructorInvoker getConstructor(Class<?> clazz, Class<?>... params) {
        // Only constructors declared by clazz itself are searched, since constructors are not
        // inherited; params must match exactly, as for methods.
        for (final Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (Arrays.equals(constructor.getParameterTypes(), params)) {
                constructor.setAccessible(true);
                return new ConstructorInvoker() {

                    @Override
                    public Object invoke(Object... arguments) {
                        try {
                            return constructor.newInstance(arguments);
                        } catch (Exception e) {
                            throw new RuntimeException("Cannot invoke constructor " + constructor, e);
                        }
                    }
                };
            }
        }
        throw new IllegalArgumentException("Cannot find constructor " + Arrays.asList(params) + " of " + clazz.getName());
    }
}
