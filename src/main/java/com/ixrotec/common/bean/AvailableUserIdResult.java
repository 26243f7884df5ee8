package com.ixrotec.common.bean;

/**
 * Payload of /cms/psychic/getAvailableUserId; no existing code reads its fields.
 */
public class AvailableUserIdResult {
}
