/*
 * Process-wide singleton that holds the download component and the callback converter factory.
 * Downloader.init fills both, and until then getComponent and getCallbackConverterFactory return
 * null. The forwarding calls in DownloaderUtil and the start paths of Downloader and DownloadTask
 * therefore depend on init running first.
 */
package com.daldaro.downloader;

import java.lang.reflect.Modifier;
import java.util.Locale;

import static com.daldaro.downloader.Utils.checkNotNull;

@SuppressWarnings("all")
class DownloadConfiguration {

    private AbstractDownloader downloader;

    private CallbackConverter.Factory callbackConverterFactory;

    private DownloadConfiguration() {

    }

    static DownloadConfiguration config() {
        return HOLDER.INSTANCE;
    }

    CallbackConverter.Factory getCallbackConverterFactory() {
        return callbackConverterFactory;
    }

    AbstractDownloader getComponent() {
        return this.downloader;
    }

    void registerCallbackConverterFactory(CallbackConverter.Factory factory) {
        this.callbackConverterFactory = factory;
    }

    void registerComponent()throws IllegalAccessException, InstantiationException {
        // The implementation class comes from the @Component annotation on AbstractDownloader,
        // read by reflection.
        Component component = AbstractDownloader.class.getAnnotation(Component.class);
        checkNotNull(component,"invalid downloader component");
        Class<? extends AbstractDownloader> c = component.name();
        // An abstract class cannot be instantiated, so it is rejected with a message naming it
        // before newInstance is tried.
        if (Modifier.isAbstract(c.getModifiers()))
            throw new IllegalStateException(String.format(Locale.CHINA, "component %s not instance for abstract", c.toString()));
        // Class.newInstance needs an accessible no-argument constructor; a second call replaces
        // the previous component.
        this.downloader = checkNotNull(c.newInstance(),"component instance failure");
    }

    private static final class HOLDER {
        private static final DownloadConfiguration INSTANCE = new DownloadConfiguration();
    }
}
