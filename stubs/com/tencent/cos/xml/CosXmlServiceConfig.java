/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml;

/** Where uploads go: the backend stand-in's host (it stores the files in place of a COS bucket). */
public class CosXmlServiceConfig {
    final boolean https;
    final String host;
    final int port;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.host = builder.host;
        this.port = builder.port;
    }

    public static class Builder {
        private boolean https = true;
        private String host;
        private int port = -1;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /** -1: the scheme's default port. */
        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
