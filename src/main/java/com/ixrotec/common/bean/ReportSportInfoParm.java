package com.ixrotec.common.bean;

/**
 * Body of POST /cms/sport/reportSportInfo: today's steps and where the user is.
 */
public class ReportSportInfoParm {
    public int step;
    public int sportTime;
    public int sportDistance;
    public String location;
    /**
     * Coordinates are sent as strings, not numbers.
     */
    public String latitude;
    public String longitude;
}
