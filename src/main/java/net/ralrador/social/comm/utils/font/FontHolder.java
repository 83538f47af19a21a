package net.ralrador.social.comm.utils.font;

import net.ralrador.social.comm.utils.config.AppState;

/**
 * The typefaces and flags of {@link AppState}, under the name that the share panel and the live screens use.
 */
public class FontHolder extends AppState {
}
