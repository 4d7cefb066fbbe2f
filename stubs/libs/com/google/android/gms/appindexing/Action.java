// Stand-in for Google Play services' Action (com.google.android.gms.appindexing), written from its
// callers: the indexed action, kept by nothing.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    public static class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing thing) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        /**
         * This builds even when setObject was never called, unlike Play services, whose builder
         * requires it.
         */
        public Action build() {
            return new Action();
        }
    }
}
