/*
 * Event holding one city entry from the city result in a public, reassignable field.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.model.FmCityResult;

public class AudioFmCityEvent {

    public FmCityResult.FmCityEntity fmCityEntity;

    public AudioFmCityEvent(FmCityResult.FmCityEntity fmCityEntity) {
        this.fmCityEntity = fmCityEntity;
    }
}
