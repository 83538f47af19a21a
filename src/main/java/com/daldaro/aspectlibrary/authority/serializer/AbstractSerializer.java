/*
 * Turns AbstractUser objects into strings and back. The ready-made serialize wraps a user in a
 * UserCreator, so subclasses only write the creator-based form.
 */
package com.daldaro.aspectlibrary.authority.serializer;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

public abstract class AbstractSerializer {

    public abstract AbstractUser deserializeUser(String input);

    public abstract <U extends AbstractUser> U deserializeUser(String input, Class<U> uClazz);

    public <U extends AbstractUser> String serialize(final U user) {
        return serialize(new UserCreator<U>() {
            @Override
            public U createUser() {
                // Returns the same captured user on every call.
                return user;
            }
        });
    }

    public abstract <U extends AbstractUser> String serialize(UserCreator<U> creator);

    public interface UserCreator<U extends AbstractUser> {
        U createUser();
    }
}
