// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), written
// from its callers (FilterActivity's app indexing): a client that connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
