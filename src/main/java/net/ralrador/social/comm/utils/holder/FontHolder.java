package net.ralrador.social.comm.utils.holder;

import net.ralrador.social.comm.utils.config.AppState;

/**
 * The flags of {@link AppState}, under the name that the mobile live watch screen uses.
 */
public class FontHolder extends AppState {
}
