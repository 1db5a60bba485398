package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument of a subclass, so a generic list type can be handed to fromJson.
 */
public abstract class AsyncCallback<T> {

    final Type type;

    protected AsyncCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
