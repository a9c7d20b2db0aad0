/*
 * Stand-in for the older platform's ContextService, which no registry serves: values of the
 * current request's thread under typed keys. The host app makes it a bean.
 */
package com.calnelor.xplat.galaxy.framework.context;

import java.util.HashMap;
import java.util.Map;

public class ContextService {
    private final ThreadLocal<Map<ContextKey<?>, Object>> context = ThreadLocal.withInitial(HashMap::new);

    public interface ContextKey<T> {
    }

    public <T> void set(ContextKey<T> key, T value) {
        context.get().put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ContextKey<T> key) {
        return (T) context.get().get(key);
    }

    public void remove(ContextKey<?> key) {
        context.get().remove(key);
    }
}
