package com.ixrotec.common.bean;

/**
 * Empty JSON body of POST /user/M10/getTestSn.
 */
public class TestGetSnBody {
}
