// Stand-in for the Parse SDK, which cannot be had here: it accepts its start call and does nothing else.
package com.parse;

import android.content.Context;

public class Parse {
    public static void initialize(Configuration configuration) {
    }

    public static class Configuration {
        public static class Builder {
            public Builder(Context context) {
            }

            public Builder applicationId(String applicationId) {
                return this;
            }

            public Builder clientKey(String clientKey) {
                return this;
            }

            public Builder server(String server) {
                return this;
            }

            public Configuration build() {
                return new Configuration();
            }
        }
    }
}
