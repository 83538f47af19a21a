/*
 * Converts an F into a T; ConverterFactory's default create returns null unless overridden.
 */
package com.daldaro.livefeature.modules.live.converter;

public interface Converter<F, T> {

    abstract class ConverterFactory<TargetObject, ValueObject> {
        public Converter<TargetObject, ValueObject> create() {
            return null;
        }
    }

    T convert(F value);
}
