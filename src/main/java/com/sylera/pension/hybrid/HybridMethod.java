/*
 * Maps each constant to a method-name string; getHybridMethod finds a constant by scanning for an
 * exact match on that string.
 */
package com.sylera.pension.hybrid;

public enum HybridMethod {

    WXLOGIN("callWxLogin"),
    QRCODE("callQRcode"),
    SHARE("callShare");

    private String method;

    HybridMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the first constant whose string equals the argument, or null when none matches,
     * which includes a null argument.
     */
    public static HybridMethod getHybridMethod(String method){
        for (HybridMethod value : HybridMethod.values()) {
            if (value.getMethod().equals(method)){
                return value;
            }
        }
        return null;
    }
}
