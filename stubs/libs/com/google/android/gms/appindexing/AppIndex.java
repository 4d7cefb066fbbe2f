// Stand-in for Google Play services' AppIndex (com.google.android.gms.appindexing), written from
// its callers: start and end of an indexed view go nowhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
