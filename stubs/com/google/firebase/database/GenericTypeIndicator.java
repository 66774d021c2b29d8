// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclass it with a type argument (class X : GenericTypeIndicator<List<Y>>()) to read that type from a snapshot. */
public abstract class GenericTypeIndicator<T> {
    Type getType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != GenericTypeIndicator.class) c = c.getSuperclass();
        Type superType = c.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new DatabaseException("Not a direct subclass of GenericTypeIndicator with a type argument: " + getClass());
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
