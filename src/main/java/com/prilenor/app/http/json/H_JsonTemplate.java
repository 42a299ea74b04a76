package com.prilenor.app.http.json;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holder of the JSON request callback type.
 */
public final class H_JsonTemplate {
    private H_JsonTemplate() {
    }

    public abstract static class ResultCallback<T>
    {
      Type mType;

      public ResultCallback()
      {
        // Reads T from the subclass's generic superclass, so it must be subclassed with a concrete
        // type argument, e.g. new H_JsonTemplate.ResultCallback<Foo>() {}.
        this.mType = getSuperclassTypeParameter(getClass());
      }

      public static Type getSuperclassTypeParameter(Class<?> paramClass)
      {
        Type localType = paramClass.getGenericSuperclass();
        // A raw subclass has a plain Class as generic superclass and fails here.
        if ((localType instanceof Class))
          throw new RuntimeException("Missing type parameter.");
        return GsonTypes.canonicalize(((ParameterizedType)localType).getActualTypeArguments()[0]);
      }

      public abstract void onError(HttpResponse2 paramHttpResponse, Exception paramException);

      // Receives the parsed T (a String when T is String).
      public abstract void onResponse(Object paramT);
    }
}
