/*
 * Returns a new AgendaConverter from each create call, giving holders of the factory type the
 * full-field mapping.
 */
package com.daldaro.livefeature.modules.live.converter;

import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import java.util.HashMap;

public class AgendaConverterFactory extends Converter.ConverterFactory<HashMap, ConferenceAgendaBean> {

    @Override
    public Converter<HashMap, ConferenceAgendaBean> create() {
        return new AgendaConverter();
    }
}
