// Stand-in for the AppMetrica SDK, which cannot be had here: it accepts its start calls and does nothing else.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {
        public Builder withLocationTracking(boolean enabled) {
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
