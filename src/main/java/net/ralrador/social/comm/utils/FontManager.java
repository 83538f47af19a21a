package net.ralrador.social.comm.utils;

/**
 * The typefaces of {@link net.ralrador.social.comm.utils.config.AppState}, under the name that
 * most screens and adapters use (also as {@code FontManager.AppState}).
 */
public class FontManager extends net.ralrador.social.comm.utils.config.AppState {

    public static class AppState extends net.ralrador.social.comm.utils.config.AppState {
    }
}
