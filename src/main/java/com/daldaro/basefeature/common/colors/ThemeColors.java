/*
 * Returns resource IDs, not resolved color values, chosen per site through SiteUtil.runForSite
 * with one anonymous SiteRunner per call. Each getter supplies four branches, forSite6, forSite9,
 * forSite15 and forSite19. The Integer result is unboxed to int on return, and callers must
 * resolve the ID against resources before use.
 */
package com.daldaro.basefeature.common.colors;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.SiteUtil;

public class ThemeColors {

    /**
     * Yields the same resource ID per site as getDefaultTextColor.
     */
    public static int getTextColor() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.color.color_allinmd_text;
            }

            @Override
            public Integer forSite9() {
                return R.color.color_ralrador_text;
            }

            @Override
            public Integer forSite15() {
                return R.color.color_yiding_text;
            }

            @Override
            public Integer forSite19() {
                return R.color.color_tocure_text;
            }
        });
    }

    /**
     * enable is read inside the anonymous class, so it must stay effectively final; true picks the
     * site's _btn_enable color, false its plain _btn color.
     */
    public static int getButtonColor(boolean enable) {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                // For example, with enable true this branch returns
                // R.color.color_allinmd_btn_enable.
                return enable ? R.color.color_allinmd_btn_enable : R.color.color_allinmd_btn;
            }

            @Override
            public Integer forSite9() {
                return enable ? R.color.color_ralrador_btn_enable : R.color.color_ralrador_btn;
            }

            @Override
            public Integer forSite15() {
                return enable ? R.color.color_yiding_btn_enable : R.color.color_yiding_btn;
            }

            @Override
            public Integer forSite19() {
                return enable ? R.color.color_tocure_btn_enable : R.color.color_tocure_btn;
            }
        });
    }

    /**
     * Each branch here matches the one in getTextColor, so changing one method without the other
     * makes them differ.
     */
    public static int getDefaultTextColor() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.color.color_allinmd_text;
            }

            @Override
            public Integer forSite9() {
                return R.color.color_ralrador_text;
            }

            @Override
            public Integer forSite15() {
                return R.color.color_yiding_text;
            }

            @Override
            public Integer forSite19() {
                return R.color.color_tocure_text;
            }

        });
    }

    /**
     * All four branches return the platform darker_gray ID, so the site makes no difference to the
     * result.
     */
    public static int getFallbackColor() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return android.R.color.darker_gray;
            }

            @Override
            public Integer forSite9() {
                return android.R.color.darker_gray;
            }

            @Override
            public Integer forSite15() {
                return android.R.color.darker_gray;
            }

            @Override
            public Integer forSite19() {
                return android.R.color.darker_gray;
            }
        });
    }

    /**
     * Returns R.drawable IDs rather than color IDs, one cursor drawable per site.
     */
    public static int getCursorDrawable() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.drawable.comm_allin_edit_cusor_drawable;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.comm_med_edit_cusor_drawable;
            }

            @Override
            public Integer forSite15() {
                return R.drawable.comm_yd_edit_cusor_drawable;
            }

            @Override
            public Integer forSite19() {
                return R.drawable.comm_toc_edit_cusor_drawable;
            }
        });
    }
}
