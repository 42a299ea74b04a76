package com.prilenor.app.http.services;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Template of XML requests (HttpRequestClient): the callback says which bean the XML is read into.
 */
public final class H_XmlTemplate {
    private H_XmlTemplate() {
    }

    /**
     * Receives the reply of one XML request on the main thread. Subclass it with a concrete type
     * argument (new ResultCallback<Foo>() {...}): the reply is read into that class.
     */
    public abstract static class ResultCallback<T> {
        final Class<T> type;

        @SuppressWarnings("unchecked")
        protected ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new RuntimeException("Missing type parameter.");
            }
            Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            this.type = (Class<T>) (argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument);
        }

        /** data is null when the request failed or the body could not be read. */
        public abstract void onResponse(XmlResponse response, T data);
    }
}
