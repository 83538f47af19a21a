package net.ralrador.social.comm.utils.font;

import net.ralrador.social.comm.utils.config.AppState;

/**
 * The typefaces of {@link AppState}, under the name that the brand picker uses.
 */
public class FontUtil extends AppState {
}
