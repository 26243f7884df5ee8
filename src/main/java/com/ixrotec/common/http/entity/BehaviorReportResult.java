package com.ixrotec.common.http.entity;

/**
 * Payload of /cms/feed/behaviorReport; nothing reads it.
 */
public class BehaviorReportResult {
}
