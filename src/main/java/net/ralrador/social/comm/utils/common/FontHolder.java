package net.ralrador.social.comm.utils.common;

import net.ralrador.social.comm.utils.config.AppState;

/**
 * The flags of {@link AppState}, under the name that the mobile live release screen uses.
 */
public class FontHolder extends AppState {
}
