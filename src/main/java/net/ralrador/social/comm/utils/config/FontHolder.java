package net.ralrador.social.comm.utils.config;

/**
 * The limits of {@link AppState}, under the name that the conference live screen uses.
 */
public class FontHolder extends AppState {
}
