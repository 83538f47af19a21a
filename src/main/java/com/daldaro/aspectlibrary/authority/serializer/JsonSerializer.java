/*
 * Reads and writes users as JSON through one static Gson instance that all JsonSerializer objects
 * share.
 */
package com.daldaro.aspectlibrary.authority.serializer;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonSerializer extends AbstractSerializer {

    private static Gson gson = new GsonBuilder().create();

    @Override
    public AbstractUser deserializeUser(String input) {
        // Gson fills only the fields declared on AbstractUser here. Pass the concrete class to the
        // other overload to read subclass fields.
        return gson.fromJson(input, AbstractUser.class);
    }

    @Override
    public <U extends AbstractUser> U deserializeUser(String input, Class<U> uClazz) {
        return gson.fromJson(input, uClazz);
    }

    @Override
    public <U extends AbstractUser> String serialize(UserCreator<U> creator) {
        U user = creator.createUser();
        // Passing the runtime class instead of U makes Gson write the actual subclass's fields. A
        // null user from the creator would fail at getClass.
        return gson.toJson(user, user.getClass());
    }
}
