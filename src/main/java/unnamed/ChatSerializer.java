package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON form of the objects sent to the server, kept in preferences and passed between screens.
 */
public final class ChatSerializer {

    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
