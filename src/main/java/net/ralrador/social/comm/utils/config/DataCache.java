package net.ralrador.social.comm.utils.config;

import java.util.List;

import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.entity.base.Department;
import net.ralrador.social.modules.entity.base.HospitalLevel;
import net.ralrador.social.modules.entity.base.ProfessionTitle;

/**
 * The common data loaded once at start (InitCommonDataService) or by a screen, kept in memory for the screens that
 * read it later. Null until loaded.
 */
public class DataCache {
    public static List<HospitalLevel> hospitalLevels;
    public static List<ProfessionTitle> professionTitles;
    public static List<Department> departments;
    /** The hot search words (SearchActivity), offered again when a search finds nothing. */
    public static List<SearchKeyWordBean> searchKeyWords;
}
