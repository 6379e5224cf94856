/*
 * Minimal runtime ParameterizedType built from a raw class and its type arguments; BaseApi uses it
 * to describe ResponseBean<T> to fastjson.
 */
package com.bytedance.bdtracker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // A null argument array becomes an empty one, so getActualTypeArguments never returns
        // null.
        this.typeArguments = typeArguments != null ? typeArguments : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks the type as top-level.
        return null;
    }


}
