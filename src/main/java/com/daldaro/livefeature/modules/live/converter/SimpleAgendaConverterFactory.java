/*
 * Returns a new SimpleAgendaConverter from each create call, so callers get the three-field agenda
 * mapping through the factory type.
 */
package com.daldaro.livefeature.modules.live.converter;

import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import java.util.HashMap;

public class SimpleAgendaConverterFactory extends Converter.ConverterFactory<HashMap, ConferenceAgendaBean> {

    @Override
    public Converter<HashMap, ConferenceAgendaBean> create() {
        return new SimpleAgendaConverter();
    }
}
