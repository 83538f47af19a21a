package com.daldaro.basefeature.modules.authenticate.cardinfo.callback;

/**
 * Receives the photo picked (or taken) for a credential slot.
 *
 * @param <T> the media picked
 */
public interface PhotoCallback<T> {

    void onPicked(T media);
}
