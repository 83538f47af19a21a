/*
 * Builds a ConferenceAgendaBean from a raw map using only startTime, conName and lecturer, the
 * three fields AgendaAdapter displays. All other bean fields keep their defaults, unlike
 * AgendaConverter, which copies every field.
 */
package com.daldaro.livefeature.modules.live.converter;

import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import java.util.HashMap;

public class SimpleAgendaConverter implements Converter<HashMap, ConferenceAgendaBean> {

    @Override
    public ConferenceAgendaBean convert(HashMap value) {
        String startTime = TextHelper.getStringFromMap(value, "startTime");
        String conName = TextHelper.getStringFromMap(value, "conName");
        String lecturer = TextHelper.getStringFromMap(value, "lecturer");
        ConferenceAgendaBean bean = new ConferenceAgendaBean();
        bean.setStartTime(startTime);
        bean.setConName(conName);
        bean.setLecturer(lecturer);
        return bean;
    }
}
