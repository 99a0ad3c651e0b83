// Stand-in for the Play services API client: takes the APIs it is built with and connects to
// no Play services app. Not the real SDK.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private GoogleApiClient() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The api is dropped in this stub, unlike Play services, where addApi adds it to the set
         * of APIs the built client connects to.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
