// Stand-in for a Play services API key (such as AppIndex.API) that a GoogleApiClient is built
// with; it carries only its name. Not the real SDK.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
