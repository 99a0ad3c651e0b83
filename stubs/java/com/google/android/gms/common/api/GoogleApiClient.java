// Stand-in for the Play services API client: keeps the APIs it was built with; it connects to
// no Play services app. Not the real SDK.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    private final Set<Api> apis;

    private GoogleApiClient(Set<Api> apis) {
        this.apis = apis;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public static final class Builder {
        private final Set<Api> apis = new LinkedHashSet<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new LinkedHashSet<>(apis));
        }
    }
}
