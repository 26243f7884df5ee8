package com.ixrotec.common.bean;

/**
 * Payload of /cms/psychic/reportPsychicState; no existing code reads its fields.
 */
public class UUIDBean {
}
