/*
 * Supplies the two converters the sync layer uses for tracking data. persistenceObjectConverter
 * copies named keys of a parameter map into an AspectInfo, one setter per key, with text() turning
 * each value into its string form. valueObjectConverter wraps a batch of stored AspectInfo rows
 * into one BrowseRecord upload body.
 */
package com.daldaro.aspectlibrary.sync.aspect.converts;

import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.sync.aspect.entity.BrowseRecord;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Supplies both converters: a tracking parameter map to a stored row, and stored rows to one
 * upload body.
 */
public final class BrowseRecordConverterFactory extends RecorderConverter.Factory<AspectInfo, BrowseRecord> {

    @Override
    public RecorderConverter<Map, AspectInfo> persistenceObjectConverter() {
        // A new stateless converter is returned on each call.
        return new RecorderConverter<Map, AspectInfo>() {
            @Override
            public AspectInfo convert(Map m) {
                // Each key is read on its own, and a key absent from the map leaves its field null
                // instead of failing. For example, {"opUsr": 12} gives opUsr "12" and every other
                // field null.
                AspectInfo info = new AspectInfo();
                info.setCustomerId(text(m, "customerId"));
                info.setOpUsr(text(m, "opUsr"));
                info.setOsVersion(text(m, "osVersion"));
                info.setTVersion(text(m, "tVersion"));
                info.setVisitSiteId(text(m, "visitSiteId"));
                info.setOpIp(text(m, "opIp"));
                info.setOpSource(text(m, "opSource"));
                info.setOpAdvice(text(m, "opAdvice"));
                info.setNetVersion(text(m, "netVersion"));
                info.setTelecom(text(m, "telecom"));
                info.setProVersion(text(m, "proVersion"));
                info.setDeviceToken(text(m, "deviceToken"));
                info.setSessionId(text(m, "sessionId"));
                info.setCurrentDate(text(m, "currentDate"));
                info.setToken(text(m, "token"));
                info.setLatitude(text(m, "latitude"));
                info.setLongitude(text(m, "longitude"));
                info.setTimeZone(text(m, "timeZone"));
                info.setOpenTime(text(m, "openTime"));
                info.setRefId(text(m, "refId"));
                info.setRefType(text(m, "refType"));
                info.setScenarioPush(text(m, "scenarioPush"));
                // The yiding acquirer puts the index under locationId and the keyword under keyWord.
                info.setItemIndex(m.containsKey("itemIndex") ? text(m, "itemIndex") : text(m, "locationId"));
                info.setKeyword(m.containsKey("keyword") ? text(m, "keyword") : text(m, "keyWord"));
                info.setParam(text(m, "param"));
                info.setBrowseType(text(m, "browseType"));
                info.setTriggerName(text(m, "triggerName"));
                info.setTriggerType(text(m, "triggerType"));
                info.setActionId(text(m, "actionId"));
                info.setOpDesc(text(m, "opDesc"));
                info.setSrcLocation(text(m, "srcLocation"));
                info.setToLocation(text(m, "toLocation"));
                info.setPushMessageId(text(m, "pushMessageId"));
                info.setBrowseTypeUrl(text(m, "browseTypeUrl"));
                info.setBrowseTypeSource(text(m, "browseTypeSource"));
                info.setBrowseTypeSourceUrl(text(m, "browseTypeSourceUrl"));
                return info;
            }
        };
    }

    @Override
    public RecorderConverter<List<AspectInfo>, BrowseRecord> valueObjectConverter() {
        return new RecorderConverter<List<AspectInfo>, BrowseRecord>() {
            @Override
            public BrowseRecord convert(List<AspectInfo> infos) {
                // The list is copied, so later adds or removes on the caller's list do not change
                // the body. The copy is shallow: it holds the same AspectInfo objects.
                return new BrowseRecord(new ArrayList<>(infos));
            }
        };
    }

    /**
     * A missing or null value stays null; any other value is kept as its text.
     */
    private static String text(Map m, String key) {
        Object value = m.get(key);
        // Non-string values use their own toString; an Integer 5 becomes "5" and a Double 30.5
        // becomes "30.5".
        return value == null ? null : value.toString();
    }
}
