package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One card of the service tab, as /shop/service/serviceTypeList sends it. The type says what a
 * tap opens (1 goods, 2 video doctor, 3 exercise, 4 steps, 5 emergency help, 6 one service,
 * 7 consult) and -1 is the weather card; the card layout follows the type.
 */
public class HomeServiceMainBean implements Serializable, MultiItemEntity {

    public int id;
    public int type;
    /**
     * The service a type 6 card opens.
     */
    public String serviceId;
    /**
     * May carry a literal backslash-n where the card breaks the line.
     */
    public String mobileName;
    public String mobileSecondName;
    public String mobileTypeDesc;
    public String mobileImgUrl;
    /**
     * Today's steps, filled in on the device for the step card.
     */
    public int step;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Returned as sent, with any literal backslash-n still in it.
     */
    public String getMobileName() {
        return mobileName;
    }

    public String getMobileSecondName() {
        return mobileSecondName;
    }

    public String getMobileTypeDesc() {
        return mobileTypeDesc;
    }

    public String getMobileImgUrl() {
        return mobileImgUrl;
    }

    public int getStep() {
        return step;
    }

    /**
     * Set on the device from the step counter. The server does not send it.
     */
    public void setStep(int step) {
        this.step = step;
    }

    /**
     * The card layout is the type's; a type the tab does not know shows as the plain card 0.
     */
    @Override
    public int getItemType() {
        // -1 to 7 pass through unchanged. Anything else, for example 9 or -2, becomes 0. A new
        // card type needs this range widened and an adapter layout for it.
        return type >= -1 && type <= 7 ? type : 0;
    }
}
