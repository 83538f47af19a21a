/*
 * A three-wheel picker for province, city and county, backed by the local region table. The
 * constructor loads provinces only when the region sync flag is 1. onFinishInflate inflates the
 * wheels, preselects the first province, its first city and that city's first county, and installs
 * listeners that reload the lower wheels from the database whenever a higher wheel changes. The
 * selected region of each level is kept as a map with parentId, regionId, regionName and
 * treeLevel, which callers read through the getters; setAddress moves all three wheels to given
 * ids.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.CommonRegion;
import net.ralrador.social.comm.utils.StringUtils;

/**
 * 选择城市控件
 */
public class CityPicker extends LinearLayout {

    /**
     * Last index accepted per wheel. A select event that repeats this index is ignored, and the
     * starting value -1 lets the first select at any index through.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int countyIndex = -1;
    private List<HashMap> provinceList;
    private List<HashMap> cityList;
    private List<HashMap> countyList;
    private WheelViewAddress provinceWheel;//省级
    private WheelViewAddress cityWheel;//市级
    private WheelViewAddress countyWheel;//区级
    /**
     * Current selection per level. cityMap and countyMap become null when their level has no
     * entries.
     */
    private HashMap provinceMap;
    private HashMap cityMap;
    private HashMap countyMap;

    private int findPositionById(List<HashMap> dataList, String valueId) {
        // Returns 0 for an empty id, a null list or an id that is not found, so the result is a
        // usable index only when the list is non-empty.
        int position = 0;
        if (!TextUtils.isEmpty(valueId)) {
            int size = dataList != null ? dataList.size() : 0;
            for (int i = 0; i < size; i++) {
                HashMap map = dataList.get(i);
                String id = StringUtils.getCleanMapValue(map, "regionId");
                if (id.equals(valueId)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Each region becomes a map, and regions at treeLevel are returned. Any other region is
     * appended to a "children" list inside its parent's map when that parent is in the same
     * result. Example: with province A at level 2 and city B at level 3 under A, level 2 returns
     * [A] with A.children = [B], while level 3 returns [B] and leaves B unlinked.
     */
    private List<HashMap> buildRegionTree(List<CommonRegion> list, int treeLevel) {
        List<HashMap> treeList = new ArrayList<>();
        try {
            Map regionMap = new HashMap<String, HashMap>();
            HashMap regionMapTree;
            // The first pass indexes every region by id, so the second pass finds a parent
            // regardless of where it appears in the list.
            if (list != null && list.size() > 0) {
                for (CommonRegion region : list) {
                    regionMapTree = new HashMap<String, Object>();
                    regionMapTree.put("parentId", region.getParentId().toString());
                    regionMapTree.put("regionId", region.getRegionId().toString());
                    regionMapTree.put("regionName", region.getRegionName());
                    regionMapTree.put("treeLevel", region.getTreeLevel());
                    regionMap.put(region.getRegionId().toString(), regionMapTree);
                }
                for (CommonRegion region : list) {
                    regionMapTree = (HashMap) regionMap.get(region.getRegionId().toString());
                    if (treeLevel == AuthorshipIndexUtil.toInt(region.getTreeLevel(), 0)) {
                        treeList.add(regionMapTree);
                    } else {
                        HashMap parentRegion = (HashMap) regionMap.get(regionMapTree.get("parentId").toString());
                        if (parentRegion != null) {
                            List children = parentRegion.get("children") != null ? (List) parentRegion.get("children") : new ArrayList<HashMap>();
                            children.add(regionMapTree);
                            parentRegion.put("children", children);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeList;
    }

    /**
     * Loads the regions below areaId into the wheel of the given tree level.
     */
    private void loadRegions(String areaId, int treeLevel) {
        // Level 2 queries the children of areaId and uses the fixed id 110000 when areaId is empty
        // or "0". Levels 3 and 4 fall back to the first entry of provinceList or cityList, which
        // must then be non-empty.
        if (treeLevel == 2) {
            areaId = TextUtils.isEmpty(areaId) || "0".equals(areaId) ? "110000" : areaId;
            provinceList = buildRegionTree(DbManager.getCommonRegionService().findList(areaId, "", "", 1, 100), 2);
            provinceWheel.setData(provinceList);
        } else if (treeLevel == 3) {
            areaId = TextUtils.isEmpty(areaId) || "0".equals(areaId) ? StringUtils.getCleanMapValue(provinceList.get(0), "regionId") : areaId;
            cityList = buildRegionTree(DbManager.getCommonRegionService().findList("" + areaId, "", "", 1, 100), 3);
            cityWheel.setData(cityList);
        } else if (treeLevel == 4) {
            areaId = TextUtils.isEmpty(areaId) || "0".equals(areaId) ? StringUtils.getCleanMapValue(cityList.get(0), "regionId") : areaId;
            countyList = buildRegionTree(DbManager.getCommonRegionService().findList(areaId, "", "", 1, 100), 4);
            countyWheel.setData(countyList);
        }

    }

    /**
     * 初始化地区信息
     */
    private void getAreaInfo() {
        // Both lists start empty, so onFinishInflate can test their size without a null check;
        // when the flag is not 1, the picker shows no regions.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();

        if (DBConfig.REGION_SYNC_STATUS == 1) {
            Logger.log("db_", "初始化db地区省份");
            provinceList = buildRegionTree(DbManager.getCommonRegionService().findList("100000", "", "", 1, 5000), 2);
        }
    }

    public CityPicker(Context context) {
        this(context, null);

    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs before inflation, so provinceList is ready when onFinishInflate fills the
        // wheels.
        getAreaInfo();
    }

    private void setProvinceMap(HashMap provinceMap) {
        this.provinceMap = provinceMap;
    }

    private void setCityMap(HashMap cityMap) {
        this.cityMap = cityMap;
    }

    private void setCountyMap(HashMap countyMap) {
        this.countyMap = countyMap;
    }

    public HashMap getProvinceMap() {
        return provinceMap;
    }

    public HashMap getCityMap() {
        return cityMap;
    }

    public HashMap getCountyMap() {
        return countyMap;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view itself, and AutoUtils rescales the inflated
        // content.
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_popupwindow_address_picker, this);
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        provinceWheel = (WheelViewAddress) contentView.findViewById(R.id.wv_left);
        cityWheel = (WheelViewAddress) contentView.findViewById(R.id.wv_middle);
        countyWheel = (WheelViewAddress) contentView.findViewById(R.id.wv_right);

        // Without provinces, no data or listeners are set, so the wheels stay empty and all three
        // maps stay null.
        if (provinceList == null || provinceList.size() == 0) {
            return;
        }
        provinceWheel.setData(provinceList);
        provinceWheel.setDefault(0);
        setProvinceMap(provinceList.get(0));
        // The order matters here. Cities come from the first province and counties from the first
        // city. The province and city levels need at least one entry for get(0).
        loadRegions("" + provinceList.get(0).get("regionId"), 3);

        cityWheel.setDefault(0);
        setCityMap(cityList.get(0));
        loadRegions("" + cityList.get(0).get("regionId"), 4);

        countyWheel.setDefault(0);
        // The county level may be empty, in which case countyMap stays null.
        if (countyList != null && countyList.size() != 0) {
            setCountyMap(countyList.get(0));
        }

        provinceWheel.setOnSelectListener(new WheelViewAddress.OnSelectListener() {
            @Override
            public void onSelect(int index, HashMap map) {
                // The province listener resets the city and county wheels to their first entries
                // and reloads them directly rather than through loadRegions.
                if (map != null && provinceIndex != index) {
                    provinceIndex = index;

                    setProvinceMap(map);

                    List<CommonRegion> result = DbManager.getCommonRegionService().findList("" + provinceList.get(index).get("regionId"), "", "", 1, 5000);
                    cityList = buildRegionTree(result, 3);
                    cityWheel.setData(cityList);
                    // With no cities, the city and county wheels are emptied and their maps cleared.
                    if (cityList.size() == 0) {
                        setCityMap(null);
                        countyList = new ArrayList<>();
                        countyWheel.setData(countyList);
                        setCountyMap(null);
                        return;
                    }
                    cityWheel.setDefault(0);
                    // cityIndex and countyIndex are set to 0, so the preselected first entries
                    // count as chosen and a select of index 0 on those wheels is ignored.
                    cityIndex = 0;
                    setCityMap(cityList.get(0));

                    List<CommonRegion> result2 = DbManager.getCommonRegionService().findList("" + cityList.get(0).get("regionId"), "", "", 1, 5000);
                    countyList = buildRegionTree(result2, 4);
                    countyWheel.setData(countyList);
                    // With no counties, the county wheel is emptied and the county map cleared.
                    if (countyList == null || countyList.size() == 0) {
                        setCountyMap(null);
                        return;
                    }
                    countyWheel.setDefault(0);
                    countyIndex = 0;
                    setCountyMap(countyList.get(0));
                }
            }

            @Override
            public void onScroll(int index, HashMap map) {
            }
        });

        cityWheel.setOnSelectListener(new WheelViewAddress.OnSelectListener() {
            @Override
            public void onSelect(int index, HashMap map) {
                if (map != null && cityIndex != index) {
                    cityIndex = index;
                    setCityMap(map);

                    List<CommonRegion> result2 = DbManager.getCommonRegionService().findList("" + cityList.get(index).get("regionId"), "", "", 1, 5000);
                    countyList = buildRegionTree(result2, 4);
                    countyWheel.setData(countyList);
                    if (countyList == null || countyList.size() == 0) {
                        setCountyMap(null);
                        return;
                    }
                    countyWheel.setDefault(0);
                    countyIndex = 0;
                    setCountyMap(countyList.get(0));
                }
            }

            @Override
            public void onScroll(int index, HashMap map) {
            }
        });

        countyWheel.setOnSelectListener(new WheelViewAddress.OnSelectListener() {
            @Override
            public void onSelect(int index, HashMap obj) {
                if (obj != null && countyIndex != index) {
                    countyIndex = index;
                    setCountyMap(obj);
                    // When the reported index exceeds the list size, the wheel moves to its last
                    // entry; with a size of 5, index 6 resets it to position 4.
                    int listSize = Integer.valueOf(countyWheel.getListSize());
                    if (index > listSize) {
                        countyWheel.setDefault(listSize - 1);
                    }
                }
            }

            @Override
            public void onScroll(int index, HashMap obj) {
            }
        });

    }

    /**
     * Moves all three wheels to the given ids, reloading each level from the chosen parent before
     * looking up the next id. An id that is empty or not found selects position 0 of its level.
     * provinceList and cityList must be non-empty, and onFinishInflate must have run so that the
     * wheels exist.
     */
    public void setAddress(String provinceId, String cityId, String countyId) {

        int provincePositon = findPositionById(provinceList, provinceId);
        provinceWheel.setDefault(provincePositon);
        provinceIndex = provincePositon;
        setProvinceMap(provinceList.get(provincePositon));
        // The city list is loaded for provinceId as passed; when that id is empty or "0", it falls
        // back to the first province.
        loadRegions(provinceId, 3);

        int cityPostion = findPositionById(cityList, cityId);
        cityWheel.setDefault(cityPostion);
        cityIndex = cityPostion;
        setCityMap(cityList.get(cityPostion));
        loadRegions(cityId, 4);

        int countyPostion = findPositionById(countyList, countyId);
        countyWheel.setDefault(countyPostion);
        countyIndex = countyPostion;
        // An empty county level leaves the previous countyMap in place.
        if (countyList != null && countyList.size() != 0) {
            setCountyMap(countyList.get(countyPostion));
        }
    }
}
