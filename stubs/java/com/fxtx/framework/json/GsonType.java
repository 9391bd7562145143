// Stand-in for the maker's framework (com.fxtx.framework): captures a generic type for Gson, used as new GsonType<List<BeX>>(){}.
package com.fxtx.framework.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonType<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
