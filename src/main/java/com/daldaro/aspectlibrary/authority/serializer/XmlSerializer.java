/*
 * Meets the AbstractSerializer contract with methods that each return null for any input.
 */
package com.daldaro.aspectlibrary.authority.serializer;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

public class XmlSerializer extends AbstractSerializer {

    @Override
    public AbstractUser deserializeUser(String input) {
        return null;
    }

    @Override
    public <U extends AbstractUser> U deserializeUser(String input, Class<U> uClazz) {
        return null;
    }

    @Override
    public <U extends AbstractUser> String serialize(UserCreator<U> creator) {
        return null;
    }
}
